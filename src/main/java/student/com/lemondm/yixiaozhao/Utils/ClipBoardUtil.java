/*
 * Reads and empties the system clipboard through the application context from AppGlobals, so
 * callers pass no context. paste returns the first clip item's text, or an empty string when the
 * service, the clip or its text is missing.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.student.yxzjob.library.util.AppGlobals;

public class ClipBoardUtil {

    /**
     * 获取系统剪切板数据
     */
    public static String paste() {
        ClipboardManager cmb = (ClipboardManager) AppGlobals.INSTANCE.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            if (cmb.hasPrimaryClip()
                    && cmb.getPrimaryClip().getItemCount() > 0) {
                CharSequence addedText = cmb.getPrimaryClip().getItemAt(0).getText();
                // String.valueOf turns a null text into the four-letter string null, so the null
                // check on addedText below is what keeps that from being returned.
                String addedTextString = String.valueOf(addedText);
                if (addedText != null && !TextUtils.isEmpty(addedTextString)) {
                    // 若剪切板有不为空的数据，返回为字符串
                    return addedTextString;
                }
            }
        }
        return "";
    }

    /**
     * 清空剪切板是数据
     */
    public static void clear() {
        ClipboardManager cmb = (ClipboardManager) AppGlobals.INSTANCE.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            if (cmb.getPrimaryClip() != null) {
                try {
                    cmb.setPrimaryClip(cmb.getPrimaryClip());
                    // An empty plain-text clip replaces the current one, and any exception here is
                    // only printed.
                    cmb.setPrimaryClip(ClipData.newPlainText("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
