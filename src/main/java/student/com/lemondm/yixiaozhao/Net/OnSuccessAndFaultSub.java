/*
 * Adapts a ResponseBody observer to OnSuccessAndFaultListener by sorting each outcome into one
 * callback. onNext reads the body as text, parses it as JSON and branches on its code field: "200"
 * goes to onSuccess, "-1" logs out of JMessage and opens the login screen, and any other code goes
 * to onFault with the full JSON. Transport and HTTP failures arrive in onError, which turns each
 * exception type into a short message for onNetError. Through HttpRSA.toSubscribe, these callbacks
 * run on the main thread.
 */
package student.com.lemondm.yixiaozhao.Net;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;

import com.student.yxzjob.library.util.AppGlobals;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;

public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {

    /**
     * Set by onNext; optString yields "" when code is absent, which falls to onFault.
     */
    private String resultCode;
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Boolean showDialog) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;

    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context, boolean showLoading) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {

        try {
            if (e instanceof SocketTimeoutException) {
                mOnSuccessAndFaultListener.onNetError("error:" + e.getMessage());
            } else if (e instanceof ConnectException) {
                mOnSuccessAndFaultListener.onNetError("网络连接超时");
            } else if (e instanceof SSLHandshakeException) {
                mOnSuccessAndFaultListener.onNetError("安全证书异常");
            } else if (e instanceof HttpException) {
                int status = ((HttpException) e).code();

                // OkHttp also gives 504 when a FORCE_CACHE request finds nothing cached.
                if (status == 504) {
                    mOnSuccessAndFaultListener.onNetError("网络异常，请检查您的网络状态");
                } else if (status == 404) {
                    mOnSuccessAndFaultListener.onNetError("请求的地址不存在");
                } else {
                    mOnSuccessAndFaultListener.onNetError("请求失败");
                }
            } else if (e instanceof UnknownHostException) {
                mOnSuccessAndFaultListener.onNetError("域名解析失败");
            } else {
                mOnSuccessAndFaultListener.onNetError("error:" + e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Runs even if the listener threw, so every error is logged.
            e.printStackTrace();
            MyLogUtils.e("OnSuccessAndFaultSub", "error:" + e.getMessage());

        }
    }


    @Override
    public void onComplete() {
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param rsBody 返回的结果
     */
    @Override
    public void onNext(ResponseBody rsBody) {

        String json;
        try {
            // string() reads the whole body and closes it; it cannot be read twice.
            json = rsBody.string();
            JSONObject jsonObject = new JSONObject(json);
            // optString turns a number into text, so both "code":200 and "code":"200" match below.
            resultCode = jsonObject.optString("code");
        } catch (Exception e) {
            e.printStackTrace();
            mOnSuccessAndFaultListener.onNetError("error:" + e.getMessage());
            // The early return keeps an unreadable or non-JSON body from reaching the code checks.
            return;
        }
        try {
            if ("200".equals(resultCode)) {
                mOnSuccessAndFaultListener.onSuccess(json);
            } else if ("-1".equals(resultCode)) {
                // Code -1 calls no listener method; NEW_TASK allows starting the login screen from
                // the AppGlobals context.
                JMessageClient.logout();
                AppGlobals.INSTANCE.get().startActivity(new Intent(AppGlobals.INSTANCE.get(), NewLoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                mOnSuccessAndFaultListener.onFault(json);
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener are caught here and do not reach onError.
            e.printStackTrace();
        }
    }
}
