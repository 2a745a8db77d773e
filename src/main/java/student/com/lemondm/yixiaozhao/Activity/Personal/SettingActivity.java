/*
 * Settings screen that wires each row to an action: password and phone changes open other screens,
 * cache clearing wipes local storage, the push switch stops or resumes JPush, and logout opens the
 * login screen before telling the server. For student accounts it first loads the student profile,
 * then that student's online-resume permission, and the checkbox posts changes using the profile
 * id. The version check compares the installed version code with the server's highest. When an
 * update exists, it stores the APK URL in a field and posts a download event. The EventBus
 * subscriber, registered in onCreate and unregistered in onDestroy, reads that field to start the
 * download.
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.User.ChangePhoneActivity;
import student.com.lemondm.yixiaozhao.Activity.User.ForgetPwdActivity;
import student.com.lemondm.yixiaozhao.Bean.AllowLookOnlineResumeBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean;
import student.com.lemondm.yixiaozhao.Bean.UpdataBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.APKVersionCodeUtils;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.DataCleanManager;
import student.com.lemondm.yixiaozhao.Utils.DownLoadApk;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;

/**
 * Acts as the shared click listener for most rows; the copy row, the push switch and the resume
 * checkbox have their own listeners set in initView and initData.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCache;
    private LinearLayout mCallMe;
    private TextView mVersionName;//版本名称
    /**
     * Assigned only by the download event handler; onActivityResult later calls installApk on
     * whichever instance was created last.
     */
    private DownLoadApk downLoadApk;
    /**
     * Written by getNewVersion just before it posts the download event, and read by onEvent to
     * build the downloader.
     */
    private String downloadUrl;//新版apk的下载地址
    private AppCompatCheckBox mCheckBoxResume; //是否允许企业查看我的简历
    private LinearLayout mLlResume; //查看在线简历布局
    private TextView mTvResumeTips; //是否允许企业查看我的简历提示文本

    /**
     * Stays null until getStuInfo succeeds, and always for non-students, so the checkbox listener
     * ignores clicks until a student id is known.
     */
    private NewUserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_setting);
        // initView must run first, because initData writes to the views it looks up, such as
        // mVersionName, mCache and mLlResume.
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getType()) {
            case download:
                // Each download event makes a fresh DownLoadApk from the current downloadUrl,
                // replacing any earlier instance.
                downLoadApk = new DownLoadApk(this, downloadUrl);
                downLoadApk.downloadApk();
                break;

        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.mTitle);
        tv.setText("设置");
        LinearLayout mChangePwd = (LinearLayout) findViewById(R.id.mChangePwd);
        LinearLayout mChangePhone = (LinearLayout) findViewById(R.id.mChangePhone);
        LinearLayout mClearCache = (LinearLayout) findViewById(R.id.mClearCache);
        mCache = (TextView) findViewById(R.id.mCache);
        mVersionName = (TextView) findViewById(R.id.mVersionName);
        LinearLayout mVersion = (LinearLayout) findViewById(R.id.mVersion);
        Button mLogout = (Button) findViewById(R.id.mLogout);
        mCallMe = (LinearLayout) findViewById(R.id.mCallMe);
        mChangePwd.setOnClickListener(this);
        mChangePhone.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mVersion.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
        findViewById(R.id.tv_us).setOnClickListener(this);
        mCallMe.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", "example_account"));
            showMessage("复制成功");
        });
        mCheckBoxResume = findViewById(R.id.mCheckBoxResume);
        mTvResumeTips = findViewById(R.id.mTvResumeTips);
        mLlResume = findViewById(R.id.mLlResume);

        SwitchCompat mSwitchPost = (SwitchCompat) findViewById(R.id.mSwitchPush);

        // The switch is set to the current push state before its listener is attached below, so
        // this initial setChecked does not call stopPush or resumePush.
        boolean isPush = JPushInterface.isPushStopped(getApplicationContext());
        if (isPush) {
            mSwitchPost.setChecked(false);
        } else {
            mSwitchPost.setChecked(true);
        }

        mSwitchPost.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (isCheck) {
                JPushInterface.resumePush(getApplicationContext());
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
        });

        //隐私权政策
        findViewById(R.id.mPrivacy).setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        String versionName = APKVersionCodeUtils.getVerName(SettingActivity.this);
        mVersionName.setText(versionName);
        try {
            // getCacheSize may throw; the exception is only logged and the label keeps its layout
            // text.
            String totalCacheSize = DataCleanManager.getCacheSize(getCacheDir());
            mCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-students make no profile request, so userInfoBean stays null and the checkbox stays
        // inert.
        if (AccountManager.INSTANCE.isStudent()) {
            // 如果用户是学生，那么就显示查看在线简历布局
            mLlResume.setVisibility(View.VISIBLE);
            mTvResumeTips.setVisibility(View.VISIBLE);
            getAllowLookOnlineResume();
        } else {
            // 否则隐藏在线简历布局
            mLlResume.setVisibility(View.GONE);
            mTvResumeTips.setVisibility(View.GONE);
        }

        mCheckBoxResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 学生信息尚未加载时无法提交
                if (userInfoBean == null) {
                    return;
                }
                //1：允许  0：不允许
                String allowLookOnlineResume = mCheckBoxResume.isChecked() ? "1" : "0";
                Map<String, Object> parmaMap = new HashMap<>();
                parmaMap.put("studentId", userInfoBean.getResult().getId());
                parmaMap.put("allowLookOnlineResume", allowLookOnlineResume);
                String json = new Gson().toJson(parmaMap);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                NetApi.updateAllowLookOnlineResume(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        showMessage("修改成功");
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        showMessage(errorBean.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        // On a network error the box is flipped back to its state before the
                        // click; on a server fault it keeps the new state and only shows the
                        // message.
                        mCheckBoxResume.setChecked(!mCheckBoxResume.isChecked());
                    }
                }));
            }
        });
    }

    private void getAllowLookOnlineResume() {
        // The two requests are chained because the permission query needs the student id from the
        // profile. If the first fails, userInfoBean stays null and the box keeps its default.
        NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                userInfoBean = new Gson().fromJson(result, NewUserInfoBean.class);
                // 查询该学生是否允许企业查看在线简历
                Map<String, Object> map = new HashMap<>();
                map.put("studentId", userInfoBean.getResult().getId());
                NetApi.getAllowLookOnlineResume(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        AllowLookOnlineResumeBean bean = new Gson().fromJson(result, AllowLookOnlineResumeBean.class);
                        // Only the exact string "1" checks the box; null, empty, "0" or any other
                        // value leaves it unchecked.
                        if (!TextUtils.isEmpty(bean.result) && bean.result.equals("1")) {
                            mCheckBoxResume.setChecked(true);
                        } else {
                            //默认
                            mCheckBoxResume.setChecked(false);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onNetError(String msg) {

                    }
                }));
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mChangePwd:
                Intent changePwdIntent = new Intent(SettingActivity.this, ForgetPwdActivity.class);
                // ForgetPwdActivity is reused for changing the password, told apart by the "type"
                // extra "2".
                changePwdIntent.putExtra("type", "2");
                startActivity(changePwdIntent);
                break;
            case R.id.mChangePhone:
                Intent changePhoneIntent = new Intent(SettingActivity.this, ChangePhoneActivity.class);
                changePhoneIntent.putExtra("type", "change");
                startActivity(changePhoneIntent);
                break;
            case R.id.mClearCache:
                DataCleanManager.cleanInternalCache(SettingActivity.this);
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                DataCleanManager.cleanDatabases(SettingActivity.this);
                DataCleanManager.cleanDatabases(SettingActivity.this);
                // The label is reset to a fixed text rather than measured again after the clean.
                mCache.setText("0.00K");
                break;
            case R.id.mLogout:
                // The login screen is started and the IM session logged out before the server
                // logout. Its callbacks clear the local account later, after this screen has been
                // handed to ActivityCollector.
                startActivity(new Intent(SettingActivity.this, NewLoginActivity.class));
                JMessageClient.logout();
                ActivityCollector.finishActivity(this);
                mLogout();
                break;
            case R.id.tv_use:
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity picks its page from the integer "type" extra; this row passes 1
                // and the next passes 9.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_us:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("type", 9);
                startActivity(intent2);
                break;

            case R.id.mPrivacy:
                PrivacyActivity.start(this);
                break;
            case R.id.mVersion:
                getNewVersion();
                break;
        }
    }

    /**
     * The logout endpoint is chosen by account role. The local account is cleared whether or not
     * the server call succeeds.
     */
    private void mLogout() {
        if (AccountManager.INSTANCE.isStudent()) {
            stuLogout();
        } else {
            teaLogout();
        }
    }

    private void stuLogout() {
        NetApi.logout(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AccountManager.INSTANCE.logOut();
            }

            @Override
            public void onFault(String errorMsg) {
                AccountManager.INSTANCE.logOut();
            }

            @Override
            public void onNetError(String msg) {
                AccountManager.INSTANCE.logOut();
            }
        }));
    }

    private void teaLogout() {
        // Mirrors stuLogout but calls the teacher endpoint; all three outcomes clear the local
        // account.
        NetApi.teaLogout(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AccountManager.INSTANCE.logOut();
            }

            @Override
            public void onFault(String errorMsg) {
                AccountManager.INSTANCE.logOut();
            }

            @Override
            public void onNetError(String msg) {
                AccountManager.INSTANCE.logOut();
            }
        }));
    }


    /****************
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的群key
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles this scheme; the catch shows a toast
        // and returns false instead of crashing.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void getNewVersion() {
        // Read once here and captured by the callback for the comparison below.
        int ver = APKVersionCodeUtils.getVersionCode(SettingActivity.this);
        Map<String, String> parmaMap = new HashMap<String, String>();
        parmaMap.put("type", "2");
        NetApi.getAppMaxVersion(parmaMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UpdataBean bean = new Gson().fromJson(result, UpdataBean.class);
                // Missing result, missing versionOrder or an empty apkUrl are all reported as
                // already latest. Otherwise, with installed 12 and server 12 there is no update,
                // while server 13 goes on to download.
                if (bean.result == null || bean.result.versionOrder == null || TextUtils.isEmpty(bean.result.apkUrl)
                        || ver >= bean.result.versionOrder) {
                    showMessage("已是最新版本");
                    return;
                }
                downloadUrl = bean.result.apkUrl;
                // The download is not started here but handed to the EventBus subscriber, which
                // reads the downloadUrl field just set.
                EventBus.getDefault().post(new Event.Builder().setType(EventType.download).build());
            }

            @Override
            public void onFault(String errorMsg) {
                // The fault string is parsed as a NetErrorBean so its message can be shown.
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_OK installs, using the DownLoadApk made by the last
        // download event.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            downLoadApk.installApk();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so no event reaches this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
