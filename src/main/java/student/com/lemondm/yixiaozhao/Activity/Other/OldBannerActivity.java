/*
 * Shows a banner's HTML content in a WebView under its title, for the banner passed in the
 * serializable "data" extra. onCreate reads that extra before initView and initData, because
 * initData sends its id in the banner info request. On success the title is set and, if the
 * content is non-empty, each img tag gets an inline width limit and the HTML is loaded with a
 * fixed base URL. Faults and network errors leave the screen unchanged.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import student.com.lemondm.yixiaozhao.Bean.BannerBean;
import student.com.lemondm.yixiaozhao.Bean.BannerInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

/**
 * 展示Banner的页面
 */
public class OldBannerActivity extends BaseActivity implements View.OnClickListener {
    private TextView title1;
    private WebView mWebView;
    /**
     * Must be present in the intent, since initData reads its id without a null check.
     */
    private BannerBean.ResultBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        data = (BannerBean.ResultBean) getIntent().getSerializableExtra("data");
        initView();
        initData();

    }

    /**
     * 初始化View
     */
    private void initView() {
        title1 = (TextView) findViewById(R.id.mTitle);

        TextView view1 = (TextView) findViewById(R.id.state_bar);
        // Above API 19 the state_bar view is shown and given the status bar height, reserving that
        // space at the top; on 19 and below it keeps its layout settings.
        if (Build.VERSION.SDK_INT > 19) {
            view1.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
            layoutParams.height = UIUtils.getStatusBarHeight(OldBannerActivity.this);
            view1.setLayoutParams(layoutParams);
        }


        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.mWebView);

        //不显示分享
        ((ImageView) findViewById(R.id.mShare)).setVisibility(View.GONE);
    }

    private void initData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", data.getId());
        NetApi.getBannerInfo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //为WebView设置HTML
                BannerInfoBean informationBean = new Gson().fromJson(result, BannerInfoBean.class);

                title1.setText(informationBean.getResult().getTitle());

                if (!TextUtils.isEmpty(informationBean.getResult().getContent())) {
                    String oldHtml = informationBean.getResult().getContent();
                    //设置WebView背景颜色为透明色
                    mWebView.setBackgroundColor(0);
                    String html = oldHtml;//替换
                    // Every "<img" gets max-width:100% and height:auto, so an image wider than the
                    // view, say 1200px, shrinks to the view width and keeps its ratio.
                    html = html.replace("<img", "<img style='max-width:100%;height:auto'");
                    // The base URL is used to resolve relative links and image paths in the
                    // content.
                    mWebView.loadDataWithBaseURL("http://api.example/",
                            html, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String cause) {

            }
        }));


    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            //点返回，关闭当前页面
            case R.id.iv_back:
                ActivityCollector.finishActivity(this);
                break;
        }
    }


}
