/*
 * Shows the details of one event. The layout is inflated and its views are bound in onCreateView,
 * and then the fragment waits for a RefreshUnderDetailEvent on the EventBus. When that event
 * arrives, its bean is stored and initDetailInfo fills the text rows and hides empty rows and
 * separators. It also wires the tap-to-popup listeners, reformats four timestamps and loads the
 * invitation HTML into the WebView. The EventBus registration lasts from onCreate to onDestroy.
 * The WebView is emptied and destroyed before the fragment itself is torn down.
 */
package student.com.lemondm.yixiaozhao.Fragments.Unders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import student.com.lemondm.yixiaozhao.Bean.UnderDetailBean;
import student.com.lemondm.yixiaozhao.Event.RefreshUnderDetailEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

public class UndersDetailFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the id under and onCreate reads it back from.
     */
    private static final String ARG_PARAM = "undersId";

    private String undersId;


    /**
     * The id goes into the fragment arguments rather than a field, because the system restores
     * arguments when it re-creates the fragment.
     */
    public static UndersDetailFragment newInstance(String param) {
        UndersDetailFragment fragment = new UndersDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            undersId = getArguments().getString(ARG_PARAM);
        }

    }

    @Override
    public void onDestroy() {
        // The WebView loads an empty document and clears its history before destroy. The field is
        // then nulled so the check here and the one in initView skip it from then on.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // 注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            // After unregistering, getDetailInfo receives no more events, so it cannot touch views
            // once the fragment is gone.
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unders_detail, container, false);

        initView(view);

        return view;
    }

    //赞助商
    private LinearLayout mLlSponsor;
    private TextView mTvSponsor;
    private ImageView mIvToSponsor;
    //主办
    private ImageView mIvJump2, mIvJump1;
    private LinearLayout mLLOrganizer;
    private TextView mTvOrganizer;
    //邀请
    private RelativeLayout mRlInvitation;
    //协办
    private LinearLayout mLlCoordination;
    private TextView mTvCoordination;

    //活动举办校园级别
    private TextView mTvHatName;
    //活动地点
    private TextView mTvAddress;
    //报名开始时间
    private TextView mTvSignUpStartTime;
    //报名结束时间
    private TextView mTvSignUpEndTime;
    //活动开始时间
    private TextView mTvUnderStartTime;
    //活动结束时间
    private TextView mTvUnderEndTime;

    private NestedScrollView scrollerLayout;
    //分割线
    private View mViewLine1, mViewLine2;
    //活动adress
    private RelativeLayout mRlAddress;

    //web
    private WebView webView;


    private void initView(View view) {

        scrollerLayout = view.findViewById(R.id.scrollerLayout);

        mViewLine1 = view.findViewById(R.id.mViewLine1);
        mViewLine2 = view.findViewById(R.id.mViewLine2);


        mRlAddress = view.findViewById(R.id.mRlAddress);

        mLlSponsor = view.findViewById(R.id.mLlSponsor);
        mTvSponsor = view.findViewById(R.id.mTvSponsor);
        mIvToSponsor = view.findViewById(R.id.mIvToSponsor);
        mIvJump2 = view.findViewById(R.id.mIvJump2);
        mIvJump1 = view.findViewById(R.id.mIvJump1);
        mLLOrganizer = view.findViewById(R.id.mLLOrganizer);
        mTvOrganizer = view.findViewById(R.id.mTvOrganizer);
        mRlInvitation = view.findViewById(R.id.mRlInvitation);
        mLlCoordination = view.findViewById(R.id.mLlCoordination);
        mTvCoordination = view.findViewById(R.id.mTvCoordination);

        mTvHatName = view.findViewById(R.id.mTvHatName);
        mTvAddress = view.findViewById(R.id.mTvAddress);
        mTvSignUpStartTime = view.findViewById(R.id.mTvSignUpStartTime);
        mTvSignUpEndTime = view.findViewById(R.id.mTvSignUpEndTime);
        mTvUnderStartTime = view.findViewById(R.id.mTvUnderStartTime);
        mTvUnderEndTime = view.findViewById(R.id.mTvUnderEndTime);

        // If a WebView from an earlier view is still held, it is destroyed before the field points
        // at the one in the new layout.
        if (webView != null) {
            webView.destroy();
        }
        webView = view.findViewById(R.id.webView);


        ImageLoad.loadImage(R.drawable.right_jump_big_icon, mIvJump1);
        ImageLoad.loadImage(R.drawable.right_jump_big_icon, mIvJump2);

    }

    private UnderDetailBean detailBean;

    /**
     * MAIN delivery runs this on the UI thread, so views may be updated directly. initView must
     * already have run, or the view fields used below are still null. Each event replaces the
     * stored bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfo(RefreshUnderDetailEvent event) {
        detailBean = event.underDetailBean;
        initDetailInfo();
    }

    private void initDetailInfo() {

        // Timestamps are parsed with seconds and printed without them, so a time part of
        // "08:30:15" is shown as "08:30".
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //赞助商
        mTvSponsor.setText(detailBean.result.sponsor);
        //校园级别
        mTvHatName.setText(detailBean.result.schoolLevel);
        //活动地点
        mTvAddress.setText(detailBean.result.address);

        // The row is set visible again explicitly, because a later event with an address must undo
        // a GONE set by an earlier empty one.
        if (TextUtils.isEmpty(detailBean.result.address)) {
            mRlAddress.setVisibility(View.GONE);
        } else {
            mRlAddress.setVisibility(View.VISIBLE);
        }

        // This helper only hides rows and lines and never shows them again. A row hidden once
        // stays hidden for later events.
        initVieLineGone();

        //设置点击监听
        mLlSponsor.setOnClickListener(v -> {
            showAlert(detailBean.result.sponsor);
        });
        mLLOrganizer.setOnClickListener(v -> {
            showAlert(detailBean.result.organizer);
        });
        mLlCoordination.setOnClickListener(v -> {
            showAlert(detailBean.result.coSponsor);
        });

        //主办
        mTvOrganizer.setText(detailBean.result.organizer);
        //协办
        mTvCoordination.setText(detailBean.result.coSponsor);

        // All four dates share one try. If one fails to parse, the fields after it keep their old
        // text and only the error message is shown.
        try {

            //报名开始时间
            mTvSignUpStartTime.setText(simpleDateFormat2.format(simpleDateFormat1.parse(detailBean.result.signStart)));
            //报名结束时间
            mTvSignUpEndTime.setText(simpleDateFormat2.format(simpleDateFormat1.parse(detailBean.result.signEnd)));
            //活动开始时间
            mTvUnderStartTime.setText(simpleDateFormat2.format(simpleDateFormat1.parse(detailBean.result.startDate)));
            //活动结束时间
            mTvUnderEndTime.setText(simpleDateFormat2.format(simpleDateFormat1.parse(detailBean.result.endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            showMessage(e.getMessage());
        }



        // The WebView is loaded last, after all the text rows are filled.
        initWebview();

    }

    /**
     * Shows a one-button confirm popup with an empty title, the given text as its content and a
     * custom layout. The popup is destroyed on dismiss, so each click builds a new one.
     */
    private void showAlert(String info) {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .isDestroyOnDismiss(true)
                .asConfirm("", info,
                        null, "知道了", null, null,false,R.layout.my_confim_popup_onebt)
                .show();
    }

    //分割线是否显示
    private void initVieLineGone(){
        // With no organizer, its row and the second separator both go.
        if (TextUtils.isEmpty(detailBean.result.organizer)){
            mLLOrganizer.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(detailBean.result.coSponsor)){
            mLlCoordination.setVisibility(View.GONE);

        }
        // The first separator is hidden only when both organizer and co-sponsor are empty. If
        // either exists, it stays.
        if (TextUtils.isEmpty(detailBean.result.organizer)&&TextUtils.isEmpty(detailBean.result.coSponsor)){
            mViewLine1.setVisibility(View.GONE);
        }


    }

    private void initWebview(){

        // The client is replaced on each load, and its onPageFinished injects the image-fitting
        // script once the page has rendered.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every img gets max-width 100% and height auto. An image wider than the view then
                // shrinks to the view's width and keeps its aspect ratio.
                String javascript = "javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()";
                webView.loadUrl(javascript);
            }
        });

        // JavaScript must be enabled, or the javascript: URL run in onPageFinished would do
        // nothing.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The HTML is passed with a null base URL. translation may hide the invitation views and
        // return "", which loads a blank page.
        webView.loadDataWithBaseURL(null, translation(detailBean.result.invitation), "text/html", "utf-8", null);

    }

    //web转换：
    private String translation(String str){
        // Both TextUtils.isEmpty cases, null and "", hide the invitation header and the WebView
        // and yield an empty page.
        if (TextUtils.isEmpty(str)){
            mRlInvitation.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            return "";
        }
        // Escaped tags from the server become real markup, for example "&lt;p&gt;" becomes "<p>".
        // Because "&amp;" is replaced after "&lt;", the text "&amp;lt;" ends up as "&lt;", which
        // the page shows as a literal "<".
        str=str.replace("&lt;","<");
        str=str.replace("&gt;",">");
        str=str.replace("&amp;","&");
        str=str.replace("&quot;","\"");
        str=str.replace("&copy;","©");

        return str;
    }
}
