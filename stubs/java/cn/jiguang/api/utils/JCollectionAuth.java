// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth (JCore SDK, served by no registry):
// records whether the user granted data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
