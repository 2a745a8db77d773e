// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (served by no
// registry). Nothing is decoded: the player is a plain dark frame with a word saying its state, a
// title, back, start and fullscreen buttons. Tapping the frame or the start button plays (the
// callback gets onPrepared) or pauses; fullscreen puts a copy of the player over the activity's
// content (onEnterFullscreen) until GSYVideoManager.backFromWindowFull takes it off
// (onQuitFullscreen); in fullscreen a "lock" switch reports to the LockClickListener.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView label;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private final TextView lockButton;
    private View thumbImageView;
    private String url;
    private String title = "";
    private boolean cacheWithPlay;
    /**
     * This flag and the five after it (all but needLockFull) are stored but never read in this
     * stub, while in the library they steer touch gestures, auto-rotation, landscape lock,
     * fullscreen sizing and animation, and release on audio loss.
     */
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean releaseWhenLossAudio = true;
    private boolean needLockFull;
    private boolean locked;
    private boolean playing;
    private boolean paused;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    /** The copy shown over the activity while in fullscreen. */
    private StandardGSYVideoPlayer fullscreenPlayer;
    /** Set on a fullscreen copy: the player it was made from. */
    StandardGSYVideoPlayer parentPlayer;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 32));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("video");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = button(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        startButton = button(context, android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = button(context, android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        lockButton = new TextView(context);
        lockButton.setTextColor(Color.WHITE);
        lockButton.setText("lock");
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            lockButton.setText(locked ? "unlock" : "lock");
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
        startButton.setOnClickListener(v -> clickStart());
        setOnClickListener(v -> clickStart());
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
    }

    private ImageView button(Context context, int icon, int gravity) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return true;
    }

    /**
     * cachePath and mapHeadData are ignored here, while the library caches to that path and sends
     * the headers with the request.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) removeView(thumbImageView);
        thumbImageView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(playing ? GONE : VISIBLE);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    private void clickStart() {
        if (locked) return;
        if (!playing) {
            startPlayLogic();
        } else if (paused) {
            onVideoResume(false);
        } else {
            onVideoPause();
        }
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) return;
        GSYVideoManager.setCurrent(this);
        show(true, false);
        main.post(() -> {
            if (playing && videoAllCallBack != null) videoAllCallBack.onPrepared(url, title);
        });
    }

    public void onVideoPause() {
        if (playing && !paused) show(true, true);
    }

    /**
     * seek is ignored here, while the library goes back to the saved position when it is true.
     */
    public void onVideoResume(boolean seek) {
        if (playing && paused) show(true, false);
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        show(false, false);
        GSYVideoManager.clearCurrent(this);
    }

    private void show(boolean playing, boolean paused) {
        this.playing = playing;
        this.paused = paused;
        label.setText(!playing ? "video" : paused ? "paused" : "playing");
        if (thumbImageView != null) thumbImageView.setVisibility(playing ? GONE : VISIBLE);
    }

    /**
     * actionBar and statusBar are ignored here, so the bars stay shown, while the library hides
     * them for fullscreen as these arguments ask.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreenPlayer != null) return fullscreenPlayer;
        ViewGroup content = contentOf(context);
        if (content == null) return null;
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.parentPlayer = this;
        full.setUp(url, cacheWithPlay, title);
        full.videoAllCallBack = videoAllCallBack;
        full.lockClickListener = lockClickListener;
        full.needLockFull = needLockFull;
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        full.backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        full.fullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        full.show(playing, paused);
        if (playing) GSYVideoManager.setCurrent(full);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenPlayer = full;
        if (videoAllCallBack != null) videoAllCallBack.onEnterFullscreen(url, title);
        return full;
    }

    /** Takes the fullscreen copy off the screen and carries its play state back to this player. */
    void quitFullscreen() {
        StandardGSYVideoPlayer full = fullscreenPlayer;
        if (full == null) return;
        fullscreenPlayer = null;
        ((ViewGroup) full.getParent()).removeView(full);
        show(full.playing, full.paused);
        if (playing) GSYVideoManager.setCurrent(this);
        if (videoAllCallBack != null) videoAllCallBack.onQuitFullscreen(url, title);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullscreenPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullscreenPlayer != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    /** The activity content view the fullscreen copy is put on, or null when context has no activity. */
    public static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
    }

    /** The fullscreen copy shown in content, if any, is taken off; true when there was one. */
    public static boolean quitFullscreenIn(ViewGroup content) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).parentPlayer != null) {
                ((StandardGSYVideoPlayer) child).parentPlayer.quitFullscreen();
                return true;
            }
        }
        return false;
    }
}
