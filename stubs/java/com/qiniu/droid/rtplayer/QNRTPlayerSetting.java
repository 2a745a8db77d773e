// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNRTPlayerSetting (Qiniu RTC player, not on any
// registry): holds the log level.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerSetting {
    QNLogLevel logLevel;

    public void setLogLevel(QNLogLevel level) {
        this.logLevel = level;
    }
}
