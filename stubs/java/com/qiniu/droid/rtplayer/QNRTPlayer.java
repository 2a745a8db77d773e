// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNRTPlayer (Qiniu RTC player, not on any registry).
// No stream is decoded: playUrl shows the address on the render view and reports the player states
// (READY 2, PLAYING 3; ERROR 5 for an empty address) to the listener on the main thread.
package com.qiniu.droid.rtplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.droid.rtplayer.render.QNSurfaceView;

public class QNRTPlayer {
    public interface EventListener {
        void onPlayerStateChanged(int state);

        void onPlayerInfo(int infoType, Object info);

        void onPlayerError(QNError error);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private QNRTPlayerSetting setting;
    private QNConfiguration configuration;
    private EventListener listener;
    private QNSurfaceView renderView;
    private int state = 0;

    QNRTPlayer() {
    }

    public void initPlayer(QNRTPlayerSetting setting) {
        this.setting = setting;
        state = 1;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setSurfaceRenderWindow(QNSurfaceView view) {
        this.renderView = view;
    }

    public void configurePlayer(QNConfiguration configuration) {
        this.configuration = configuration;
    }

    public void playUrl(QNRTPlayerUrl url) {
        main.post(() -> {
            if (url == null || TextUtils.isEmpty(url.url)) {
                changeState(5);
                if (listener != null) listener.onPlayerError(new QNError(5, "empty play url"));
                return;
            }
            if (renderView != null) renderView.showPlaying(url.url);
            changeState(2);
            changeState(3);
        });
    }

    public void releasePlayer() {
        main.removeCallbacksAndMessages(null);
        if (renderView != null) renderView.showStopped();
        state = 4;
        listener = null;
    }

    private void changeState(int newState) {
        state = newState;
        if (listener != null) listener.onPlayerStateChanged(newState);
    }
}
