package student.com.lemondm.yixiaozhao.Utils.ReadResume;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Shows a document file (pdf, doc, docx, ...) in the X5 reader. The host supplies the file when
 * show() asks for it through the OnGetFilePathListener, then calls displayFile.
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            mTbsReaderView = new TbsReaderView(context, this);
            addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (Throwable noCore) {
            // The reader needs the X5 core that the SDK installs on the device; without it the
            // downloaded file is named instead.
            MyLogUtils.e("SuperFileView2", "no X5 reader: " + noCore);
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.mOnGetFilePathListener = listener;
    }

    /** Asks the host for the file to show. */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (file == null || TextUtils.isEmpty(file.toString())) {
            return;
        }
        if (mTbsReaderView == null) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(file.getName());
            addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        // The reader keeps its working files in a temp directory of its own.
        File tempDir = new File(getContext().getCacheDir(), "TbsReaderTemp");
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            MyLogUtils.e("SuperFileView2", "can't create " + tempDir);
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.toString());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.toString());
        if (mTbsReaderView.preOpen(getFileType(file.toString()), false)) {
            mTbsReaderView.openFile(bundle);
        } else {
            MyLogUtils.e("SuperFileView2", "the reader can't open " + file);
        }
    }

    /** Releases the reader; call when the host is destroyed. */
    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    /** Text after the last '.', "" when there is none. */
    private static String getFileType(String path) {
        int i = path.lastIndexOf('.');
        return i < 0 ? "" : path.substring(i + 1);
    }
}
