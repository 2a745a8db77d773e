package student.com.lemondm.yixiaozhao.Utils.qimo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * Online customer service: the web chat page of the customer-service system (7moor) in a WebView.
 */
public class MoorWebCenter extends BaseActivity {
    /** The customer-service chat page; follows the api.base.url setting. */
    private static final String MOOR_URL = ApiConfig.baseUrl("http://web.example/") + "kefu.html";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moor_web_center);
        ((TextView) findViewById(R.id.mTitle)).setText("在线客服");
        mWebView = findViewById(R.id.mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the page's phone contact goes to the dialer
                if (url.startsWith("tel:")) startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                else view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(MOOR_URL);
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
