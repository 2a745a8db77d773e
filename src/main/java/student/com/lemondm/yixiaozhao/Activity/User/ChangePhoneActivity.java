/*
 * Lets the user either change their phone number or bind a phone to a third-party login, depending
 * on the "type" intent extra ("change" or "bind"). Every request picks a student or teacher
 * endpoint through AccountManager.isStudent(). The code button checks the number, asks for an SMS
 * code and starts a 60-second countdown on myHandler. The OK button re-checks the number and the
 * code through check(), then sends the change or bind request. A successful change sends the user
 * back to NewLoginActivity, while a student bind stores the returned token and ID and logs into
 * JMessage, resetting the JMessage password once and retrying if that login fails.
 */
package student.com.lemondm.yixiaozhao.Activity.User;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.student.yxzjob.library.util.SPUtil;
import com.student.yxzjob.library.util.YxzDataBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import student.com.lemondm.yixiaozhao.Bean.CodeBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.PlatformSerializable;
import student.com.lemondm.yixiaozhao.Bean.StuLoginBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OKHttpUtils;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PhoneUtils;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.SoftHideKeyBoardUtil;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trimmed number last read from mPhone by check() or by a get-code method; the change and bind
     * requests send this field, so they depend on check() having run just before them.
     */
    private String phoneNumber;
    /**
     * Trimmed verification code, set only by check() and read by the change and bind requests.
     */
    private String code;
    private EditText mPhone, mCode;
    private TextView mGetCode;

    private TextView title, mChangeText;

    /**
     * Flow selector taken from the "type" extra; only "change" and "bind" are handled by the
     * switches in initData and onClick.
     */
    private String mType;

    //判断身份的
    private String mRole = "1";//1是学生 2是教师
    /**
     * mChoose shows the current role label and mNoChoose is the toggle; onClick swaps both texts
     * together with mRole.
     */
    private TextView mChoose;
    private TextView mNoChoose;
    private LinearLayout mBindLinear;
    /**
     * Third-party profile passed in as the "platform" extra; its WeChat flag, IDs, nickname,
     * gender and avatar feed the bind requests, and the get-code methods store the entered phone
     * into it.
     */
    private PlatformSerializable platform;

    /**
     * Non-cancelable dialog built once in initView; loginJG dismisses it on a successful JMessage
     * login and onDestroy dismisses and clears it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        /*
         注册软键盘的展开和关闭的监听
         */
        SoftHideKeyBoardUtil.assistActivity(this);

        // The extra has to be present, because a Java switch on a null String throws
        // NullPointerException in initData and again in onClick.
        mType = getIntent().getStringExtra("type");
        platform = (PlatformSerializable) getIntent().getSerializableExtra("platform");
        // A missing platform extra falls back to an empty PlatformSerializable, so the get-code
        // methods can still call setPhone on it.
        if (platform == null) {
            platform = new PlatformSerializable();
        }

        // initView has to run first because initData writes to the title, mChangeText and
        // mBindLinear views that it looks up.
        initView();
        initData();
    }

    private void initData() {
        // Change mode shows the explanatory text and hides the role block; bind mode does the
        // reverse. Any other type matches no case and leaves the layout defaults as they are.
        switch (mType) {
            case "change":
                title.setText("换绑手机号");
                mChangeText.setVisibility(View.VISIBLE);
                mBindLinear.setVisibility(View.GONE);
                break;
            case "bind":
                title.setText("绑定手机号");
                mChangeText.setVisibility(View.GONE);
                mBindLinear.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.mTitle);
        mChangeText = (TextView) findViewById(R.id.mChangeText);
        mPhone = (EditText) findViewById(R.id.mPhone);
        mCode = (EditText) findViewById(R.id.mCode);
        mGetCode = (TextView) findViewById(R.id.mGetCode);
        mGetCode.setOnClickListener(this);
        Button mOk = (Button) findViewById(R.id.mOK);
        mOk.setOnClickListener(this);

        mBindLinear = (LinearLayout) findViewById(R.id.mBindLinear);
        mChoose = (TextView) findViewById(R.id.mChoose);
        mNoChoose = (TextView) findViewById(R.id.mNoChoose);
        mNoChoose.setOnClickListener(this);


        // Created once here and reused; setCancelable(false) keeps a back press from closing it
        // while it is shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("请稍后~");
    }

    @Override
    public void onClick(View view) {
        // For both the code button and the OK button, the endpoint is chosen by
        // AccountManager.isStudent() together with mType.
        switch (view.getId()) {
            case R.id.mGetCode:
                //获取验证码的  请求该接口
                switch (mType) {
                    case "change":
                        if (AccountManager.INSTANCE.isStudent()) {
                            getPassCode();
                        } else {
                            getTeacherPassCode();
                        }
                        break;
                    case "bind":
                        if (AccountManager.INSTANCE.isStudent()) {
                            getBindCode();
                        } else {
                            getTeacherBindCode();
                        }
                        break;
                }
                break;
            case R.id.mNoChoose:
                // Toggles between "2" and "1"; any value other than "2" switches to "2". For
                // example, the default "1" becomes "2" and the labels become 我是老师 / 切换学生.
                if ("2".equals(mRole)) {
                    mRole = "1";
                    mChoose.setText("我是学生");
                    mNoChoose.setText("切换老师");
                } else {
                    mRole = "2";
                    mChoose.setText("我是老师");
                    mNoChoose.setText("切换学生");
                }
                break;
            case R.id.mOK:
                //校验输入后请求换绑或绑定手机号的接口
                if (check()) {
                    switch (mType) {
                        case "change":
                            if (AccountManager.INSTANCE.isStudent()) {
                                changephone();
                            } else {
                                changeTeacherphone();
                            }
                            break;
                        case "bind":
                            if (AccountManager.INSTANCE.isStudent()) {
                                bindPhone();
                            } else {
                                bindTeacherPhone();
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends the number and code read by check(); on success the user goes to the login screen and
     * this screen is closed through ActivityCollector.
     */
    private void changeTeacherphone() {
        //老师换绑手机号的接口
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", code);
        NetApi.changeTeaMobile(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("changephone", result);
                Toast.makeText(ChangePhoneActivity.this, "修改成功，即将返回登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ChangePhoneActivity.this, NewLoginActivity.class));
                ActivityCollector.finishActivity(ChangePhoneActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("changephone", errorMsg);
                // The error string is parsed as JSON into CodeBean and its message is shown as a
                // toast.
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //老师绑定手机
    private void bindTeacherPhone() {
        // Query parameters carry the mobile, the code, the JPush registration ID and bindType;
        // bindType is "1" when platform.getIsWecht() is 1 and "2" for any other value.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", phoneNumber);//手机号码
        param.put("code", code);//验证码
        param.put("jpushId", JPushInterface.getRegistrationID(this));//极光id
        if (platform.getIsWecht() == 1) {
            param.put("bindType", "1");//绑定类型，1：微信绑定
        } else {
            param.put("bindType", "2");
        }

        //第三方登录数据
        Map<String, String> other = new HashMap<>();
        // Profile fields go into a separate map that is sent as the JSON request body; gender "m"
        // maps to "1", "f" to "2", and anything else to "0" in this teacher path.
        other.put("openid", platform.getUserId());
        other.put("unionid", platform.getUnionid());
        other.put("nickname", platform.getUserName());
        if (platform.getUserGender().equals("m")) {
            other.put("sex", "1");
        } else if (platform.getUserGender().equals("f")) {
            other.put("sex", "2");
        } else {
            other.put("sex", "0");
        }
        other.put("headimgUrl", platform.getUserIcon());
        String wechatJson = new Gson().toJson(other);
        MyLogUtils.e("wechatlogin=====", "wechatJson===" + wechatJson);

        // The body is sent as UTF-8 JSON, while the params map travels alongside it in the same
        // NetApi call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wechatJson);
        NetApi.newBindTeacherPhone(body, param, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("bind====", "onSuccess" + result);
                // The teacher bind only reports success and closes this screen; it stores no token
                // and does no JMessage login.
                showMessage("绑定成功");
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("bind====", "onFault" + errorMsg);
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }, this));
    }

    //老师换绑获取验证码
    private void getTeacherPassCode() {
        // Same number validation as check() but without the code; a blank or invalid number shows
        // a toast, and no SMS is requested.
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        platform.setPhone(phoneNumber);

        // The countdown starts before the request answers, so the button stays disabled for the
        // whole countdown even if sending fails.
        mGetCode.setClickable(false);
        countDown();
        NetApi.sendTeacherMobileSms(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("sms===", "onSuccess===" + result);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("sms===", "onFault===" + errorMsg);
                // This SMS error body is parsed as NetErrorBean, not CodeBean.
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChangePhoneActivity.this, netErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //老师绑定获取验证码
    private void getTeacherBindCode() {
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        platform.setPhone(phoneNumber);

        // As in the change flow, the teacher bind starts the countdown right away, which is why
        // onSuccess below has nothing left to do.
        mGetCode.setClickable(false);
        countDown();
        NetApi.sendTeacherBindSms(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFault(String errorMsg) {
                // Bind SMS errors are parsed as CodeBean and shown as a toast.
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    /**
     * Unlike the other code requests, the student bind starts the countdown only in onSuccess, and
     * onFault and onNetError re-enable the button so the user can retry at once.
     */
    private void getBindCode() {
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        platform.setPhone(phoneNumber);

        // Disabled before the request so repeated taps cannot send a second SMS while this one is
        // pending.
        mGetCode.setClickable(false);

        NetApi.sendBindSms(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                countDown();
            }

            @Override
            public void onFault(String errorMsg) {
                mGetCode.setClickable(true);
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {
                mGetCode.setClickable(true);
            }
        }));
    }

    /**
     * Reads both inputs into the shared fields and validates in order: empty number, then
     * PhoneUtils.isMobileNo, then empty code. The first failure shows its toast and returns false,
     * so an empty number with an empty code reports only the number.
     */
    private boolean check() {
        code = mCode.getText().toString().trim();
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void bindPhone() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", phoneNumber);//手机号码
        param.put("code", code);//验证码
        param.put("jpushId", JPushInterface.getRegistrationID(this));//极光id
        // Same parameter and body layout as bindTeacherPhone, except that an unknown gender is
        // sent as "保密" instead of "0".
        if (platform.getIsWecht() == 1) {
            param.put("bindType", "1");//绑定类型，1：微信绑定
        } else {
            param.put("bindType", "2");
        }

        //第三方登录数据
        Map<String, String> other = new HashMap<>();
        other.put("openid", platform.getUserId());
        other.put("unionid", platform.getUnionid());
        other.put("nickname", platform.getUserName());
        if (platform.getUserGender().equals("m")) {
            other.put("sex", "1");
        } else if (platform.getUserGender().equals("f")) {
            other.put("sex", "2");
        } else {
            other.put("sex", "保密");
        }
        other.put("headimgUrl", platform.getUserIcon());
        String wechatJson = new Gson().toJson(other);
        MyLogUtils.e("wechatlogin=====", "wechatJson===" + wechatJson);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wechatJson);

        NetApi.newBindPhone(body, param, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("bind====", "onSuccess");
                Gson gson = new Gson();
                // The result is parsed into StuLoginBean; the token and ID go to SPUtil under
                // USER_TOKEN and USER_ID. A sticky "login" event on the LoginStatus channel lets
                // observers that subscribe later still receive it.
                StuLoginBean stuLoginBean = gson.fromJson(result, StuLoginBean.class);
                String token = stuLoginBean.getResult().getToken();
                String id = stuLoginBean.getResult().getId();
                String strId = stuLoginBean.getResult().getStrId();

                SPUtil.INSTANCE.putString("USER_TOKEN", token);
                SPUtil.INSTANCE.putString("USER_ID", id);
                YxzDataBus.INSTANCE.with("LoginStatus").postStickyData("login");

                // A non-empty strId takes priority over id; for example, id "42" with an empty
                // strId gives userId "42".
                String userId = id;
                if (!TextUtils.isEmpty(strId))
                    userId = strId;

                // The JMessage user name is "yxz_formal_" plus userId, and userId itself is used
                // as the password. Both are saved so that changeJGpwd can read them back for the
                // retry.
                PrefUtils.setString(ChangePhoneActivity.this, "JGNAME", "yxz_formal_" + userId);
                PrefUtils.setString(ChangePhoneActivity.this, "JGREMARKS", userId);

                loginJG(PrefUtils.getString(ChangePhoneActivity.this, "JGNAME", ""), userId);

                // The screen closes only when needInfo is 1; for any other value it stays open
                // after binding.
                if (stuLoginBean.getResult().getNeedInfo() == 1) {
                    ActivityCollector.finishActivity(ChangePhoneActivity.this);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("bind====", "onFault" + errorMsg);
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onNetError(String msg) {

            }
        }, this));
    }

    /**
     * Limits the JMessage password reset to once per activity instance: after one failed login
     * triggers changeJGpwd, later failures are only logged.
     */
    private boolean jgPwdReset;

    /**
     * A result code of 0 counts as success and dismisses the dialog; any other code leads to at
     * most one password reset, which calls back into loginJG when it succeeds.
     */
    private void loginJG(final String userName, final String remarks) {
        JMessageClient.login(userName, remarks, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                MyLogUtils.e("chat=====", s);
                if (i == 0) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else if (!jgPwdReset) {
                    //登录失败时重设极光密码后再登录
                    jgPwdReset = true;
                    changeJGpwd(userName, remarks);
                }
            }
        });
    }

    /**
     * Sends a PUT with the JSON {"new_password": password} to the JMessage REST password path of
     * userName, where password is the userId passed in as remarks.
     */
    private void changeJGpwd(final String userName, String password) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("new_password", password);

        final String jsonStr = new Gson().toJson(param);

        final String url = "https://api.im.jpush.cn/v1/users/" + userName + "/password";
        MyLogUtils.e("JIGUANG-JMessage==", url);


        OKHttpUtils.getInstance().putData(url, jsonStr, new OKHttpUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // body().string() consumes the response, so it is read once into result before
                // logging.
                String result = response.body().string();
                int resultCode = response.code();
                MyLogUtils.e("JIGUANG-JMessage===", "result: " + result);
                MyLogUtils.e("JIGUANG-JMessage===", "code: " + resultCode);
                // 204 is the only status that triggers a new login, using the name and password
                // read back from PrefUtils rather than the method arguments; other statuses are
                // only logged.
                if (resultCode == 204) {
                    MyLogUtils.e("JIGUANG-JMessage===", "login: 登录操作");
                    String userName = PrefUtils.getString(ChangePhoneActivity.this, "JGNAME", "");
                    String remarks = PrefUtils.getString(ChangePhoneActivity.this, "JGREMARKS", "");
                    loginJG(userName, remarks);
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // IO failures are only logged; no further login attempt follows.
                MyLogUtils.e("JIGUANG-JMessage===", "IOException: " + e.getMessage());

            }
        });
    }

    /**
     * Student version of changeTeacherphone, with the same success navigation and CodeBean error
     * handling.
     */
    private void changephone() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", code);
        NetApi.changeMobile(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("changephone", result);
                Toast.makeText(ChangePhoneActivity.this, "修改成功，即将返回登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ChangePhoneActivity.this, NewLoginActivity.class));
                ActivityCollector.finishActivity(ChangePhoneActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("changephone", errorMsg);
                CodeBean codeBean = new Gson().fromJson(errorMsg, CodeBean.class);
                Toast.makeText(ChangePhoneActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    /**
     * Student version of getTeacherPassCode: the countdown starts before the SMS request, and
     * errors are parsed as NetErrorBean.
     */
    private void getPassCode() {
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        platform.setPhone(phoneNumber);

        mGetCode.setClickable(false);

        countDown();
        NetApi.sendStuMobileSms(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("sms===", "onSuccess===" + result);

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("sms===", "onFault===" + errorMsg);
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChangePhoneActivity.this, netErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    /**
     * Seconds left in the countdown. The runnable in countDown decrements it, and myHandler shows
     * it and resets it to 60 once it reaches zero.
     */
    private int time = 60;
    /**
     * Created on the main thread, so its messages and posted runnables run on the main looper,
     * where the views can be updated. Message 1 shows the remaining seconds; message 2 re-enables
     * the button, restores its label and resets time.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    mGetCode.setText(time + "s后可重新获取");
                    break;
                case 2:
                    mGetCode.setClickable(true);
                    mGetCode.setText("获取验证码");
                    time = 60;
                    break;
            }
        }
    };

    /**
     * The first tick runs on a new thread, then postDelayed re-posts the same runnable to
     * myHandler every second. Trace: 60 becomes 59 and shows "59s后可重新获取" at once; after 58 more
     * ticks time reaches 0 and message 2 restores the button, about 59 seconds after the start.
     */
    private void countDown() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    myHandler.sendEmptyMessage(2);
                } else {
                    myHandler.sendEmptyMessage(1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown runnables and messages so that nothing updates the views after
        // destruction; the dialog is dismissed and cleared for the same reason.
        myHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
