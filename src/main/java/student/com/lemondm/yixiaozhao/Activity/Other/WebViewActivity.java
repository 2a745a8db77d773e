package student.com.lemondm.yixiaozhao.Activity.Other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * In-app web page chosen by the int extra "type": 1 user agreement, 9 privacy policy, 2 user
 * guide, 6 my resume preview, 8 the special job fair page, 3 and 5 the page in the "url" extra
 * (a scanned code, a company's website).
 */
public class WebViewActivity extends BaseActivity {
    /** Root of the app's own web pages; follows the api.base.url setting. */
    static final String WEB_URL = ApiConfig.baseUrl("http://web.example/");

    private WebView mWebView;
    private TextView mTitle;

    /** The page shown for a type; null for types that take the "url" extra. */
    static String pageUrl(int type) {
        switch (type) {
            case 1:
                return WEB_URL + "agreement.html";
            case 9:
                // The same page the privacy dialog shows.
                return "file:///android_asset/private.html";
            case 2:
                return WEB_URL + "guide.html";
            case 6:
                return WEB_URL + "resume.html?token=" + AccountManager.INSTANCE.getToken();
            case 8:
                return WEB_URL + "superUnders.html";
            default:
                return null;
        }
    }

    static String pageTitle(int type) {
        switch (type) {
            case 1:
                return "用户协议";
            case 9:
                return "隐私政策";
            case 2:
                return "使用指南";
            case 5:
                return "企业官网";
            case 6:
                return "我的简历";
            default:
                return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        int type = getIntent().getIntExtra("type", -1);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText(pageTitle(type));
        mWebView = findViewById(R.id.mWebView);
        // Links open inside this page instead of leaving for a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle.getText()) && title != null) {
                    mTitle.setText(title);
                }
            }
        });
        String url = pageUrl(type);
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)) {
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

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
