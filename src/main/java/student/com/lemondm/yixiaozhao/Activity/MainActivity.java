/*
 * Runs the app's main screen: four tab pages in a pager driven by a bottom navigation bar, with an
 * unread badge on the third tab. On each resume it refreshes the badge, logs in to JMessage, and
 * checks the clipboard for a jump request. If that login fails, it resets the chat password over
 * REST once and retries. On each start it checks for a newer APK and then may show a greeting
 * popup. EventBus events (login, dot, download, jump to messages) and scan results from the QR
 * activity steer the tabs, the badge, downloads and navigation to other screens.
 */
package student.com.lemondm.yixiaozhao.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.student.yxzjob.library.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UnderActivity;
import student.com.lemondm.yixiaozhao.Activity.User.ForgetPwdActivity;
import student.com.lemondm.yixiaozhao.Adapter.MainViewPagerAdapter;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.QrCompanyUndersSignBean;
import student.com.lemondm.yixiaozhao.Bean.ResumeStatusBean;
import student.com.lemondm.yixiaozhao.Bean.UpdataBean;
import student.com.lemondm.yixiaozhao.Bean.WebOpenAppJumpBean;
import student.com.lemondm.yixiaozhao.Event.JumpToMessageEvent;
import student.com.lemondm.yixiaozhao.Fragments.HomeFragment;
import student.com.lemondm.yixiaozhao.Fragments.MessageFragment;
import student.com.lemondm.yixiaozhao.Fragments.PersonalFragment;
import student.com.lemondm.yixiaozhao.Fragments.RecruitFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OKHttpUtils;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.QRCode.activity.CaptureActivity;
import student.com.lemondm.yixiaozhao.Utils.APKVersionCodeUtils;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.ClipBoardUtil;
import student.com.lemondm.yixiaozhao.Utils.DownLoadApk;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.PrivateUtils;
import student.com.lemondm.yixiaozhao.Utils.StatusBarUtil;
import student.com.lemondm.yixiaozhao.View.BottomNavigationViewHelper;
import student.com.lemondm.yixiaozhao.View.NoScrollViewPager;
import student.com.lemondm.yixiaozhao.View.UpdateAppAlertPPW;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Registers with EventBus for its whole life, from onCreate to onDestroy. Keeps the pager index
 * and the bottom navigation selection in step through changeNavigationButton.
 */
public class MainActivity extends BaseActivity {

    /**
     * Holds the four tab fragments. Its current index is passed to changeNavigationButton as the
     * tab being left, which decides whether the home icon must change.
     */
    private NoScrollViewPager mViewPager;
    private MainViewPagerAdapter viewPagerAdapter;
    /**
     * Order is home, recruit, message, personal (indices 0 to 3). Those indices are the ones the
     * navigation listener, the analytics switch and the message badge (index 2) all assume.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always count as more than 2000 ms ago.
     */
    private long firstTime = 0;
    /**
     * Badge inflated from dot_main and added to the third navigation item. setRedDot looks up its
     * count text inside it.
     */
    private View messageDotView;

    private BottomNavigationView navigation;
    private BottomNavigationMenuView menuView;
    /**
     * itemView is the home item (child 0), refetched on each changeNavigationButton call;
     * messageItem is child 2 and carries the badge.
     */
    private BottomNavigationItemView itemView,messageItem;

    /**
     * Request code for the unknown-sources settings screen; onActivityResult installs the
     * downloaded APK when that screen returns RESULT_OK.
     */
    public  static  final  int INSTALL_PACKAGES_REQUESTCODE = 0x01 ;

    /**
     * Home tab logo URL, reread from preferences each time changeNavigationButton runs.
     */
    private String schoolLogo;

    /**
     * Created by downloadApk; the install branch of onActivityResult calls installApk on it.
     */
    private DownLoadApk downLoadApk;
    /**
     * Non-null once an update popup has been built. queryStuHello shows no greeting while it is
     * set, and nothing here sets it back to null.
     */
    private UpdateAppAlertPPW updateAppAlertPPW;
    /**
     * Allows only one automatic password reset per login attempt. Cleared before each fresh login
     * and on success; set on the first failure. It is read and written inside SDK and network
     * callbacks.
     */
    private volatile boolean jgPwdReset;


