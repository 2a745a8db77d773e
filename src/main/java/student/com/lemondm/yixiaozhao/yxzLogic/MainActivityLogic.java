/*
 * Drives the main screen's four-tab bottom bar and its fragment pager, and starts several tasks
 * from the constructor: a JG login check, a clipboard jump check and a server version check. The
 * activity is reached only through ActivityProvider. currentItemIndex is the shared selection
 * state; tab clicks, data-bus messages and setLivePos write it, and it is saved into the instance
 * state bundle. initTabBottom must run first, because the bus observers and later methods use the
 * fields it fills. When the server reports a newer version, its APK URL is kept in preferences,
 * and a later updateAPK message reads it back to download after a storage permission check.
 */
package student.com.lemondm.yixiaozhao.yxzLogic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.student.yxzjob.common.ui.component.tab.YxzFragmentTabView;
import com.student.yxzjob.common.ui.component.tab.YxzTabViewAdapter;
import com.student.yxzjob.library.util.AppGlobals;
import com.student.yxzjob.library.util.YxzDataBus;
import com.student.yxzjob.library.util.xUtils;
import com.student.yxzjob.ui.tab.bottom.YxzTabBottomInfo;
import com.student.yxzjob.ui.tab.bottom.YxzTabBottomLayout;
import com.student.yxzjob.ui.tab.common.IYxzTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UnderActivity;
import student.com.lemondm.yixiaozhao.Bean.UpdataBean;
import student.com.lemondm.yixiaozhao.Bean.WebOpenAppJumpBean;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.APKVersionCodeUtils;
import student.com.lemondm.yixiaozhao.Utils.ClipBoardUtil;
import student.com.lemondm.yixiaozhao.Utils.DownLoadApk;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.View.UpdateAppAlertPPW;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzAccount.JmessageManager;
import student.com.lemondm.yixiaozhao.yxzFragment.home.HomePageFragment;
import student.com.lemondm.yixiaozhao.yxzFragment.message.MessagePageFragment;
import student.com.lemondm.yixiaozhao.yxzFragment.profession.ProfessionPageFragment;
import student.com.lemondm.yixiaozhao.yxzFragment.profile.ProfilePageFragment;
import student.com.lemondm.yixiaozhao.yxzPopupWindow.TeachAppPPW;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Description: 初始化tab底层栏
 */
public class MainActivityLogic {

    //保存当前的角标
    private static final String SAVED_CURRENT_ID = "SAVED_CURREND_ID";

    /**
     * The pager that shows one fragment per infoList entry; it is set in initFragmentTabView.
     */
    private YxzFragmentTabView fragmentTabView;
    /**
     * Position equals tab index: 0 home, 1 school recruitment, 2 messages, 3 profile. The
     * setCurrentItem calls and the showTeachAppPPW cases rely on this order.
     */
    private List<YxzTabBottomInfo<?>> infoList;
    /**
     * Kept so that a later version response can dismiss the popup already showing before it opens
     * a new one.
     */
    private UpdateAppAlertPPW updateAppAlertPPW;
    private YxzTabBottomLayout yxzTabBottomLayout;
    //当前选中的角标
    private int currentItemIndex;
    /**
     * The only route to the activity's views, resources, fragment manager and lifecycle.
     */
    private ActivityProvider activityProvider;

    /**
     * The saved index is restored before initTabBottom, so defaultSelected picks the saved tab;
     * without a bundle the index stays 0, which is home.
     */
    public MainActivityLogic(ActivityProvider activityProvider,Bundle savedInstanceState) {
        this.activityProvider = activityProvider;
        if (savedInstanceState != null) {
            currentItemIndex = savedInstanceState.getInt(SAVED_CURRENT_ID);
        }
        //初始化Tab底部栏
        initTabBottom();

        //检查极光SDk是否登录，如果未登录则登录
        initJG();

        //检查是否存储剪切板内容，用于跳转分享界面
        checkCopyJump();

        //获取服务器最新版本
        getNewVersion();

        //接收选中快速赚钱或专业定制fragment的消息
        YxzDataBus.INSTANCE.with("selectHomeMoneyProfessionFragment")
                .observerSticky(activityProvider.getLifecycleOwner(), false, new Observer<Object>() {
                    // The pager, the index and the bar are updated together so that they stay in
                    // step.
                    @Override
                    public void onChanged(Object o) {
                        //设置选中第一个fragment
                        fragmentTabView.setCurrentItem(0);
                        //指定图标的选中状态
                        currentItemIndex = 0;
                        //更新底部的tab bar
                        yxzTabBottomLayout.defaultSelected(infoList.get(currentItemIndex));
                    }
                });

        //接收选中发打招呼消息fragment的消息
        YxzDataBus.INSTANCE.with("selectMessageSendHelloFragment")
                .observerSticky(activityProvider.getLifecycleOwner(), false, new Observer<Object>() {
                    // Index 2 is the message tab in infoList.
                    @Override
                    public void onChanged(Object o) {
                        //设置选中第三个fragment
                        fragmentTabView.setCurrentItem(2);
                        //指定图标的选中状态
                        currentItemIndex = 2;
                        //更新底部的tab bar
                        yxzTabBottomLayout.defaultSelected(infoList.get(currentItemIndex));
                    }
                });
        
        //选中校园fragment
        YxzDataBus.INSTANCE.with("selectMySchoolTab")
                .observerSticky(activityProvider.getLifecycleOwner(), false, new Observer<Object>() {
                    // The same three steps with index 1, the school recruitment tab.
                    @Override
                    public void onChanged(Object o) {
                        //设置选中第二个fragment
                        fragmentTabView.setCurrentItem(1);
                        //指定图标的选中状态
                        currentItemIndex = 1;
                        //更新底部的tab bar
                        yxzTabBottomLayout.defaultSelected(infoList.get(currentItemIndex));
                    }
                });
    }

