/*
 * Centered, non-cancelable dialog built around a web view, with two modes chosen by an integer
 * type. Mode 1 renders an HTML string passed to the constructor. Mode 2 shows the bundled
 * private.html page as a consent prompt. initView loads the content for the mode. onClick either
 * dismisses, recording consent in mode 2, or, for the refuse button, reports refusal and ends the
 * process. The activity used throughout is read from BaseActivity.context in onCreate.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.PrivateUtils;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.View.CustomWebview;

public class DialogWebView extends Dialog implements View.OnClickListener {

    Activity mContext;
    private String mContent;
    private int mType;
    private CustomWebview mWebView;


    public DialogWebView(Context context, String content, int type) {
        super(context, R.style.MyDialog);
        mContent = content;
        mType = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        setCanceledOnTouchOutside(false);//不能触摸消失
        setCancelable(false);//不能物理消失
        mContext = BaseActivity.context;
        initView();
        initData();
    }


    //设置弹窗尺寸
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This runs after super.show(), because onCreate, triggered by the first show, is what
        // sets mContext.
        getWindow().getDecorView().setPadding(UIUtils.dip2px(mContext, 15), 0, UIUtils.dip2px(mContext, 15), 0);
        getWindow().setAttributes(params);


    }

    //初始化界面上的组件
    private void initView() {
        TextView mOk = findViewById(R.id.mOk);
        TextView mRefuse = findViewById(R.id.mRefuseApp);
        mOk.setOnClickListener(this);
        mRefuse.setOnClickListener(this);
        mWebView = findViewById(R.id.mWebView);
        // Colour 0 is fully transparent, so the dialog's own background shows through behind the
        // page.
        mWebView.setBackgroundColor(0);
        // Any other type value loads nothing, which leaves the web view empty.
        switch (mType) {
            case 1:
                // The base URL lets relative links and resources in the HTML string resolve. No
                // history URL is recorded.
                mWebView.loadDataWithBaseURL("http://api.campus-jobs.example/", mContent, "text/html", "utf-8", null);
                break;
            case 2:
                mOk.setText("确定");
                getAgreement();
                break;
        }
    }

    private void getAgreement() {
        // Each link tapped on the agreement page opens in WebViewActivity with type 3 and that
        // url. Returning true keeps the dialog's web view on the agreement page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                return true;
            }
        });
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.loadUrl("file:////android_asset/private.html");

    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mOk:
                dismiss();
                // Only mode 2 records consent, by storing isAgree as true and initializing
                // PrivateUtils with true. In mode 1, OK only closes the dialog.
                if(mType == 2){
                    PrefUtils.setBoolean(mContext,"isAgree",true);
                    PrivateUtils.init(mContext, true);
                }
                break;
            case R.id.mRefuseApp:
                // In either mode, refusal is passed to PrivateUtils before System.exit(0)
                // terminates the whole process.
                PrivateUtils.init(mContext, false);
                System.exit(0);
                break;
        }
    }
}
