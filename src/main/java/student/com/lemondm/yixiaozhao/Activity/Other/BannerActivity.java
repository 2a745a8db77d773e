/*
 * Shows a web page, whose address comes in the "url" intent extra, in a WebView with JavaScript,
 * zoom and DOM storage turned on. If the address is null or empty, the screen shows a message and
 * closes at once. onCreate reads the extra, then initView builds the views and initData loads the
 * page, in that order because loading needs the WebView. Each onPause takes transient audio focus
 * and the next onResume gives it back, and audioManager is the handle the two share.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class BannerActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private String url = "";
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // May be null when the extra is absent; initData treats null and an empty string the same
        // way.
        url = getIntent().getStringExtra("url");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // audioManager is null on the first resume and after each release, so focus is abandoned
        // only once per pause.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
    }

    @Override
    protected void onPause() {
        // Take transient audio focus so media playing in the page stops while paused
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The callback ignores every focus change; it exists only so that this request can be
        // named again when it is abandoned.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    private void initView() {
        TextView state_bar = findViewById(R.id.state_bar);
        // On API levels above 19 the spacer view is shown and sized to the status bar height, so
        // the content below it starts under the bar; on 19 and lower the spacer keeps its layout
        // setting.
        if(Build.VERSION.SDK_INT > 19){
            state_bar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = state_bar.getLayoutParams();
            layoutParams.height = UIUtils.getStatusBarHeight(this);
            state_bar.setLayoutParams(layoutParams);
        }

        ImageView mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        ImageView mShare = (ImageView) findViewById(R.id.mShare);
        mShare.setVisibility(View.GONE);

    }

    private void initData() {
        // Ends the screen before loadUrl, so the WebView is never asked to load a null or empty
        // address.
        if (TextUtils.isEmpty(url)) {
            showMessage(("该链接无法访问"));
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityCollector.finishActivity(this);
        }
    }
}