    /**  检查极光SDk是否登录，如果未登录则登录*/
    private void initJG() {
        // Logs in only when JmessageManager reports no current JG login.
        if (!JmessageManager.INSTANCE.isLoginJg()) {
            JmessageManager.INSTANCE.loginJG();
        }
    }

    /** 保存当前选中的索引*/
    public void onSaveInstanceState(Bundle outState) {
        // The constructor reads this value back from the bundle.
        outState.putInt(SAVED_CURRENT_ID, currentItemIndex);
    }

    /** 返回用于管理滑滑动ViewPager的fragment的控件*/
    public YxzFragmentTabView getFragmentTabView() {
        return fragmentTabView;
    }

    /** 返回底部的tab 布局*/
    public YxzTabBottomLayout getYxzTabBottomLayout() {
        return yxzTabBottomLayout;
    }

    /** 返回底部的tab bar的集合*/
    public List<YxzTabBottomInfo<?>> getInfoList() {
        return infoList;
    }

    /** 初始化底部的tab布局*/
    private void initTabBottom() {
        //找到底部的tab布局
        yxzTabBottomLayout = activityProvider.findViewById(R.id.tab_bottom_layout);
        //创建tab实体对象的集合
        infoList = new ArrayList<>();
        //默认颜色和选中颜色
        int defaultColor = activityProvider.getResources().getColor(R.color.tab_bottom_default_color);
        // All four tabs share the same pair of colors.
        int tintColor = activityProvider.getResources().getColor(R.color.tab_bottom_tint_color);

        //创建首页tab bar对象
        YxzTabBottomInfo<?> shouyeInfo = new YxzTabBottomInfo<>(
                "首页", "fonts/iconfont.ttf", activityProvider.getString(R.string.tab_default_shouye), null
                , defaultColor, tintColor);
        // Each tab carries a fragment class, not an instance; the pager adapter builds the
        // fragment from it.
        shouyeInfo.fragment = HomePageFragment.class;

        //创建本校招聘tab bar对象
        YxzTabBottomInfo<?> recommendInfo = new YxzTabBottomInfo<>(
                "本校招聘", "fonts/iconfont.ttf", activityProvider.getString(R.string.tab_default_benxiaozhaopin), null
                , defaultColor, tintColor);

        recommendInfo.fragment = ProfessionPageFragment.class;

        //创建消息tab bar对象
        YxzTabBottomInfo<?> xiaoxiInfo = new YxzTabBottomInfo<>("消息",
                "fonts/iconfont.ttf", activityProvider.getString(R.string.tab_default_xiaoxi), null
                , defaultColor, tintColor);
        xiaoxiInfo.fragment = MessagePageFragment.class;

        //创建我的tab bar对象
        YxzTabBottomInfo<?> wodeInfo = new YxzTabBottomInfo<>("我的",
                "fonts/iconfont.ttf", activityProvider.getString(R.string.tab_default_wode), null
                , defaultColor, tintColor);
        wodeInfo.fragment = ProfilePageFragment.class;

        //加入list中
        infoList.add(shouyeInfo);
        // The order of these adds defines the tab indices used throughout the class.
        infoList.add(recommendInfo);
        infoList.add(xiaoxiInfo);
        infoList.add(wodeInfo);

        //添加tab布局集合
        yxzTabBottomLayout.inflateInfo(infoList);

        //初始化viewpager管理fragment的控件
        initFragmentTabView();
        //给tab bottom添加切换监听
        yxzTabBottomLayout.addTabSelectedChangeListener(new IYxzTabLayout.OnTabSelectedListener<YxzTabBottomInfo<?>>() {
            @Override
            public void onTabSelectedChange(final int index, YxzTabBottomInfo<?> newInfo, YxzTabBottomInfo<?> oldInfo) {

                // Tab 1 needs a login. When logged out, the login flow starts, a toast is shown,
                // and the method returns without switching; the observer makes the switch once
                // login reports back.
                if (index == 1 && !AccountManager.INSTANCE.isLogin()) {
                    AccountManager.INSTANCE.login(activityProvider.getActivity(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean b) {
                            fragmentTabView.setCurrentItem(index);
                            currentItemIndex = index;
                        }
                    });
                    xUtils.INSTANCE.showToast("请先登录");
                    return;
                }

                // Every other case, including tab 1 when logged in, switches at once.
                fragmentTabView.setCurrentItem(index);
                currentItemIndex = index;
                //未登录不弹出提醒框
                if (AccountManager.INSTANCE.isLogin()) {
                    // Tutorial popups are shown only to logged-in users.
                    showTeachAppPPW(index);
                }
            }
        });

