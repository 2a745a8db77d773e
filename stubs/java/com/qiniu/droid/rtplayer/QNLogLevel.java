// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNLogLevel (Qiniu RTC player, not on any registry).
package com.qiniu.droid.rtplayer;

public enum QNLogLevel {
    INFO
}
