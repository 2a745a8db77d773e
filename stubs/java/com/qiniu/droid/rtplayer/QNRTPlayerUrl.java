// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNRTPlayerUrl (Qiniu RTC player, not on any
// registry): the address to play.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerUrl {
    String url;

    public void setURL(String url) {
        this.url = url;
    }
}