        //默认选中当前角标
        yxzTabBottomLayout.defaultSelected(infoList.get(currentItemIndex));
    }

    /** 首次切换tab提示*/
    private void showTeachAppPPW(int index) {
        // An index outside 0 to 3 leaves backgroundId null, so no popup is shown.
        Integer backgroundId = null;
        String key = "";
        switch (index) {
            case 0:
                backgroundId = R.drawable.teach_app_ppw1;
                key = "TeachApp1";
                break;
            case 1:
                backgroundId = R.drawable.teach_app_ppw2;
                key = "TeachApp2";
                break;
            case 2:
                backgroundId = R.drawable.teach_app_ppw3;
                key = "TeachApp3";
                break;
            case 3:
                backgroundId = R.drawable.teach_app_ppw4;
                key = "TeachApp4";
                break;
        }

        // Shown only while the key's preference flag is false; for example, tab 2 with TeachApp3
        // unset opens the third tutorial image.
        if (!PrefUtils.getBoolean(AppGlobals.INSTANCE.get(), key, false) && backgroundId != null) {
            // dismissOnBackPressed is false, so the back key cannot close this popup.
            new XPopup.Builder(activityProvider.getActivity())
                    .hasStatusBar(true)
                    .hasStatusBarShadow(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new TeachAppPPW(activityProvider.getActivity(), key, backgroundId))
                    .show();
        }
    }

    /** 初始化viewpager管理fragment的控件*/
    private void initFragmentTabView() {
        // The adapter is built from the same infoList as the bar, so pager pages and tabs line up
        // by index. This method runs before the listener and defaultSelected are set up, so
        // fragmentTabView is never null when they use it.
        YxzTabViewAdapter tabViewAdapter = new YxzTabViewAdapter(activityProvider.getSupportFragmentManager(), infoList);
        // 给FragmentTabView 设置 Adapter与对应的Tab 实体类数据
        //找到viewpager布局控件
        fragmentTabView = activityProvider.findViewById(R.id.fragment_tab_view);
        //将相应的fragment类设置进去，viewpager会内部创建出来
        fragmentTabView.setAdapter(tabViewAdapter);
    }

    /** 查询剪切板是否有包含id值和跳转类型的json字符串数据，使用gson进行解析*/
    public void checkCopyJump() {
        try {
            // Posting to the decor view defers the clipboard read to a later main-thread turn; the
            // outer try covers failures in reaching the window.
            activityProvider.getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //查询剪切板的内容
                String stickerData = ClipBoardUtil.paste();
                //立即清理剪切板内容
                ClipBoardUtil.clear();

                // The clipboard is cleared just before this, so one copied link is acted on only
                // once. Parse errors and unknown types are swallowed and nothing opens.
                try {
                    // Example: a parsed bean with type openjobinfo and id 42 opens the profession
                    // detail screen with professionsId set to 42.
                    if (!TextUtils.isEmpty(stickerData)) {
                        Gson gson = new Gson();
                        //将json格式转成类对象
                        WebOpenAppJumpBean webOpenAppJumpBean = gson.fromJson(stickerData, WebOpenAppJumpBean.class);
                        //判断跳转类型是否正确
                        if (webOpenAppJumpBean != null && !TextUtils.isEmpty(webOpenAppJumpBean.type)) {
                            //根据类型来跳转相应的页面
                            switch (webOpenAppJumpBean.type) {
                                //专业定制
                                case "openjobinfo":
                                    // Only openjobinfo requires a non-empty id; the two cases
                                    // below pass id through unchecked.
                                    if (!TextUtils.isEmpty(webOpenAppJumpBean.id)) {
                                        //携带bundle数据
                                        Bundle bundle = new Bundle();
                                        bundle.putString("professionsId", webOpenAppJumpBean.id);
                                        //开始启动界面
                                        YxzRoute.INSTANCE.startActivity(activityProvider.getActivity(),
                                                bundle,
                                                YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                                    }
                                    break;
                                // Opens the banner screen with the id as bannerId.
                                case "studentBanner":
                                    activityProvider.getActivity().startActivity(new Intent(activityProvider.getActivity(),
                                            NewBannerActivity.class)
                                            .putExtra("bannerId", webOpenAppJumpBean.id));
                                    break;

                                // Opens the under screen with the id as searchId.
                                case "studentUnders":
                                    activityProvider.getActivity().startActivity(new Intent(activityProvider.getActivity(), UnderActivity.class)
                                            .putExtra("searchId", webOpenAppJumpBean.id));
                                    break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }


            }

        });
        } catch (Exception ignored) {
        }

    }

    /**获取服务器最新版本*/
    private void getNewVersion(){
        // The installed version code, compared below against the server's versionOrder.
        int versionCode = APKVersionCodeUtils.getVersionCode(activityProvider.getActivity());
        Map<String,String> params = new HashMap<>();
        // The request sends type 2 as a fixed parameter.
        params.put("type","2");
        NetApi.getAppMaxVersion(params,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UpdataBean updataBean = new Gson().fromJson(result,UpdataBean.class);
                // With no versionOrder or no APK URL, no prompt is shown.
                if(updataBean.result.versionOrder == null || TextUtils.isEmpty(updataBean.result.apkUrl))
                    return;

                // Example: local 30 against server 31 shows the popup; 31 against 31 does nothing.
                if(versionCode < updataBean.result.versionOrder){
                    // Saved because downloadApk reads the URL back from preferences later, after
                    // this response is gone.
                    PrefUtils.setString(activityProvider.getActivity(),"UPDATE_APP_URL",updataBean.result.apkUrl);

                    // Closes any earlier update popup so that two are never stacked.
                    if(updateAppAlertPPW != null) {
                        updateAppAlertPPW.dismiss();
                    }

                    updateAppAlertPPW = (UpdateAppAlertPPW) new XPopup.Builder(activityProvider.getActivity())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new UpdateAppAlertPPW(activityProvider.getActivity(),updataBean.result.title,updataBean.result.version,updataBean.result.content, updataBean.result.forceUpdate));

                    updateAppAlertPPW.show();
                }
            }

            // Network errors are ignored: no popup and no retry.
            @Override
            public void onNetError(String msg) {

            }

            // Server faults are ignored in the same way.
            @Override
            public void onFault(String errMsg) {

            }
        }));

        //接收更新apk的信号
        YxzDataBus.INSTANCE.with("updateAPK").observerSticky(activityProvider.getLifecycleOwner(), true, new Observer<Object>() {
            // An updateAPK message starts the permission check and then the download.
            @Override
            public void onChanged(Object o) {
                checkStorageDownLoadApk();
            }
        });
    }

    //下载Apk
    private DownLoadApk downLoadApk;

    /** 检查读写权限*/
    private void checkStorageDownLoadApk() {
        // If storage permission is already held, the download starts at once without a request.
        if (XXPermissions.hasPermission(activityProvider.getActivity(), Permission.Group.STORAGE)) {
            downloadApk();
        }else {
            XXPermissions.with(activityProvider.getActivity())
                    // 申请存储卡读写权限
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Starts the download once the request reports a grant.
                            downloadApk();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true the user is sent to the permission settings
                            // screen; otherwise only a toast explains the refusal.
                            if (quick) {
                                XXPermissions.startPermissionActivity(activityProvider.getActivity());
                            } else {
                                xUtils.INSTANCE.showToast("您未同意授权文件读取权限");
                            }
                        }
                    });
        }
    }

    private void downloadApk() {
        // Reads the URL that getNewVersion stored under UPDATE_APP_URL.
        downLoadApk = new DownLoadApk(activityProvider.getActivity(), PrefUtils.getString(activityProvider.getActivity(),"UPDATE_APP_URL",""));
        downLoadApk.downloadApk();
    }

    /** 设置直播item*/
    public void setLivePos() {
        // The same selection steps as the selectMySchoolTab observer, fixed at index 1.
        fragmentTabView.setCurrentItem(1);
        //指定图标的选中状态
        currentItemIndex = 1;
        //更新底部的tab bar
        yxzTabBottomLayout.defaultSelected(infoList.get(1));

    }

    /**
     * Separates this logic from a concrete activity type; the host activity supplies each of these
     * calls.
     */
    public interface ActivityProvider{
        FragmentManager getSupportFragmentManager();
        Activity getActivity();
        Resources getResources();
        String getString(int id);
        LifecycleOwner getLifecycleOwner();
        <T extends View> T findViewById(int id);
    }
}
