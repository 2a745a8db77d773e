/*
 * Runs at launch. It starts fetching the public key, then goes on to the next screen either
 * directly, when consent was already stored, or after the agreement dialog calls next(). next()
 * opens the guide pages while "isFirst" is unset or true, otherwise the main screen, and closes
 * the splash.
 */
package student.com.lemondm.yixiaozhao;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Other.GuideActivity;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.PrivateUtils;
import student.com.lemondm.yixiaozhao.View.CustomDialog.PrivateAgreementDialog;

/**
 * 启动页: asks for consent to the privacy policy on the first launch, fetches the RSA public key
 * that login, registration and password changes encrypt with, then shows the guide pages once
 * and the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The key request is sent before the consent check and in parallel with navigation. The
        // splash may already be finished when the answer arrives.
        getPublicKey();
        if (PrefUtils.getBoolean(this, "isAgree", false)) {
            // When consent was stored earlier, PrivateUtils is initialized here, and next() runs
            // without showing the dialog.
            PrivateUtils.init(this, true);
            next();
        } else {
            // next runs only when the dialog invokes the callback, so the splash stays on screen
            // until then.
            new PrivateAgreementDialog(this).show(this::next);
        }
    }

    private void getPublicKey() {
        NetApi.getPublicKey(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The application context is used because the activity may be gone by now. On
                    // a fault or network error the previously stored key is left unchanged.
                    PrefUtils.setString(getApplicationContext(), "publicKey", new JSONObject(result).optString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void next() {
        // "isFirst" defaults to true, so a fresh install shows GuideActivity.
        boolean first = PrefUtils.getBoolean(this, "isFirst", true);
        startActivity(new Intent(this, first ? GuideActivity.class : NewMainActivity.class));
        finish();
    }
}