    /**
     * Registers with EventBus before initView and initData, so events posted by the requests
     * initData starts have a subscriber. Then, if the just-registered flag is 1, it prompts once
     * for a new password.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        initData();

        //如果是刚注册成功，修改密码
        if (1 == PrefUtils.getInt(MainActivity.this, "changePassWord", 0)) {
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .isDestroyOnDismiss(true)
                    .asConfirm("", "恭喜同学注册成功，为了保证账户安全，请立即去修改登录密码"
                            , "再想想", "去修改", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(MainActivity.this, ForgetPwdActivity.class);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                }
                            }, null, false, R.layout.my_confim_popup)
                    .show();
            // The flag is cleared right after the popup is shown, so the prompt appears once
            // whichever button the user picks.
            PrefUtils.setInt(MainActivity.this, "changePassWord",0);
        }
    }

    /**
     * No threadMode is given, so this runs on the poster's thread. Only a "login" message with ID
     * 1 is handled: the reset guard is cleared, JMessage login runs with the stored credentials,
     * and the pager jumps to the home page without animation.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMsg()) {
            case "login":
                if (event.getID() == 1){
                    jgPwdReset = false;
                    loginJG(PrefUtils.getString(this,"JGNAME",""),PrefUtils.getString(this,"JGREMARKS",""));
                    mViewPager.setCurrentItem(0,false);
                }
                break;
        }
    }


    /**
     * Called from each onResume. Clearing jgPwdReset first gives every resume one fresh
     * password-reset chance if the login fails.
     */
    private void JGIsLogin() {
        jgPwdReset = false;
        loginJG(PrefUtils.getString(this,"JGNAME",""),PrefUtils.getString(this,"JGREMARKS",""));
    }

