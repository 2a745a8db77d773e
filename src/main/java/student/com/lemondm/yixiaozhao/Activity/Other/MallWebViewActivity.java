/*
 * Hosts a shop web page in a WebView and bridges its payment step to the WeChat SDK. onCreate
 * registers the activity on the EventBus, then loads the URL from the "loadUrl" extra and installs
 * a client that keeps navigation inside the view. Page script calls orderpay on the "hybird"
 * interface with an order id. The pay info fetched from the server fills a PayReq that is sent to
 * the WeChat API, and its orderId is kept in a field. Later canclePay or weChatPay events,
 * delivered on the main thread, reload the page at the order list or at the payment result for
 * that stored orderId.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import student.com.lemondm.yixiaozhao.Bean.WechatPayBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class MallWebViewActivity extends BaseActivity {

    private WebView webView;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_web_view);

        // The check avoids registering the same subscriber twice; onDestroy unregisters under the
        // same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
    }

    private void initData() {
        String loadUrl = getIntent().getStringExtra("loadUrl");
        // A missing or empty extra closes the activity before anything is loaded.
        if (TextUtils.isEmpty(loadUrl)) {
            showMessage("内部错误-MVA0001");
            finish();
            return;
        }
        webView.loadUrl(loadUrl);

        webView.setWebViewClient(new WebViewClient() {
            // Sent as the Referer header only on requests to the payment host matched below.
            String referer = "http://mallh5.example/";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Payment pages are loaded with the extra Referer header, and every other URL is
                // loaded in this same view; returning true marks the navigation as handled here.
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });


    }

    private void initView() {
        ((TextView) findViewById(R.id.mTitle)).setText("学子商城");
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        //允许JS弹出窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // Page JavaScript reaches JSInterface.orderpay under the name hybird.
        webView.addJavascriptInterface(new JSInterface(), "hybird");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getType()) {
            case canclePay:
                // The order list URL carries the current account token from AccountManager.
                webView.loadUrl("http://mall.example/#/myOrder?token=" + AccountManager.INSTANCE.getToken());
                showMessage("支付已取消");
                break;
            case weChatPay:
                // Uses the orderId stored by the last successful orderpay response.
                webView.loadUrl("http://mall.example/#/payResult?token=" + AccountManager.INSTANCE.getToken() + "&orderId=" + orderId);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class JSInterface {

        @JavascriptInterface
        public void orderpay(String id) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            NetApi.getPayInfo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    MyLogUtils.e("payInfo", result);
                    WechatPayBean payBean = new Gson().fromJson(result, WechatPayBean.class);
                    // Stored so that the weChatPay event can build the payment result URL.
                    orderId = payBean.result.orderId;
                    IWXAPI api = WXAPIFactory.createWXAPI(MallWebViewActivity.this, payBean.result.appid);
                    PayReq req = new PayReq();
                    req.appId = payBean.result.appid;
                    req.partnerId = payBean.result.mch_id;
                    req.prepayId = payBean.result.prepay_id;
                    req.nonceStr = payBean.result.nonce_str;
                    req.timeStamp = payBean.result.timestamp;
                    req.packageValue = payBean.result.package_;
                    req.sign = payBean.result.sign;
                    // The payment outcome is not read here; this screen only reacts to the
                    // canclePay and weChatPay events handled in onEvent.
                    api.sendReq(req);
                }

                @Override
                public void onFault(String errorMsg) {
                    // The fault text is parsed as a NetErrorBean, and only its message is shown.
                    showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
                }

                @Override
                public void onNetError(String cause) {
                    showMessage(cause);
                }
            }));
        }
    }
}
