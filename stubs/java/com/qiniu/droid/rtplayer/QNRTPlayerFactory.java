// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNRTPlayerFactory (Qiniu RTC player, not on any
// registry).
package com.qiniu.droid.rtplayer;

import android.content.Context;

public class QNRTPlayerFactory {
    public static QNRTPlayer createQNRTPlayer(Context context) {
        return new QNRTPlayer();
    }
}
