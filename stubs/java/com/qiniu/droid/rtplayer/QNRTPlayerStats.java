// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNRTPlayerStats (Qiniu RTC player, not on any
// registry). The app only keeps the object it is given; this player reports none.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerStats {
}
