/*
 * Builds the home screen, whose content and endpoints depend on whether the signed-in account is a
 * student or a teacher. onCreateView inflates the layout, initView binds the widgets and routes
 * the tile clicks to onClick, and initData sets default click targets and starts the first refresh
 * with the spinner showing. For a logged-in student, initData also loads profile data and the mall
 * switch. refreshData starts several separate requests, one each for banners, the newest talk, hot
 * products (students only) and job recommendations; each callback fills only its own section, and
 * only the job-list callbacks stop the spinner. onResume asks again for the activity icon each
 * time the fragment comes back into view.
 */
package student.com.lemondm.yixiaozhao.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.Gson;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.Interview.InterviewActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.AgreementActivity;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.KnowledgeClassroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.OldBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Preach.PreachActivity;
import student.com.lemondm.yixiaozhao.Activity.Preach.PreachInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.RedBagJobListActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.IntentionActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UnderActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity;
import student.com.lemondm.yixiaozhao.Adapter.GroupAdapter;
import student.com.lemondm.yixiaozhao.Adapter.JobListAdapter;
import student.com.lemondm.yixiaozhao.Bean.BannerBean;
import student.com.lemondm.yixiaozhao.Bean.GuidePageBean;
import student.com.lemondm.yixiaozhao.Bean.HomeTeachinBean;
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.Bean.MallSwitchBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.NewTopMallGoodsBean;
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean;
import student.com.lemondm.yixiaozhao.Bean.SplashJumpLinkBean;
import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.View.CustomBanner;
import student.com.lemondm.yixiaozhao.View.MultiSwipeRefreshLayout;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Acts as the shared click handler for the tiles registered in initView; the mall icon and both
 * activity icons use their own lambdas instead and never reach onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private MultiSwipeRefreshLayout mRefresh;
    private CustomBanner mBanner;
    private RelativeLayout mPreachRoom;
    private LinearLayout mNewData;
    private RecyclerView mNewRecycler;
    private RecyclerView mPositionRecycler;
    private ImageView mTeachinImg;
    private TextView mTeachinName;
    private TextView mTeachinTime;
    private LinearLayout mTeachinLin;
    private TextView mTeachinIn;
    /**
     * Set to a fresh list holding the latest banner results on each successful student or teacher
     * banner load; an earlier list is dropped, not merged.
     */
    private List<BannerBean.ResultBean> bannerList;
    private ImageView mIvJobsClass;
    private ImageView mIvRedBagJobsList;
    /**
     * Shown and hidden together with mNewGroup: hidden up front for non-students, then set by
     * getNewGroup to visible when products arrive and gone when there are none or the request
     * fails.
     */
    private RelativeLayout mGroup;
    private RelativeLayout mNewGroup;


    /**
     * Opens WebViewActivity with a fixed type extra; initData sets its click handler, and no other
     * step changes it.
     */
    private ImageView mIvSuperUnderTop;

    /**
     * 新商城入口
     */
    private ImageView mIvMall;
    /**
     * Handled in onClick, which sends users without a token to the login screen instead of the
     * mall.
     */
    private TextView newMallText;
    /**
     * Starts with a click handler from initData that uses a fixed UnderId; initSuperUndersIcon
     * replaces it with the server's id and makes the icon visible when the server says to show it.
     */
    private ImageView mIvSuperUnder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run before initData, because initData and the request callbacks it starts
        // write to the fields initView assigns; in the other order those fields would still be
        // null.
        initView(view);
        initData();
        return view;
    }

    private void initView(View v) {
        mRefresh = v.findViewById(R.id.mRefresh);
        mIvMall = v.findViewById(R.id.mIvMall);
        mRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));
        mBanner = (CustomBanner) v.findViewById(R.id.mBanner);
        mPreachRoom = v.findViewById(R.id.mPreachRoom);
        RelativeLayout interview = v.findViewById(R.id.mInterviewRoom);
        RelativeLayout agreement = v.findViewById(R.id.mAgreementRoom);

        RelativeLayout under = v.findViewById(R.id.mUnderRoom);

        mPreachRoom.setOnClickListener(this);
        interview.setOnClickListener(this);
        agreement.setOnClickListener(this);

        under.setOnClickListener(this);
        mNewData = v.findViewById(R.id.mNewData);
        mNewRecycler = v.findViewById(R.id.mNewRecycler);
        mPositionRecycler = v.findViewById(R.id.mPositionRecycler);
        // The hot-product strip scrolls sideways, left to right, and is filled by getNewGroup with
        // a GroupAdapter.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        noScrollLinearLayoutManager.setScrollEnabled(true);
        mNewRecycler.setLayoutManager(noScrollLinearLayoutManager);
        // Vertical list for the job recommendations, set up with scrolling turned off; getPosition
        // or getTeaPosition puts a JobListAdapter on it.
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);
        mPositionRecycler.setLayoutManager(linearLayoutManager);
        mTeachinImg = v.findViewById(R.id.mTeachinImg);
        mTeachinName = v.findViewById(R.id.mTeachinName);
        mTeachinTime = v.findViewById(R.id.mTeachinTime);
        mTeachinLin = v.findViewById(R.id.mTeachinLin);
        mTeachinIn = v.findViewById(R.id.mTeachinIn);
        mIvJobsClass = (ImageView) v.findViewById(R.id.mIvJobsClass);
        mIvRedBagJobsList = (ImageView) v.findViewById(R.id.mIvRedBagJobsList);
        mIvJobsClass.setOnClickListener(this);
        mIvRedBagJobsList.setOnClickListener(this);
        mGroup = (RelativeLayout) v.findViewById(R.id.mGroup);
        newMallText = (TextView)v.findViewById(R.id.newMallText);
        newMallText.setOnClickListener(this);
        mNewGroup = (RelativeLayout) v.findViewById(R.id.mNewGroup);
        // Teachers never see the product sections: getNewGroup runs only in the student branch of
        // refreshData, so nothing makes these visible again for them.
        if (!AccountManager.INSTANCE.isStudent()) {
            mGroup.setVisibility(View.GONE);
            mNewGroup.setVisibility(View.GONE);
        }
        mIvSuperUnderTop = v.findViewById(R.id.mIvSuperUnderTop);
        mIvSuperUnder = v.findViewById(R.id.mIvSuperUnder);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen sends the profile and icon requests
        // again, and a successful reply replaces the icon's click handler.
        initSuperUndersIcon();
    }

    /**
     * Without a token nothing is requested, and the icon keeps the state and handler it already
     * had. Otherwise two requests run in a chain: the profile (student or teacher endpoint)
     * supplies the schoolId, and that feeds an icon-by-type request. The icon is shown only when
     * the reply's jump links parse and whetherExhibition equals "1". Any other flag value leaves
     * its visibility unchanged, and an exception while parsing is caught and ignored with the same
     * effect.
     */
    private void initSuperUndersIcon() {
        //请求活动图标 --------start
        if (!TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
            if (AccountManager.INSTANCE.isStudent()) {
                NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("getStuInfo===", "onSuccess====" + result);
                        // The second request depends on this profile reply, because the icon is
                        // looked up by the school the user belongs to.
                        NewUserInfoBean newUserInfoBean = new Gson().fromJson(result, NewUserInfoBean.class);
                        Map<String, String> map = new HashMap<>();
                        map.put("schoolId", newUserInfoBean.getResult().getSchoolId());
                        map.put("type", "student_activity");
                        NetApi.getActivityIconByType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String s) {
                                GuidePageBean guidePageBean = new Gson().fromJson(s,GuidePageBean.class);
                                try {
                                    // jumpLinks is parsed a second time, as its own JSON, into the
                                    // jump-link object that holds the show flag and the target id.
                                    SplashJumpLinkBean splashJumpLinkBean = new Gson().fromJson(guidePageBean.result.jumpLinks, SplashJumpLinkBean.class);
                                    // A missing flag makes equals throw inside the try, so the
                                    // catch below skips the icon instead of crashing the callback.
                                    if (splashJumpLinkBean.whetherExhibition.equals("1")){//需要展示活动入口
                                        // The icon is made visible even when imageUrl is empty; in
                                        // that case it just keeps whatever image the layout gave
                                        // it.
                                        if (!TextUtils.isEmpty(guidePageBean.result.imageUrl)){
                                            ImageLoad.loadSplashImage(guidePageBean.result.imageUrl,mIvSuperUnder);//加载图片
                                        }
                                        mIvSuperUnder.setVisibility(View.VISIBLE);
                                        // Replaces the fixed-id handler set in initData, so a tap
                                        // now opens the detail page for the id the server sent in
                                        // the jump link's param.
                                        mIvSuperUnder.setOnClickListener(view -> {
                                            Intent intent = new Intent(getActivity(), UndersDetailActivity.class);//跳转特活活动详情activity
                                            intent.putExtra("UnderId", splashJumpLinkBean.param);
                                            startActivity(intent);
                                        });
                                    }
                                }catch (Exception e){ }
                            }

                            @Override
                            public void onFault(String result) {

                            }

                            @Override
                            public void onNetError(String result) {

                            }
                        }));
                    }


                    @Override
                    public void onFault(String result) {

                    }

                    @Override
                    public void onNetError(String result) {

                    }
                }));

            }else{
                //老师端

                NetApi.getTeacherInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("getStuInfo===", "onSuccess====" + result);
                        NewUserInfoBean newUserInfoBean = new Gson().fromJson(result, NewUserInfoBean.class);
                        Map<String, String> map = new HashMap<>();
                        map.put("schoolId", newUserInfoBean.getResult().getSchoolId());
                        // The teacher branch asks for the same "student_activity" type as the
                        // student branch; only the profile and icon endpoints differ.
                        map.put("type", "student_activity");
                        NetApi.getTeacherActivityIconByType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String s) {
                                GuidePageBean guidePageBean = new Gson().fromJson(s,GuidePageBean.class);
                                try {
                                    SplashJumpLinkBean splashJumpLinkBean = new Gson().fromJson(guidePageBean.result.jumpLinks, SplashJumpLinkBean.class);
                                    if (splashJumpLinkBean.whetherExhibition.equals("1")) {

                                        if (!TextUtils.isEmpty(guidePageBean.result.imageUrl)) {
                                            ImageLoad.loadSplashImage(guidePageBean.result.imageUrl,mIvSuperUnder);//加载图片
                                        }
                                        mIvSuperUnder.setVisibility(View.VISIBLE);
                                        // Same replacement as in the student branch: the server's
                                        // param becomes the UnderId extra.
                                        mIvSuperUnder.setOnClickListener(view -> {
                                                    Intent intent = new Intent(getActivity(), UndersDetailActivity.class);//跳转特活活动详情activity
                                                    intent.putExtra("UnderId", splashJumpLinkBean.param);
                                                    startActivity(intent);
                                                });
                                    }
                                }catch (Exception e){ }
                            }

                            @Override
                            public void onFault(String result) {

                            }

                            @Override
                            public void onNetError(String result) {

                            }
                        }));
                    }

                    @Override
                    public void onFault(String result) {

                    }

                    @Override
                    public void onNetError(String result) {

                    }
                }));

            }
        }
        //请求活动图标 --------end
    }


    private void initData() {
        // Fallback handler that is active until an icon reply in initSuperUndersIcon installs a
        // handler with a server-supplied id.
        mIvSuperUnder.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), UndersDetailActivity.class);//跳转特活活动详情activity
            intent.putExtra("UnderId", "1396712186135146498");
            startActivity(intent);
        });
        mIvSuperUnderTop.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 8);
            startActivity(intent);
        });
        //下拉刷新
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Setting refreshing from code does not fire onRefresh, so the first load shows the
        // spinner by hand and then calls refreshData directly, taking the same path as a pull.
        mRefresh.setRefreshing(true);
        refreshData();



        //是否需要显示新入口
        if (AccountManager.INSTANCE.isStudent() && !TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
            getStu();
            NetApi.getStudentMallSwitch(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    MallSwitchBean bean=new Gson().fromJson(result,MallSwitchBean.class);
                    // Any value other than "1" leaves the mall icon as the layout defined it, with
                    // no click handler set.
                    if(bean.result.fieldValue.equals("1")){
                        mIvMall.setVisibility(View.VISIBLE);
                        mIvMall.setOnClickListener(v -> {
                            JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuHomeMall"));
                            // The mall page is opened with the token appended directly to the end
                            // of ApiConfig.NEW_MALL_URL.
                            startActivity(new Intent(getActivity(), MallWebViewActivity.class).putExtra("loadUrl", ApiConfig.NEW_MALL_URL+AccountManager.INSTANCE.getToken()));
                        });
                    }
                }

                @Override
                public void onFault(String result) {

                }

                @Override
                public void onNetError(String result) {

                }
            }));
        }
    }


    /**
     * The role is checked again on every refresh, so a pull always uses the endpoints for the
     * current account type. The requests run independently and can finish in any order, and the
     * spinner stops when the job-list request finishes even if the banner or talk requests are
     * still pending.
     */
    private void refreshData() {
        if (AccountManager.INSTANCE.isStudent()) {
            getBanner();
            getNewData();
            getNewGroup();
            getPosition();
        } else {
            getTeaBanner();
            getTeaNewData();
            getTeaPosition();
        }


    }

    /**
     * Null or empty records, a server fault and a network error all hide both product containers,
     * so a previous strip does not stay on screen after a failed refresh.
     */
    private void getNewGroup() {
        NetApi.getHotProducts(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                NewTopMallGoodsBean mallGoodsBean = new Gson().fromJson(result, NewTopMallGoodsBean.class);
                // Example: a reply with three records shows both containers with a three-item
                // strip; a reply with zero records takes the else branch.
                if (mallGoodsBean.result.records != null && mallGoodsBean.result.records.size() > 0) {
                    GroupAdapter adapter = new GroupAdapter(getActivity(), mallGoodsBean.result.records);
                    mNewRecycler.setAdapter(adapter);
                    mGroup.setVisibility(View.VISIBLE);
                    mNewGroup.setVisibility(View.VISIBLE);
                } else {
                    mGroup.setVisibility(View.GONE);
                    mNewGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFault(String result) {
                mGroup.setVisibility(View.GONE);
                mNewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String result) {
                mGroup.setVisibility(View.GONE);
                mNewGroup.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * The teacher job list copies the records into a new list and passes that list to both the
     * adapter and the click listener, so the tapped position indexes the same items the adapter
     * shows. The spinner is stopped on success, fault and network error alike, which makes this
     * the request that ends a teacher refresh.
     */
    private void getTeaPosition() {
        NetApi.getTeaRecommends(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("homeposition===", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                final List<JobListBean.ResultBean.RecordsBean> records = new ArrayList<>();
                records.addAll(jobListBean.getResult().getRecords());
                final JobListAdapter jobListAdapter = new JobListAdapter(getActivity(), records);
                mPositionRecycler.setAdapter(jobListAdapter);
                jobListAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // The teacher list logs the same analytics event name as the student list.
                        JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeHotJob"));
                        Bundle bundle = new Bundle();
                        bundle.putString("professionsId", records.get(pos).getId());
                        YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                    }
                });
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("homeposition===", "onFault====" + result);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onNetError(String result) {
                mRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * A null result hides both talk views. A fault or network error only logs, so on a failed
     * refresh the views keep the last talk they showed.
     */
    private void getTeaNewData() {
        NetApi.getTeaNewestTeachin(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getNewestTeachin====", "onSuccess===" + result);
                final HomeTeachinBean homeTeachinBean = new Gson().fromJson(result, HomeTeachinBean.class);
                if (homeTeachinBean.getResult() != null) {
                    ImageLoad.loadImage(homeTeachinBean.getResult().getLogoUrl(), mTeachinImg);
                    mTeachinName.setText(homeTeachinBean.getResult().getTitle());
                    mTeachinTime.setText(homeTeachinBean.getResult().getDate());
                    // The handler reads the id from the bean captured when this reply arrived, so
                    // a later refresh that fails leaves it pointing at the last talk that loaded.
                    mTeachinIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeNewPreach"));
                            Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                            intent.putExtra("mId", homeTeachinBean.getResult().getId());
                            startActivity(intent);
                        }
                    });
                    mNewData.setVisibility(View.VISIBLE);
                    mTeachinLin.setVisibility(View.VISIBLE);
                } else {
                    mNewData.setVisibility(View.GONE);
                    mTeachinLin.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("getNewestTeachin====", "onFault===" + result);
            }

            @Override
            public void onNetError(String result) {
                MyLogUtils.e("getNewestTeachin====", "onNetError===" + result);

            }
        }));
    }

    /**
     * Builds imgList one to one with the results, so a banner position indexes both lists alike.
     * An empty isOld is stored as "1" and treated as an old-style banner. For example, isOld ""
     * becomes "1" and opens OldBannerActivity with the whole result item, while isOld "0" opens
     * NewBannerActivity with only the id. Faults are logged and network errors ignored, so the
     * banner keeps its previous content.
     */
    private void getTeaBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        NetApi.getTeabanner(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("banner===", "onSuccess=" + result);
                final BannerBean bannerBean = new Gson().fromJson(result, BannerBean.class);
                bannerList = new ArrayList<>();
                bannerList.addAll(bannerBean.getResult());
                final ArrayList<ImageBannerBean> imgList = new ArrayList<>();
                for (int i = 0; i < bannerBean.getResult().size(); i++) {
                    if (TextUtils.isEmpty(bannerBean.getResult().get(i).getIsOld()))
                        imgList.add(new ImageBannerBean(bannerBean.getResult().get(i).getImgUrl(), bannerBean.getResult().get(i).getTitle(), bannerBean.getResult().get(i).getId(), i, "1"));
                    else
                        imgList.add(new ImageBannerBean(bannerBean.getResult().get(i).getImgUrl(), bannerBean.getResult().get(i).getTitle(), bannerBean.getResult().get(i).getId(), i, bannerBean.getResult().get(i).getIsOld()));
                }

                mBanner.setAdapter(new BannerImageAdapter(imgList));
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeBannerClick"));
                        if ("1".equals(imgList.get(position).isOld)) {
                            // The result item is cast to Serializable so it can travel whole in
                            // the intent extra.
                            startActivity(new Intent(getContext(), OldBannerActivity.class).putExtra("data", (Serializable) bannerBean.getResult().get(position)));
                        } else {
                            startActivity(new Intent(getContext(), NewBannerActivity.class).putExtra("bannerId", bannerBean.getResult().get(position).getId()));
                        }
                    }
                });
                // start() is called only after the adapter and the click listener are in place, so
                // the first page shown can already be tapped.
                mBanner.start();
            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("banner===", "onFault=" + result);
            }

            @Override
            public void onNetError(String result) {

            }
        }));
    }

    /**
     * Student version of the newest-talk section; it works like getTeaNewData with the student
     * endpoint. A null result hides both views, and failures only log.
     */
    private void getNewData() {
        NetApi.getNewestTeachin(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getNewestTeachin====", "onSuccess===" + result);
                final HomeTeachinBean homeTeachinBean = new Gson().fromJson(result, HomeTeachinBean.class);
                if (homeTeachinBean.getResult() != null) {
                    ImageLoad.loadImage(homeTeachinBean.getResult().getLogoUrl(), mTeachinImg);
                    mTeachinName.setText(homeTeachinBean.getResult().getTitle());
                    mTeachinTime.setText(homeTeachinBean.getResult().getDate());
                    mTeachinIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeNewPreach"));
                            Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                            intent.putExtra("mId", homeTeachinBean.getResult().getId());
                            startActivity(intent);
                        }
                    });
                    mNewData.setVisibility(View.VISIBLE);
                    mTeachinLin.setVisibility(View.VISIBLE);
                } else {
                    mNewData.setVisibility(View.GONE);
                    mTeachinLin.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("getNewestTeachin====", "onFault===" + result);
            }

            @Override
            public void onNetError(String result) {
                MyLogUtils.e("getNewestTeachin====", "onNetError===" + result);

            }
        }));
    }

    /**
     * Stops the spinner on every outcome, which ends a student refresh. The adapter and click
     * listener share one copied list, so a tapped position matches the shown job.
     */
    private void getPosition() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("sort", "2");
        NetApi.getRecommends(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("homeposition===", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                final List<JobListBean.ResultBean.RecordsBean> records = new ArrayList<>();
                records.addAll(jobListBean.getResult().getRecords());
                final JobListAdapter jobListAdapter = new JobListAdapter(getActivity(), records);
                mPositionRecycler.setAdapter(jobListAdapter);
                jobListAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeHotJob"));
                        Bundle bundle = new Bundle();
                        bundle.putString("professionsId", records.get(pos).getId());
                        // Opens the job detail screen through the route helper with the job id
                        // under "professionsId".
                        YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                    }
                });
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("homeposition===", "onFault====" + result);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onNetError(String result) {
                mRefresh.setRefreshing(false);
            }
        }));

    }

    /**
     * Student banner load; it works like getTeaBanner on the student endpoint, including treating
     * an empty isOld as an old-style banner.
     */
    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        NetApi.getStubanner(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("banner===", "onSuccess=" + result);
                final BannerBean bannerBean = new Gson().fromJson(result, BannerBean.class);
                bannerList = new ArrayList<>();
                bannerList.addAll(bannerBean.getResult());
                final ArrayList<ImageBannerBean> imgList = new ArrayList<>();
                for (int i = 0; i < bannerBean.getResult().size(); i++) {
                    if (TextUtils.isEmpty(bannerBean.getResult().get(i).getIsOld()))
                        imgList.add(new ImageBannerBean(bannerBean.getResult().get(i).getImgUrl(), bannerBean.getResult().get(i).getTitle(), bannerBean.getResult().get(i).getId(), i, "1"));
                    else
                        imgList.add(new ImageBannerBean(bannerBean.getResult().get(i).getImgUrl(), bannerBean.getResult().get(i).getTitle(), bannerBean.getResult().get(i).getId(), i, bannerBean.getResult().get(i).getIsOld()));
                }

                mBanner.setAdapter(new BannerImageAdapter(imgList));
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeBannerClick"));
                        // The type comes from imgList, where an empty isOld was already stored as
                        // "1", but the data handed to the screen comes from the raw result at the
                        // same position.
                        if ("1".equals(imgList.get(position).isOld)) {
                            startActivity(new Intent(getContext(), OldBannerActivity.class).putExtra("data", (Serializable) bannerBean.getResult().get(position)));
                        } else {
                            startActivity(new Intent(getContext(), NewBannerActivity.class).putExtra("bannerId", bannerBean.getResult().get(position).getId()));
                        }
                    }
                });
                mBanner.start();
            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("banner===", "onFault=" + result);
            }

            @Override
            public void onNetError(String result) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Interview and agreement open their screens only for students; teachers get a toast
        // instead, and the analytics event is logged either way. The red-bag list has no analytics
        // event.
        switch (v.getId()) {
            case R.id.mInterviewRoom:
                JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeInterviewRoom"));
                if (AccountManager.INSTANCE.isStudent())
                    startActivity(new Intent(getActivity(), InterviewActivity.class));
                else
                    Toast.makeText(getActivity(), "此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.mPreachRoom:
                JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomePreachRoom"));
                startActivity(new Intent(getActivity(), PreachActivity.class));
                break;
            case R.id.mAgreementRoom:
                JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeAgreeentRoom"));
                if (AccountManager.INSTANCE.isStudent())
                    startActivity(new Intent(getActivity(), AgreementActivity.class));
                else
                    Toast.makeText(getActivity(), "此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。", Toast.LENGTH_SHORT).show();
                break;

            case R.id.mUnderRoom:
                JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeUnderRoom"));
                startActivity(new Intent(getActivity(), UnderActivity.class));
                break;
            case R.id.mIvJobsClass:
                JAnalyticsInterface.onEvent(getActivity(), new CountEvent("StuHomeKnowledgeClassRoom"));
                startActivity(new Intent(getActivity(), KnowledgeClassroomActivity.class));
                break;
            case R.id.mIvRedBagJobsList:  //红包岗位列表
                startActivity(new Intent(getActivity(), RedBagJobListActivity.class));
                break;
            case R.id.newMallText:
                // A user with no token is sent to the login screen, and the return skips opening
                // the mall.
                if(TextUtils.isEmpty(AccountManager.INSTANCE.getToken())){//未登录
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), MallWebViewActivity.class).putExtra("loadUrl", "https://mall.example/#/?token="+AccountManager.INSTANCE.getToken()));
                break;
        }
    }

    private void getStu() {
        // On success, stores the profile fields in preferences for other screens. The chat name is
        // the prefix plus the userId: for userId "42" it becomes "yxz_formal_42", and the userId
        // alone is stored as the remarks.
        NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("spl====", result);
                NewUserInfoBean newUserInfoBean = new Gson().fromJson(result, NewUserInfoBean.class);
                PrefUtils.setString(getActivity(), "userId", newUserInfoBean.getResult().getUserId());
                PrefUtils.setString(getActivity(), "studentId", newUserInfoBean.getResult().getId());
                PrefUtils.setString(getActivity(), "userName", newUserInfoBean.getResult().getRealname());

                PrefUtils.setString(getActivity(), "JGNAME", "yxz_formal_" + newUserInfoBean.getResult().getUserId());//极光前缀+用户userId
                PrefUtils.setString(getActivity(), "JGREMARKS", newUserInfoBean.getResult().getUserId());
                PrefUtils.setString(getActivity(), "userAvatar", newUserInfoBean.getResult().getAvatarUrl());
                PrefUtils.setString(getActivity(), "userSchool", newUserInfoBean.getResult().getSchoolName());
                PrefUtils.setString(getActivity(), "schoolLogo", newUserInfoBean.getResult().getSchoolLogo());

            }

            @Override
            public void onFault(String result) {
                MyLogUtils.e("spl====", result);
                NetErrorBean netErrorBean = new Gson().fromJson(result, NetErrorBean.class);
                // Code "-1" logs out of the chat client, opens the login screen and passes the
                // host activity to ActivityCollector.finishActivity. SYS2036 does nothing, and any
                // other unmatched code is ignored too.
                if ("-1".equals(netErrorBean.getCode())) {
                    JMessageClient.logout();
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    ActivityCollector.finishActivity(getActivity());
                } else if ("SYS2036".equals(netErrorBean.getCode())) {
                    //角色错误
                } else if ("SYS2073".equals(netErrorBean.getCode())) {
                    //学生信息还未完善
                    Intent intent = new Intent(getActivity(), IntentionActivity.class);
                    // The extras type "spl" and request code 666 are what the intention screen and
                    // any result handling receive for this path.
                    IntentExtras intentExtras = new IntentExtras();
                    intentExtras.setType("spl");
                    intent.putExtra("extras", intentExtras);
                    startActivityForResult(intent, 666);
                }
            }

            @Override
            public void onNetError(String result) {

            }
        }));
    }

}
