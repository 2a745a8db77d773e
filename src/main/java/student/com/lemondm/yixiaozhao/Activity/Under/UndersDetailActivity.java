/*
 * Shows the detail page for one event whose id comes in through the "UnderId" intent extra. The id
 * goes to a three-tab pager of fragments and to the share, booth, detail and sign-in requests.
 * After the pager is laid out, the detail request fills the header and posts
 * RefreshUnderDetailEvent through EventBus so the fragments get the same parsed bean. When that
 * bean's unexpire field is not "0", a sign-in request follows, and a message is shown if it
 * succeeds. The share button fetches a share link and opens a share dialog, and the booth icon
 * opens BoothDetailActvity.
 */
package student.com.lemondm.yixiaozhao.Activity.Under;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import student.com.lemondm.yixiaozhao.Bean.ShareBean;
import student.com.lemondm.yixiaozhao.Bean.UnderDetailBean;
import student.com.lemondm.yixiaozhao.Event.RefreshUnderDetailEvent;
import student.com.lemondm.yixiaozhao.Fragments.Unders.UndersDetailCompanyFragment;
import student.com.lemondm.yixiaozhao.Fragments.Unders.UndersDetailFragment;
import student.com.lemondm.yixiaozhao.Fragments.Unders.UndersDetailJobsFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class UndersDetailActivity extends BaseActivity {

    private RelativeLayout mRlTitle;
    private ImageView mIvBack, mIvShare, mIvUnderOnlineOrOffline, mIvUnderStatus, mIvBooth;
    private TextView mTvUnderName, mTvCompany1, mTvCompanyNumber, mTvJobs1, mTvJobsNumber;
    private View mViewSplit;
    private ImageView mIvBG1, mIvBG2, mIvHotTab2;
    private RelativeLayout mRl;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView msgTab1, msgTab2, msgTab3;
    /**
     * Set from the intent extra in onCreate, so it is null if the extra is missing. The field's
     * empty default is always overwritten. Every request and every fragment created here takes
     * this same value.
     */
    private String UnderId = "";
    /**
     * Stays null until the detail request succeeds. It is written only in that success callback.
     */
    private UnderDetailBean underDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unders_detail);
        // Must run before initView and initData, because their listeners and fragment factories
        // read UnderId.
        UnderId = getIntent().getStringExtra("UnderId");
        initView();
        initData();
    }

    private void initView() {
        mRl = findViewById(R.id.mRl);
        mRlTitle = findViewById(R.id.mRlTitle);
        mIvBG1 = findViewById(R.id.mIvBG1);
        mIvBG2 = findViewById(R.id.mIvBG2);
        mIvBack = findViewById(R.id.mIvBack);
        mIvShare = findViewById(R.id.mIvShare);
        mTvUnderName = findViewById(R.id.mTvUnderName);
        mIvUnderOnlineOrOffline = findViewById(R.id.mIvUnderOnlineOrOffline);
        mIvUnderStatus = findViewById(R.id.mIvUnderStatus);
        mTvCompany1 = findViewById(R.id.mTvCompany1);
        mTvCompanyNumber = findViewById(R.id.mTvCompanyNumber);
        mViewSplit = findViewById(R.id.mViewSplit);
        mTvJobs1 = findViewById(R.id.mTvJobs1);
        mTvJobsNumber = findViewById(R.id.mTvJobsNumber);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        mIvBooth = findViewById(R.id.mIvBooth);

        mIvBack.setOnClickListener(view -> {
            finish();
        });

        // Each click sends a new share request with type "unders" and the event id as param. On
        // success the link, title and content from ShareBean go into a DialogShare. On fault or
        // network error nothing happens, so the click shows nothing.
        mIvShare.setOnClickListener(view -> {
            Map<String, String> shareMap = new HashMap<>();
            shareMap.put("type", "unders");
            shareMap.put("param", UnderId);
            NetApi.getShareUrl(shareMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String json) {
                    MyLogUtils.e("share===", json);
                    Gson gson = new Gson();
                    ShareBean shareBean = gson.fromJson(json, ShareBean.class);
                    String url = shareBean.result.html;
                    String title = shareBean.result.title;
                    String content = shareBean.result.content;
                    DialogShare dialogShare = new DialogShare(UndersDetailActivity.this, url, title, content);
                    dialogShare.show();
                }

                @Override
                public void onFault(String errorMsg) {

                }

                @Override
                public void onNetError(String netError) {

                }
            }));
        });

        // The key passed on is "undersId", not the "UnderId" key this activity receives.
        mIvBooth.setOnClickListener(view -> startActivity(new Intent(this, BoothDetailActvity.class).putExtra("undersId", UnderId)));
    }

    private void initData() {
        ImageLoad.loadImageCenterCrop(R.drawable.unders_detail_bg1, mIvBG1);
        ImageLoad.loadImageCenterCrop(R.drawable.unders_detail_bg2, mIvBG2);
        ViewPagerAdapter adapter =
                new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these three calls fixes the tab indices 0, 1 and 2 used below by getTabAt,
        // so reordering or adding pages means changing those indices too.
        adapter.addFragment(UndersDetailFragment.newInstance(UnderId), "双选会详情");
        adapter.addFragment(UndersDetailCompanyFragment.newInstance(UnderId), "企业大厅");
        adapter.addFragment(UndersDetailJobsFragment.newInstance(UnderId), "职位大厅");
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive, so none is torn down before
        // the detail event arrives.
        viewPager.setOffscreenPageLimit(3);
        // Builds one tab per adapter page from getPageTitle. getTabAt(0..2) only returns tabs
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setCustomView(R.layout.unders_detail_tabs);
        tabLayout.getTabAt(1).setCustomView(R.layout.unders_detail_tabs);
        tabLayout.getTabAt(2).setCustomView(R.layout.unders_detail_tabs);
        //设置水波纹效果透明
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));

        // The listener below runs only when the selection changes, so the starting look is set by
        // hand. Tab 0 gets the selected style (bold, 16sp, alpha 1.0), and tabs 1 and 2 get the
        // unselected style (normal, 12sp, alpha 0.7).
        msgTab1 = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        msgTab1.setText("双选会详情");
        msgTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        msgTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgTab1.setAlpha((float) 1.0);
        msgTab1.invalidate();

        msgTab2 = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_top_item);
        // Only tab 1 shows the mIvHot marker. The selection listener never changes it, so it stays
        // visible.
        mIvHotTab2 = (ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.mIvHot);
        mIvHotTab2.setVisibility(View.VISIBLE);
        msgTab2.setText("企业大厅");
        msgTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        msgTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        msgTab2.setAlpha((float) 0.7);
        msgTab2.invalidate();

        msgTab3 = (TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_top_item);
        msgTab3.setText("职位大厅");
        msgTab3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        msgTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        msgTab3.setAlpha((float) 0.7);
        msgTab3.invalidate();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Gives the newly selected tab the same bold, 16sp, fully opaque style that tab 0
                // starts with. This keeps exactly one tab emphasised.
                TextView view = tab.getCustomView().findViewById(R.id.tv_top_item);
                view.setSelected(true);
                TextView tvTabText = (TextView) tab.getCustomView().findViewById(R.id.tv_top_item);
                tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvTabText.setAlpha((float) 1.0);
                tvTabText.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab that lost selection to the 12sp, normal, 0.7 alpha style that
                // tabs 1 and 2 start with.
                TextView view = tab.getCustomView().findViewById(R.id.tv_top_item);
                view.setSelected(false);
                TextView tvTabText = (TextView) tab.getCustomView().findViewById(R.id.tv_top_item);
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabText.setAlpha((float) 0.7);
                tvTabText.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Asked once the pager has laid out its pages: they take the answer from the event, which
        // is not kept for pages that register later.
        viewPager.post(this::getUndersDetail);
    }

    //ViewPager适配器
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are kept parallel by addFragment, so index i in each describes the same
         * page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built once in initData, rather than creating a fragment on each
            // call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the text that setupWithViewPager gives each tab. The custom views then set
            // their own text in tv_top_item.
            return mFragmentTitleList.get(position);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*获取数据*/
    private void getUndersDetail() {
        // Sends the event id under "undersId", together with AccountManager's student flag. On
        // success the reply is parsed into underDetailBean and initDetailInfo runs. Fault and
        // network error are ignored, so the header keeps its layout defaults and no event reaches
        // the fragments.
        Map<String, String> getDetailMap = new HashMap<>();
        getDetailMap.put("undersId", UnderId);
        NetApi.getUnderDetail(getDetailMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                underDetailBean = gson.fromJson(json, UnderDetailBean.class);
                initDetailInfo();
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String netError) {

            }
        }), AccountManager.INSTANCE.isStudent());
    }

    private void initDetailInfo() {
        // Each header choice goes by string code. A type of "1" loads the online icon and anything
        // else the offline icon. A status of "0" loads the in-progress badge, "1" the waiting
        // badge, and any other value the closed badge. The booth icon is shown only when
        // whetherBoothLayoutIcon is "1", and it is hidden otherwise.
        if (underDetailBean != null) {
            mTvUnderName.setText(underDetailBean.result.title);
            if (underDetailBean.result.type.equals("1")){
                ImageLoad.loadImageCenterCrop(R.drawable.online_unders_icon, mIvUnderOnlineOrOffline);
            }else {
                ImageLoad.loadImageCenterCrop(R.drawable.offline_unders_icon, mIvUnderOnlineOrOffline);
            }
            if (underDetailBean.result.status.equals("0")) {
                mIvUnderStatus.setVisibility(View.VISIBLE);
                ImageLoad.loadImageCenterCrop(R.drawable.unders_status_ing, mIvUnderStatus);
            } else if (underDetailBean.result.status.equals("1")){
                mIvUnderStatus.setVisibility(View.VISIBLE);
                ImageLoad.loadImageCenterCrop(R.drawable.unders_status_wait, mIvUnderStatus);
            }else {
                ImageLoad.loadImageCenterCrop(R.drawable.unders_status_close, mIvUnderStatus);
            }
            mTvCompanyNumber.setText(underDetailBean.result.companyNumber);
            mTvJobsNumber.setText(underDetailBean.result.positionNumber);
            if (underDetailBean.result.whetherBoothLayoutIcon.equals("1")){
                mIvBooth.setVisibility(View.VISIBLE);
            }else {
                mIvBooth.setVisibility(View.GONE);
            }
        }
        // This post sits outside the null check, so subscribers get the event with whatever Gson
        // returned, null included.
        EventBus.getDefault().post(new RefreshUnderDetailEvent(underDetailBean));
        // Writing "0".equals(...) keeps a null unexpire from throwing. Any value other than "0",
        // null included, starts sign-in. For example, unexpire "1" calls sign(), while "0" skips
        // it.
        if (underDetailBean != null && !"0".equals(underDetailBean.result.unexpire)) {
            sign();
        }
    }

    private void sign() {
        // Uses the key "underId", unlike the "undersId" key of the detail request. The success
        // message is the only visible result, and faults stay silent. Each time the detail load
        // reaches this point, one sign-in request is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("underId", UnderId);
        NetApi.addStuUnderSignIn(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                showMessage("签到成功");
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String netError) {

            }
        }));
    }
}
