package student.com.lemondm.yixiaozhao.Activity.Other;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import student.com.lemondm.yixiaozhao.R;

/**
 * The user agreement (type 1) or privacy policy (type 9) shown from the consent dialog, before the
 * user has agreed: it uses the system WebView, so no SDK (X5) is started for it.
 */
public class PrivateWebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_web_view_activity);
        int type = getIntent().getIntExtra("type", 9);
        ((TextView) findViewById(R.id.mTitle)).setText(WebViewActivity.pageTitle(type));
        mWebView = findViewById(R.id.mWebView);
        mWebView.setWebViewClient(new WebViewClient());
        String url = WebViewActivity.pageUrl(type);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
