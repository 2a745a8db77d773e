// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNError (Qiniu RTC player, not on any registry):
// an error code and its description, as reported to QNRTPlayer.EventListener.onPlayerError.
package com.qiniu.droid.rtplayer;

public class QNError {
    final int code;
    final String description;

    QNError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}
