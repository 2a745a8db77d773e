/*
 * Thin wrappers over android.util.Log, one for each priority from verbose to error. Each replaces
 * a null message with an empty string because Log rejects a null message, and each logs
 * unconditionally at its own priority.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.util.Log;

public class MyLogUtils {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    /**
     * LEVEL is set to VERBOSE, the lowest of the numbered levels, which run from 1 to 6.
     */
    public static final int LEVEL = VERBOSE;

    public static void v(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.e(tag, msg);
    }
}