    /**
     * Result code 0 means success: a refresh Event is posted and the conversation list is cached
     * in MyApplication. On the first non-zero result the guard is set and changeJGpwd resets the
     * password and logs in again. Trace: login fails, flag false to true, reset returns 204,
     * loginJG fails again, flag already true, so it stops there.
     */
    private void loginJG(String name, String pwd) {
        MyLogUtils.e("JIGUANG-JMessage","======极光登录=====");
        JMessageClient.login(name, pwd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                MyLogUtils.e("JIGUANG-JMessage","极光登录操作返回结果" + responseMessage + "++++错误代码++++" + responseCode);
                if (responseCode == 0) {
                    jgPwdReset = false;
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.refresh).build());
                    MyApplication.setChatList(JMessageClient.getConversationList());
                } else if (!jgPwdReset) {
                    jgPwdReset = true;
                    changeJGpwd(name, pwd);

                }
            }
        });
    }

    // 登录失败时重设极光密码，成功后重新登录
    private void changeJGpwd(String name, String pwd) {
        // Builds the JSON body {"new_password": pwd} for a PUT to the user's password endpoint
        // under the chat server's REST API, keyed by the user name.
        Map params = new HashMap<>();
        params.put("new_password", pwd);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);// 把bean转成json格式字符串
        //路径
        String url = "https://api.im.jpush.cn/v1/users/" + name + "/password";
        MyLogUtils.e("JIGUANG-JMessage==", "" + url);
        // The request goes through OKHttpUtils.putData; on an IOException only a log line is
        // written, and jgPwdReset stays true until the next JGIsLogin or login event.
        OKHttpUtils.getInstance().putData(url, jsonStr, new OKHttpUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                int code = response.code();
                MyLogUtils.e("JIGUANG-JMessage===", "result: " + result);
                MyLogUtils.e("JIGUANG-JMessage===", "code: " + code);
                // Only a 204 response triggers the retry. The credentials are reread from
                // preferences rather than taken from the parameters, so the latest stored values
                // are used. Any other code is only logged.
                if (code == 204) {
                    MyLogUtils.e("JIGUANG-JMessage===", "login: 登录操作");
                    String username = PrefUtils.getString(MainActivity.this,"JGNAME","");
                    String password = PrefUtils.getString(MainActivity.this,"JGREMARKS","");
                    loginJG(username, password);
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                MyLogUtils.e("JIGUANG-JMessage===", "IOException: " + e.getMessage());
            }
        });
    }


    /**
     * Runs on the main thread. A dot event refreshes the badge; a download event goes through the
     * storage permission check before downloading. Other event types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getType()) {
            case dot:
                setRedDot();
                break;
            case download:
                checkStorageDownLoadApk();
                break;

        }

    }





    /**
     * Downloads at once if storage access is already granted. Otherwise it asks, and runs
     * downloadApk in the grant callback regardless of the all flag.
     */
    private void checkStorageDownLoadApk() {
        if (XXPermissions.hasPermission(MainActivity.this, Permission.Group.STORAGE)){
            downloadApk();
        }else {
            XXPermissions.with(MainActivity.this)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            downloadApk();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // never means the user has denied the permission permanently, so the
                            // app's permission settings screen is opened instead of showing a
                            // toast.
                            if (never) {
                                XXPermissions.startPermissionActivity(MainActivity.this);
                            } else {
                                showMessage("您未同意授权文件读取权限");
                            }
                        }
                    });
        }
    }

    private void downloadApk() {
        // The APK URL comes from UPDATE_APP_URL, which getNewVersion stores when it finds a newer
        // version; if none was stored the default is an empty string.
        downLoadApk = new DownLoadApk(this,PrefUtils.getString(this,"UPDATE_APP_URL",""));
        downLoadApk.downloadApk();
    }

    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新api
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    /**
     * Priority order: JMessage unread messages show as a number in a 20 dp badge; failing that, a
     * positive unreadCount preference shows a blank 10 dp dot; otherwise the badge is hidden.
     * Example: 150 unread gives "99", while 0 unread with 3 notices gives an empty dot. Any
     * exception is caught, so badge trouble never reaches the caller.
     */
    private void setRedDot() {
        try {
            TextView mTvAllCount = messageDotView.findViewById(R.id.mTvAllCount);

            int count = JMessageClient.getAllUnReadMsgCount();
            //网络通知未读数量
            int unreadNotice = PrefUtils.getInt(getContext(), "unreadCount", 0);
            // The count is capped before the visibility test, so a two-digit number is the widest
            // text the badge ever gets.
            if (count>99)
                count = 99;
            if (count > 0) { //是否有极光的消息
                ViewGroup.LayoutParams layoutParams = mTvAllCount.getLayoutParams();
                // The size is set in pixels through dp2Px so the badge keeps the same physical
                // size on any screen density.
                layoutParams.width = dp2Px(20);
                layoutParams.height = dp2Px(20);
                mTvAllCount.setLayoutParams(layoutParams);
                mTvAllCount.setText(String.valueOf(count));
                mTvAllCount.setText(String.valueOf(count));
                mTvAllCount.setVisibility(View.VISIBLE);
            } else {
                if (unreadNotice > 0) { //是否有本地消息中心的消息
                    ViewGroup.LayoutParams layoutParams = mTvAllCount.getLayoutParams();
                    layoutParams.width = dp2Px(10);
                    layoutParams.height = dp2Px(10);
                    mTvAllCount.setLayoutParams(layoutParams);
                    mTvAllCount.setVisibility(View.VISIBLE);
                    mTvAllCount.setText("");
                } else {
                    mTvAllCount.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }


    //红点消消看
    @Override
    protected void onResume() {
        // Order on each resume: badge refresh, chat login, then the clipboard check, which is
        // posted to run later on the main thread.
        super.onResume();
        setRedDot();
        //检查登录没有，防止极光被T，被T之后需要重新进行登录
        JGIsLogin();
        checkCopyJump();
    }


    /**
     * The menu is inflated in code. setItemIconTintList(null) lets the icons keep their own
     * drawable colours, which the home icon swapping in changeNavigationButton depends on.
     */
    private void initView() {
        navigation = findViewById(R.id.navigation);

        navigation.setItemIconTintList(null);
        navigation.inflateMenu(R.menu.navigation_bottom);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        if (menuView == null) {
            // The first child of BottomNavigationView is its menu view, whose children are the
            // item views in menu order.
            menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        }

        // Inflated with menuView as the parent but not attached, so the layout params resolve. The
        // view is then added to the third item itself, so the badge follows that item.
        messageDotView = LayoutInflater.from(this)
                .inflate(R.layout.dot_main, menuView, false);

        messageItem = (BottomNavigationItemView) menuView.getChildAt(2);
        messageItem.addView(messageDotView);

        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
    }

    private void initData() {
        // loadFragments must run first because it creates viewPagerAdapter. A limit of 3 keeps all
        // four pages alive (the current one plus three).
        loadFragments();
        mViewPager.setOffscreenPageLimit(3);//3表示缓存3个页面
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Passing -1 as the previous tab makes the entering-home branch run (v2 != 0) and skips
        // the leaving-home branch, so the correct home icon is set at launch.
        changeNavigationButton(0,-1);//打开程序设为首页
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Records one analytics count event per tab index; the event names match the fragment
            // order 0 to 3.
            @Override
            public void onPageSelected(int position) {
                System.out.println("页面被选择:" + position);
                switch (position){
                    case 0:
                        CountEvent event0 = new CountEvent("HomePageTabBarSele");
                        JAnalyticsInterface.onEvent(MainActivity.this, event0);
                        break;
                    case 1:
                        CountEvent event1 = new CountEvent("RecruitmentTabBarSele");
                        JAnalyticsInterface.onEvent(MainActivity.this, event1);
                        break;
                    case 2:
                        CountEvent event2 = new CountEvent("MessageTabBarSele");
                        JAnalyticsInterface.onEvent(MainActivity.this, event2);
                        break;
                    case 3:
                        CountEvent event3 = new CountEvent("MyselfCenterSele");
                        JAnalyticsInterface.onEvent(MainActivity.this, event3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both requests start together once the pages are set up; neither waits for the other.
        getResume();
        initBatchStuUndersSignIn();
    }

    /**
     * 学生批量线上签到，成功后弹窗提示
     */
    private void initBatchStuUndersSignIn() {
        // Runs only for a student with a non-empty token. Success shows a static popup; failures
        // are ignored without any message.
        if (AccountManager.INSTANCE.isStudent() && !TextUtils.isEmpty(AccountManager.INSTANCE.getToken())){
            NetApi.addBatchStuUnderSignIn(
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            new XPopup.Builder(MainActivity.this)
                                    .isDestroyOnDismiss(true)
                                    .asConfirm("", "", null, null, null, null, false,R.layout.sign_online_unders_succes_ontbt_ppw)
                                    .show();

                        }

                        @Override
                        public void onFault(String errorMsg) {

                        }

                        @Override
                        public void onNetError(String error) {

                        }
                    })
            );
        }
    }

    /**
     * 检查是否有简历
     */
    private void getResume() {
        // Stores the resume state in MyApplication. The online flag comes straight from the
        // result; an appendix sets the id, name and preview URL, and no appendix clears the
        // appendix flag. Failures leave the previous values in place.
        NetApi.getResumes(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("getResumes========","onSuccess==="+result);
                        ResumeStatusBean resumeStatusBean = new Gson().fromJson(result,ResumeStatusBean.class);
                        MyApplication.setOnlineIshave(resumeStatusBean.getResult().isOnlineResume());
                        if (resumeStatusBean.getResult().getAppendix()!=null){
                            MyApplication.setAppendixIshave(true);
                            MyApplication.setResumeId(resumeStatusBean.getResult().getAppendix().getId());
                            String previewUrl = resumeStatusBean.getResult().getAppendix().getPreviewUrl();
                            String base="http://app.example/schoolappserver";
                            String url = resumeStatusBean.getResult().getAppendix().getUrl();
                            // Fallback when the server gives no preview URL: an absolute url
                            // (starting with "http", which also matches https) is used as is;
                            // otherwise the fixed server base is prefixed, so "/files/a.pdf"
                            // becomes base + "/files/a.pdf".
                            if (TextUtils.isEmpty(previewUrl)){
                                if (url.startsWith("http")){
                                    previewUrl=url;
                                }else {
                                    previewUrl=base+url;
                                }
                            }
                            String name = resumeStatusBean.getResult().getAppendix().getName();
                            MyApplication.setResumeUrl(previewUrl);
                            MyApplication.setResumeName(name);

                        }else{
                            MyApplication.setAppendixIshave(false);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onNetError(String error) {

                    }
                }));
    }

    /**
     * Runs from each onStart with type "2". A popup appears only when apkUrl is non-empty and the
     * local versionCode is below versionOrder: local 120 against server 121 shows it, while 121
     * against 121 does not.
     */
    private void getNewVersion() {
        int versionCode = APKVersionCodeUtils.getVersionCode(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("type","2");
        NetApi.getAppMaxVersion(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        UpdataBean bean = new Gson().fromJson(result, UpdataBean.class);
                        if(bean.result.versionOrder != null){
                            if (!TextUtils.isEmpty(bean.result.apkUrl) && versionCode < bean.result.versionOrder.intValue()){
                                // The URL is saved before the popup appears, so a later download
                                // event reads it from preferences.
                                PrefUtils.setString(MainActivity.this,"UPDATE_APP_URL",bean.result.apkUrl);
                                // Any popup from an earlier onStart is dismissed first so update
                                // popups never stack. The new one can't be closed by back or an
                                // outside tap.
                                if (updateAppAlertPPW!=null){
                                    updateAppAlertPPW.dismiss();
                                }
                                updateAppAlertPPW = (UpdateAppAlertPPW) new XPopup.Builder(getContext())
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new UpdateAppAlertPPW(MainActivity.this, bean.result.title, bean.result.version, bean.result.content,bean.result.forceUpdate));
                                updateAppAlertPPW.show();
                            }
                        }
                        // queryStuHello is called from success, fault and network error alike, so
                        // the greeting check always follows the version check, whatever its
                        // outcome.
                        queryStuHello();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        queryStuHello();
                    }

                    @Override
                    public void onNetError(String error) {
                        queryStuHello();
                    }
                }));
    }

    private void queryStuHello() {
//查询问候语
        if (updateAppAlertPPW==null && !TextUtils.isEmpty(SPUtil.INSTANCE.getString("USER_ID"))&&AccountManager.INSTANCE.isStudent()){
            NetApi.getStuHelloAlter(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                        new XPopup.Builder(MainActivity.this.getContext())
                                .isDestroyOnDismiss(true)
                                .isDestroyOnDismiss(true)
                                .asConfirm("", "众多企业主动与你打招呼，不要错过好职位哦~"
                                        , null, "立即去查看", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The posted JumpToMessageEvent is handled by
                                                // selectProfession in this class, which switches to
                                                // the message tab.
                                                EventBus.getDefault().post(new JumpToMessageEvent());
                                            }
                                        }, null, false, R.layout.talent_sea_message_ppw)
                                .show();
                }

                @Override
                public void onFault(String errorMsg) {

                }

                @Override
                public void onNetError(String error) {

                }
            }));
        }
    }


    /**
     * 加载页面
     */
    private void loadFragments() {
        // The add order, not the variable names, fixes the page order. Called once from initData;
        // calling it again would append four more fragments to the same list.
        HomeFragment fragment1 = new HomeFragment();
        MessageFragment fragment2 = new MessageFragment();
        RecruitFragment fragment3 = new RecruitFragment();
        PersonalFragment fragment4 = new PersonalFragment();

        fragments.add(fragment1);
        fragments.add(fragment3);
        fragments.add(fragment2);
        fragments.add(fragment4);
        viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
    }



    /**
     * Back needs a double press within 2000 ms. Trace: a press at t=10000 with firstTime 0 shows
     * the toast and stores 10000; a press at 11500 (1500 ms later) finishes every activity; a
     * press at 12500 instead would show the toast again. Returning true stops the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                showShort(this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAllActivity();

            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    //Toast消息
    public static void showShort(Context context, CharSequence message) {
        // Static, so it works with any Context. The text is set after creation rather than passed
        // to makeText.
        Toast toast = Toast.makeText(context, null,Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }


    /**
     * Mirrors the registration in onCreate so EventBus keeps no reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The scan branch needs non-null data, request code 200 and RESULT_SCANNED. The install branch
     * sits outside the data check, so it still runs when the settings screen returns no Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtils.e("sacn===onActivityResult",requestCode+"===onActivityResult+++相册图片===resultCode=="+resultCode);
        if (data != null) {
            if (requestCode == 200){
                if (resultCode == CaptureActivity.RESULT_SCANNED){

                String s = data.getStringExtra("qrString");
                    MyLogUtils.e("string======截取前==", s);
                String string = s;
                // The scanned text is matched against fixed marker substrings, tried in a set
                // order. For the first three, the text after the marker is parsed as JSON;
                // anything matching no marker and no mall link is opened in the web view.
                if (s.indexOf("04c7cf812d55a7656553cc758531812e=")!=-1) {//公司二维码
                    // split with limit -1 keeps trailing empty parts, so a marker at the very end
                    // gives [1] = "" rather than an index error. If the marker appears twice, [1]
                    // is only the middle segment.
                    string = s.split("04c7cf812d55a7656553cc758531812e=", -1)[1];


                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String type = jsonObject.optString("type");
                        // Only id is passed on; the company page opens even if id is missing, in
                        // which case optString yields an empty string.
                        String id = jsonObject.optString("id");
                            Intent intent = new Intent(this, CompanyInfoActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (s.indexOf("13da41701d4f4bc0a0b8e49d7d0071ea=")!=-1) {//线下招聘
                    string = s.split("13da41701d4f4bc0a0b8e49d7d0071ea=", -1)[1];
                    // An empty tail means no payload, so the raw scanned text is shown in the web
                    // view with type 3.
                    if (TextUtils.isEmpty(string)) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("url", s);
                        startActivity(intent);
                    } else {
                        try {
                            QrCompanyUndersSignBean qrCompanyUndersSignBean = new Gson().fromJson(string, QrCompanyUndersSignBean.class);
                            if (qrCompanyUndersSignBean != null) {
                                // Both ids are required. The sign-in request is sent and the
                                // company page opens at once, without waiting for the sign-in
                                // result.
                                if (!TextUtils.isEmpty(qrCompanyUndersSignBean.conpanyId)&&!TextUtils.isEmpty(qrCompanyUndersSignBean.undersId)) {
                                    HashMap<String, String> params = new HashMap();
                                    params.put("underId", qrCompanyUndersSignBean.undersId);
                                    params.put("channel", "QR_CODE");
                                    NetApi.addStuUnderSignIn(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                        @Override
                                        public void onSuccess(String result) {
                                            showMessage("签到成功");
                                        }

                                        @Override
                                        public void onFault(String errorMsg) {

                                        }

                                        @Override
                                        public void onNetError(String error) {

                                        }
                                    }));

                                    Intent intent = new Intent(this, CompanyInfoActivity.class);
                                    intent.putExtra("id", qrCompanyUndersSignBean.conpanyId);
                                    intent.putExtra("undersId", qrCompanyUndersSignBean.undersId);
                                    startActivity(intent);
                                } else {
                                    showMessage("未知二维码");
                                }
                            } else {
                                showMessage("未知二维码");
                            }
                        } catch (Exception e) {
                            showMessage("未知二维码");
                        }
                    }
                }else if (s.indexOf("e045ff6faee1453fa584baaf89062377=")!=-1) {//线上签到

                    string = s.split("e045ff6faee1453fa584baaf89062377=", -1)[1];

                    try {
                        QrCompanyUndersSignBean qrCompanyUndersSignBean = new Gson().fromJson(string, QrCompanyUndersSignBean.class);
                        if (qrCompanyUndersSignBean != null) {
                            // This marker needs only undersId. Success shows the sign-in popup; a
                            // fault shows the server's message parsed from the NetErrorBean JSON.
                            if (!TextUtils.isEmpty(qrCompanyUndersSignBean.undersId)) {
                                HashMap<String, String> params = new HashMap();
                                params.put("underId", qrCompanyUndersSignBean.undersId);
                                params.put("channel", "QR_CODE");
                                NetApi.addStuUnderSignIn(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        new XPopup.Builder(MainActivity.this)
                                                .isDestroyOnDismiss(true)
                                                .asConfirm("", "", null, null, null, null, false,R.layout.sign_succes_ontbt_ppw)
                                                .show();

                                    }

                                    @Override
                                    public void onFault(String errorMsg) {
                                        NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                                        showMessage(netErrorBean.getMessage());
                                    }

                                    @Override
                                    public void onNetError(String error) {

                                    }
                                }));
                            } else {
                                showMessage("未知二维码");
                            }
                        } else {
                            showMessage("未知二维码");
                        }
                    } catch (Exception e) {
                        showMessage("未知二维码");
                    }
                }else  if (s.indexOf("6c463306499a44578eb4c85eb420c898=")!=-1) {//线下签到
                    // This marker is not processed; the user only gets a hint toast.
                    showMessage("请扫描学生线下签到码完成扫码签到哦~");
                }else if (s.trim().startsWith("http://mall.example/goods-module/goods?goods_id=")){//跳转到商城详情
                    if (!TextUtils.isEmpty(AccountManager.INSTANCE.getToken())){
                        if (!s.contains("&token=")){
                            // If no token parameter is present, the trimmed link is switched to
                            // https and "&token=" plus the current token is appended. A link that
                            // already carries a token is opened untouched.
                            StringBuilder builder = new StringBuilder(s.trim().replaceFirst("http://", "https://"));
                            builder.append("&token=").append(AccountManager.INSTANCE.getToken());
                            startActivity(new Intent(this, MallWebViewActivity.class).putExtra("loadUrl",builder.toString()));
                        }else {
                            startActivity(new Intent(this, MallWebViewActivity.class).putExtra("loadUrl",s));
                        }
                    }else {
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }
                }
                else {
                    Intent intent1 = new Intent(this, WebViewActivity.class);
                    intent1.putExtra("type", 3);
                    intent1.putExtra("url", s);
                    startActivity(intent1);
                }
            }
    }
        }
        // Needs the downLoadApk created by downloadApk earlier in this activity's life.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE){
            if (resultCode==RESULT_OK){
                downLoadApk.installApk();
            }
        }

    }

    @Override
    protected void onStart() {
        // Each start runs PrivateUtils.init and then the version check, so returning from another
        // activity checks the version again.
        super.onStart();
        PrivateUtils.init(MainActivity.this,true);
        getNewVersion();
    }


    /**
     * Converts dp to pixels with the screen density, adding 0.5 before truncating to round to
     * nearest: 20 dp at density 1.33 gives 26.6 + 0.5 = 27.1, so 27 px.
     */
    private int dp2Px(int dpVal) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /*切换底部导航页面，并在进入或离开首页时更换首页图标（有校园Logo时显示Logo）*/
    private void changeNavigationButton(Integer v1,Integer v2) {
        //获取menuView；
        menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        //获取首个子项
        itemView = (BottomNavigationItemView) menuView.getChildAt(0);

        // v1 is the target tab and v2 the current one. Entering home from another tab (v1 0, v2
        // not 0) shows the logo at 40 dp with a fully transparent label, or the default home icon
        // at 24 dp with a dark label if no logo is stored. Leaving home (v2 0, v1 not 0) shows the
        // grey inactive icon. Home to home and moves between other tabs leave the icon alone; the
        // pager then jumps without animation.
        schoolLogo = PrefUtils.getString(this,"schoolLogo","");

        if (v1 == 0 && v2!=0){
            if (!TextUtils.isEmpty(schoolLogo)){
                BottomNavigationViewHelper.loadUrlNavHome(navigation,0,schoolLogo);
                itemView.setIconSize(dp2Px(40));
                // Alpha 00 makes the label invisible so only the logo shows.
                itemView.setTextColor(ColorStateList.valueOf(Color.parseColor("#00FFFFFF")));
            }else {
                itemView.setIconSize(dp2Px(24));
                BottomNavigationViewHelper.loadDrawNavHome(navigation,0,getResources().getDrawable(R.drawable.home));
                itemView.setTextColor(ColorStateList.valueOf(Color.parseColor("#282828")));
            }
        }
        if (v2==0 && v1!=0){
            itemView.setIconSize(dp2Px(24));
            BottomNavigationViewHelper.loadDrawNavHome(navigation,0,getResources().getDrawable(R.drawable.home_default));
            itemView.setTextColor(ColorStateList.valueOf(Color.parseColor("#7F7F7F")));
        }
        mViewPager.setCurrentItem (v1,false);
    }

    /**
     * Maps each menu id to its page index and passes the current page as the one being left.
     * Returning true marks the item selected; an unknown id returns false and selects nothing.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.bottom_home://首页
                    changeNavigationButton(0,mViewPager.getCurrentItem());
                    return true;
                case R.id.bottom_jobs://招聘
                    changeNavigationButton(1,mViewPager.getCurrentItem());
                    return true;
                case R.id.bottom_message://消息
                    changeNavigationButton(2,mViewPager.getCurrentItem());
                    return true;
                case R.id.bottom_me://我的
                    changeNavigationButton(3,mViewPager.getCurrentItem());
                    return true;
            }
            return false;
        }
    };

    /**
     * 查看粘贴板是否包含跳转信息。
     */
    private void checkCopyJump() {
        // Posted to the decor view so it runs on the main thread after the current resume work.
        // The clipboard is cleared right after reading, whatever it held, so the same text is
        // never handled twice. Text that is not JSON throws, and the exception is caught.
        try {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String paste = ClipBoardUtil.paste();
                    ClipBoardUtil.clear();
                    try {
                        if (!TextUtils.isEmpty(paste)) {
                            Gson gson = new Gson();
                            WebOpenAppJumpBean result = gson.fromJson(paste, WebOpenAppJumpBean.class);
                            if (result != null && !TextUtils.isEmpty(result.type)) {
                                // Handles three jump types: a banner page, a job detail (only when
                                // id is non-empty), and a recruiting event search. Any other type
                                // is ignored.
                                switch (result.type) {
                                    case "studentBanner":
                                        startActivity(new Intent(getContext(), NewBannerActivity.class).putExtra("bannerId", result.id));
                                        break;
                                    case "openjobinfo":
                                        if (!TextUtils.isEmpty(result.id)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("professionsId", result.id);
                                            // Opens the profession detail through YxzRoute, with
                                            // the id under the key professionsId.
                                            YxzRoute.INSTANCE.startActivity(BaseActivity.context,
                                                    bundle,
                                                    YxzRoute.Destination.PROFESSIONS_DETAIL,
                                                    -1);
                                        }
                                        break;
                                    case "studentUnders":
                                        startActivity(new Intent(MainActivity.this, UnderActivity.class).putExtra("searchId", result.id));
                                        break;

                                }
                            }
                        }
                    }catch (Exception e){}
                }
            });
        }catch (Exception e){}
    }

    /**
     * Jumps to the message tab. changeNavigationButton(2, 2) only moves the pager, since neither
     * home branch runs. After 500 ms the third menu item is selected, which calls the navigation
     * listener once more with index 2 for both arguments, so the icons don't change again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectProfession(JumpToMessageEvent event) {
        changeNavigationButton(2,2);
        mViewPager.setCurrentItem(2);
        navigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
            }
        },500);
    }
}
