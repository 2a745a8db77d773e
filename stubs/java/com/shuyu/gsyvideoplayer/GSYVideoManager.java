// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (served by no registry):
// keeps the player that plays now, so the app can pause, resume and release it, and takes a
// fullscreen player off the activity.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    public static void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public static void clearCurrent(StandardGSYVideoPlayer player) {
        if (current == player) current = null;
    }

    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = StandardGSYVideoPlayer.contentOf(context);
        return content != null && StandardGSYVideoPlayer.quitFullscreenIn(content);
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume(boolean seek) {
        if (current != null) current.onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
    }
}
