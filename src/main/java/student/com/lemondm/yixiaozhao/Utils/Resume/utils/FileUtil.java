package student.com.lemondm.yixiaozhao.Utils.Resume.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Locale;

import student.com.lemondm.yixiaozhao.R;

public class FileUtil {

    /**
     * A byte count as "0B", "12B", "3.50KB", "1.20MB" or "2.00GB".
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (fileS <= 0) {
            return "0B";
        } else if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1024 * 1024) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            return df.format((double) fileS / (1024 * 1024)) + "MB";
        }
        return df.format((double) fileS / (1024 * 1024 * 1024)) + "GB";
    }

    /**
     * Icon for the file's type: the pdf icon for .pdf, the document icon for anything else
     * (resumes are pdf or word files).
     */
    public static int getFileTypeImageId(Context context, String fileName) {
        if (fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            return R.drawable.yxz_icon_pdf;
        }
        return R.drawable.yxz_icon_word;
    }
}
