/*
 * Lets a user reset a password by phone. One button asks for an SMS verification code and runs a
 * 60-second countdown on that button. The other button validates phone, code and new password,
 * RSA-encrypts them as JSON and submits them. onClick sends each action to a student or teacher
 * request from AccountManager.INSTANCE.isStudent(), and both sides use the same checks and payload
 * shape. The countdown runnable and myHandler share the time field: the handler makes every view
 * change, and onDestroy empties its queue. A successful reset opens NewLoginActivity and finishes
 * this screen.
 */
package student.com.lemondm.yixiaozhao.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.student.yxzjob.library.util.AppGlobals;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PhoneUtils;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.RSAUtils;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView mGetCode;
    private EditText mPhone;
    private EditText mCode;
    private EditText mPassword;
    private Button mReset;
    private String mType;
    /**
     * phoneNumber, code and mPwd are refilled from the inputs on each click, so they only hold the
     * values of the last attempt.
     */
    private String phoneNumber;
    private String code;
    private String mPwd;
    /**
     * Seconds left in the resend countdown. The runnable in countDown decrements it and myHandler
     * reads it; it goes back to 60 only when the countdown ends.
     */
    private int time=60;
    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper
     * and makes all countdown view changes. Message 1 shows the seconds left; message 2 re-enables
     * the button, restores its label and resets time for the next request.
     */
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mGetCode.setText(time+"s后可重新获取");
                    break;
                case 2:
                    mGetCode.setClickable(true);
                    mGetCode.setText("获取验证码");
                    time=60;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        Intent intent = getIntent();
        // Callers must pass the "type" extra because initView compares it directly: "1" gives the
        // find-password title and any other value the change-password title.
        mType = intent.getStringExtra("type");
        initView();
        initData();

    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        if (mType.equals("1")) {
            mTitle.setText("找回密码");
        } else {
            mTitle.setText("修改密码");
        }
        mPhone = (EditText) findViewById(R.id.mPhone);
        mCode = (EditText) findViewById(R.id.mCode);
        mGetCode = (TextView) findViewById(R.id.mGetCode);
        mGetCode.setOnClickListener(this);
        mPassword = (EditText) findViewById(R.id.mPassword);
        mReset = (Button) findViewById(R.id.mReset);
        mReset.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // Each action goes to the student or teacher request depending on the account kind
        // AccountManager reports; checks and payload are identical on both sides.
        switch (v.getId()) {
            case R.id.mGetCode:
                if (AccountManager.INSTANCE.isStudent()) {
                    getCode();//发送验证码
                } else {
                    getTeacherCode();
                }
                break;
            case R.id.mReset:
                if (AccountManager.INSTANCE.isStudent()) {
                    Reset();//重置
                } else {
                    teacherReset();
                }
                break;
        }
    }

    /**
     * Teacher counterpart of Reset, with the same checks in the same order and the same encrypted
     * payload, but posted through NetApi.changeTeacherPass.
     */
    private void teacherReset() {
        code = mCode.getText().toString().trim();
        mPwd = mPassword.getText().toString().trim();
        phoneNumber = mPhone.getText().toString().trim();
        // Checks stop at the first failure with one toast: empty phone, bad phone format, empty
        // code, empty password, then a password under 8 characters after trimming, e.g. " abc1234
        // " trims to 7 characters and is rejected.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (mPwd.length() < 8) {
            Toast.makeText(this, "密码最短8位哦~", Toast.LENGTH_SHORT).show();
        } else {
            Map<String,Object> map=new HashMap<>();
            map.put("code",code);
            map.put("mobile",phoneNumber);
            map.put("newpass",mPwd);
            // The JSON holds code, mobile and newpass, and the whole string is encrypted, so none
            // of these fields is sent as plain JSON.
            String s = new Gson().toJson(map);
            //RSA加密
            String publicKey= PrefUtils.getString(AppGlobals.INSTANCE.get(),"publicKey","");
            // The key string comes from shared preferences under "publicKey", or an empty string
            // when absent; if parsing throws, the exception is only printed and public_key is
            // still null when passed to encrypt.
            PublicKey public_key=null;
            try {
                public_key= RSAUtils.getPublicKey(publicKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //加密后字符串
            String mRsaStr=RSAUtils.encrypt(s,public_key);
            MyLogUtils.e("changepass===","srtbyte==="+mRsaStr);
            // The request body is the encrypted string itself, labelled with the JSON media type.
            RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),mRsaStr);
            OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // After a successful change the user goes to the login screen, and this
                    // activity is finished so Back does not return here.
                    Intent intent = new Intent(ForgetPwdActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    // Failure bodies are parsed as NetErrorBean and its message is shown to the
                    // user.
                    NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(errorBean.getMessage());
                    MyLogUtils.e("changepass===","onFault==="+errorMsg);
                }

                @Override
                public void onNetError(String errorMsg) {

                }
            });
            NetApi.changeTeacherPass(body,onSuccessAndFaultSub);
        }
    }

    /**
     * Teacher counterpart of getCode: validates the phone the same way and sends it through
     * NetApi.sendTeacherPassSms.
     */
    private void getTeacherCode() {
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            // The button is locked and the countdown started before the request goes out, so the
            // countdown runs whether or not the SMS request succeeds; only message 2 unlocks the
            // button.
            mGetCode.setClickable(false);
            countDown();
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    MyLogUtils.e("sms===", "onSuccess===" + result);
                }

                @Override
                public void onFault(String errorMsg) {
                    MyLogUtils.e("sms===", "onFault===" + errorMsg);
                    NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    // Code-request errors appear as a short Toast, while the reset paths use
                    // showMessage.
                    Toast.makeText(ForgetPwdActivity.this, netErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetError(String errorMsg) {

                }
            });
            NetApi.sendTeacherPassSms(map, onSuccessAndFaultSub);

        }
    }

    /**
     * Student reset: same checks and payload as teacherReset, posted through NetApi.changePass,
     * with the success result also logged.
     */
    private void Reset() {
        code = mCode.getText().toString().trim();
        mPwd = mPassword.getText().toString().trim();
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (mPwd.length() < 8) {
            Toast.makeText(this, "密码最短8位哦~", Toast.LENGTH_SHORT).show();
        } else {
            Map<String,Object> map=new HashMap<>();
            map.put("code",code);
            map.put("mobile",phoneNumber);
            map.put("newpass",mPwd);
            String s=new Gson().toJson(map);
            //RSA加密
            String publicKey=PrefUtils.getString(AppGlobals.INSTANCE.get(),"publicKey","");
            PublicKey public_key=null;
            try {
                public_key=RSAUtils.getPublicKey(publicKey);
            }catch (Exception e){
                e.printStackTrace();
            }
            //加密后字符串
            String MRSA_KEY=RSAUtils.encrypt(s,public_key);
            MyLogUtils.e("changepass===","srtbyte==="+MRSA_KEY);
            RequestBody entity= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), MRSA_KEY);
            OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    MyLogUtils.e("changepass===","onSuccess==="+result);
                    Intent intent = new Intent(ForgetPwdActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    NetErrorBean errorBean=new Gson().fromJson(errorMsg,NetErrorBean.class);
                    showMessage(errorBean.getMessage());
                    MyLogUtils.e("changepass===","onFault==="+errorMsg);
                }

                @Override
                public void onNetError(String errorMsg) {

                }
            });
            NetApi.changePass(entity,onSuccessAndFaultSub);
        }
    }

    /**
     * Student code request, posted through NetApi.sendPassSms with a map that holds only the phone
     * under "mobile".
     */
    private void getCode() {
        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNo(phoneNumber)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            mGetCode.setClickable(false);
            countDown();
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    MyLogUtils.e("sms===", "onSuccess===" + result);
                }

                @Override
                public void onFault(String errorMsg) {
                    MyLogUtils.e("sms===", "onFault===" + errorMsg);
                    NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    Toast.makeText(ForgetPwdActivity.this, netErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetError(String errorMsg) {

                }
            });
            NetApi.sendPassSms(map, onSuccessAndFaultSub);

        }
    }

    /**
     * The first tick runs on a new thread, and each later tick is posted to myHandler one second
     * apart, so it runs on the main thread. Each tick decrements time first, so the label starts
     * at 59s. Starting from 60 there are 60 ticks, and the last one, about 59 seconds in, sends
     * message 2 instead of reposting.
     */
    private void countDown() {
        Runnable myRunnable=new Runnable() {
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
        new Thread(myRunnable).start();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message on myHandler, so a running
        // countdown stops and cannot update views after the activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
