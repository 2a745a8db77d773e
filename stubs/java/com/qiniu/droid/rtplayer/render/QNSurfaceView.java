// Stand-in for Qiniu's com.qiniu.droid.rtplayer.render.QNSurfaceView (Qiniu RTC player, not on any
// registry): the player's render window, here a plain dark frame with a word saying what plays.
package com.qiniu.droid.rtplayer.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QNSurfaceView extends FrameLayout {
    private final TextView label;

    public QNSurfaceView(Context context) {
        this(context, null);
    }

    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 32));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("live");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showPlaying(String url) {
        label.setText("live: " + url);
    }

    public void showStopped() {
        label.setText("live stopped");
    }
}
