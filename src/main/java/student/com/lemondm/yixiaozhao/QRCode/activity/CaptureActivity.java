/*
 * Both input paths end in scanned(), which sets the result and finishes the activity. One path is
 * the code typed into the field. The other is an album picture: it is launched with ACTION_PICK,
 * returns through onActivityResult, and is decoded there with ZXing.
 */
package student.com.lemondm.yixiaozhao.QRCode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * QR code scanner. This build has no camera scanner: the code is read from a picture picked from
 * the album, or its content is typed in, and handed back the way a scan is, result 199 with the
 * extra "qrString".
 */
public class CaptureActivity extends BaseActivity {
    public static final int RESULT_SCANNED = 199;
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("扫一扫");
        EditText code = findViewById(R.id.capture_code);
        findViewById(R.id.capture_confirm).setOnClickListener(v -> {
            // The text is trimmed first, so whitespace-only input counts as empty and the activity
            // stays open with a prompt.
            String qrString = code.getText().toString().trim();
            if (TextUtils.isEmpty(qrString)) {
                showMessage("请输入二维码内容");
                return;
            }
            scanned(qrString);
        });
        findViewById(R.id.capture_album).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE));
    }

    private void scanned(String qrString) {
        Intent data = new Intent();
        data.putExtra("qrString", qrString);
        setResult(RESULT_SCANNED, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled pick and a result without a content URI are all
        // ignored, which leaves the screen as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // RGBLuminanceSource takes packed ARGB ints row by row. Using the width as the stride
            // keeps the rows contiguous; for example, a 100×50 picture fills 5000 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            scanned(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (Exception e) {
            showMessage("未识别到二维码");
        }
    }
}
