/*
 * Shows and saves the personalised recommendation switch. On open the switch is disabled until
 * getPrivacySetting answers; the reply's boolean result then sets both isOpen and the switch. Each
 * click sends the switch's new state to setPrivacy. isOpen keeps the last state the server
 * confirmed, so a fault or network error puts the switch back to it.
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Privacy setting: the personalised recommendation switch, read with getPrivacySetting and saved
 * with setPrivacy(isOpen). The switch moves back when saving fails.
 */
public class PrivacyActivity extends BaseActivity {
    private SwitchCompat mSwitch;
    /**
     * Starts false, so a reply whose result is missing or not a boolean shows the switch off.
     */
    private boolean isOpen;

    /**
     * Opens this screen from the given activity; no extras are needed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("隐私设置");
        mSwitch = findViewById(R.id.privacy_switch);
        // Disabled until the current setting is known, so the user cannot save a value before the
        // real one is shown.
        mSwitch.setEnabled(false);
        NetApi.getPrivacySetting(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    isOpen = new JSONObject(result).optBoolean("result");
                } catch (JSONException e) {
                    // An unparsable reply is only logged. isOpen keeps its value, and the switch
                    // is still enabled below.
                    MyLogUtils.e("getPrivacySetting====", result);
                }
                mSwitch.setChecked(isOpen);
                mSwitch.setEnabled(true);
            }

            @Override
            public void onFault(String errorMsg) {
                showMessage(errorMsg);
            }

            @Override
            public void onNetError(String errorInfo) {
            }
        }));
        // The click has already toggled the switch, so isChecked is the state the user asked for.
        mSwitch.setOnClickListener(v -> save(mSwitch.isChecked()));
    }

    private void save(final boolean open) {
        NetApi.setPrivacy(open, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Only a successful save makes the requested state the remembered one.
                isOpen = open;
            }

            @Override
            public void onFault(String errorMsg) {
                // Rolls the switch back. For example, with isOpen true the user switches off, the
                // save faults, and the switch returns to on. setChecked does not fire the click
                // listener, so the rollback sends no new request.
                mSwitch.setChecked(isOpen);
                showMessage(errorMsg);
            }

            @Override
            public void onNetError(String errorInfo) {
                // A network error rolls back the same way but shows no message.
                mSwitch.setChecked(isOpen);
            }
        }));
    }
}
