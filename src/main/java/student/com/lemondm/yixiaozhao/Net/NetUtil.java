/*
 * Reports whether the device has a connected active network, reading ConnectivityManager through
 * the application context that AppGlobals holds.
 */
package student.com.lemondm.yixiaozhao.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.student.yxzjob.library.util.AppGlobals;

public class NetUtil {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.INSTANCE.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline, so the method returns false
        // without calling isConnected().
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
