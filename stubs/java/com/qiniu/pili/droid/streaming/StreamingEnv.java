// Stand-in for Qiniu's com.qiniu.pili.droid.streaming.StreamingEnv (the Qiniu streaming SDK is not
// on any registry): init records the context.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
