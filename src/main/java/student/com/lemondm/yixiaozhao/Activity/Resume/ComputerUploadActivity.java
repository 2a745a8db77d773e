package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * Uploading a resume from a computer: shows the students' PC site, where the file is uploaded,
 * and copies its address.
 */
public class ComputerUploadActivity extends BaseActivity {
    /** The students' PC site, as the attachment resume page gives it. */
    private static final String PC_URL = "http://pc.portal.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.computer_upload_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("电脑上传");
        ((TextView) findViewById(R.id.computer_upload_url)).setText(PC_URL);
        findViewById(R.id.computer_upload_copy).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", PC_URL));
            Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        });
    }
}
