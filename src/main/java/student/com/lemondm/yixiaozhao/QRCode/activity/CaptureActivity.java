package student.com.lemondm.yixiaozhao.QRCode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * QR code scanner. This build has no camera scanner: the code's content is typed in instead and
 * handed back the way a scan is, result 199 with the extra "qrString".
 */
public class CaptureActivity extends BaseActivity {
    public static final int RESULT_SCANNED = 199;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("扫一扫");
        EditText code = findViewById(R.id.capture_code);
        findViewById(R.id.capture_confirm).setOnClickListener(v -> {
            String qrString = code.getText().toString().trim();
            if (TextUtils.isEmpty(qrString)) {
                showMessage("请输入二维码内容");
                return;
            }
            Intent data = new Intent();
            data.putExtra("qrString", qrString);
            setResult(RESULT_SCANNED, data);
            finish();
        });
    }
}
