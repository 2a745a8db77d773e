/*
 * Withdraws an account balance to an Alipay account. On creation it loads the Alipay binding state
 * and the balance, and the balance fills both the label and the amount field. Binding runs from a
 * server-issued auth string, through the Alipay AuthTask on a background thread, to the Handler on
 * the main thread, which posts the auth code back to the server and then reloads the binding
 * state. Submitting checks that the balance loaded, the amount parses, lies between 0.1 and the
 * balance and that an account is bound, then posts the withdrawal and closes the screen on
 * success.
 */
package student.com.lemondm.yixiaozhao.Activity.RedBagProject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.AliPayBindBean;
import student.com.lemondm.yixiaozhao.Bean.AccountAmountBean;
import student.com.lemondm.yixiaozhao.Bean.AuthResult;
import student.com.lemondm.yixiaozhao.Bean.IsBindAlipayInfoBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

/**
 * 提现界面
 */
public class SubmitWalletPriceActivity extends BaseActivity {

    private CircleImageView mHeaderImg;
    private TextView mTvUserName;
    private TextView mTvAliPay;
    private EditText mEtInputPrice;
    private TextView mTvMyPrice;
    private TextView mTvSub;
    private TextView mTvBindAliPay;
    private ImageView mIvBack;
    /**
     * Null until the balance request succeeds; the submit handler refuses while it is null.
     */
    private AccountAmountBean accountAmountBean;
    /**
     * Null until the binding query succeeds; replaced on every successful query, including the one
     * rerun after binding.
     */
    private IsBindAlipayInfoBean isBindAlipayInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_wallet_price);
        initView();
        initData();
    }

    private void initData() {
        // Sets the label and the visibility of the bind button once the server answers.
        getIsBindAlipayInfo();
        mTvBindAliPay.setOnClickListener(v -> {
            // Asks the server for the authorisation string that the Alipay SDK needs; an empty
            // result starts nothing.
            NetApi.bingAlipay(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    AliPayBindBean bean = new Gson().fromJson(result, AliPayBindBean.class);
                    if (!TextUtils.isEmpty(bean.result)) {
                        // authV2 blocks until the Alipay flow finishes, so it runs on its own
                        // thread and hands the result map to mHandler instead of touching views
                        // from that thread.
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造AuthTask对象
                                AuthTask authTask = new AuthTask(SubmitWalletPriceActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(bean.result, true);
                                Message msg = new Message();
                                msg.what = SDK_AUTH_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }

                @Override
                public void onFault(String errorMsg) {

                }

                @Override
                public void onNetError(String errorMsg) {

                }
            }));
        });
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        NetApi.getAccountAmount(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                accountAmountBean = new Gson().fromJson(result, AccountAmountBean.class);
                mTvMyPrice.setText(accountAmountBean.result.amount + "E豆");
                // The amount field is prefilled with the full balance, so submitting unchanged
                // withdraws everything.
                mEtInputPrice.setText(accountAmountBean.result.amount);
            }

            @Override
            public void onFault(String errorMsg) {
                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(bean.getMessage());
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
        mTvSub.setOnClickListener(v -> {
            if (accountAmountBean == null) {
                showMessage("未知错误");
                return;
            }
            if (TextUtils.isEmpty(mEtInputPrice.getText().toString().trim())) {
                showMessage("请输入提现金额");
                return;
            }
            double inputPrice;
            try {
                // Text that is not a number, such as "abc", is caught here and shown as the same
                // prompt as an empty field.
                inputPrice = Double.valueOf(mEtInputPrice.getText().toString().trim());
            } catch (NumberFormatException e) {
                showMessage("请输入提现金额");
                return;
            }
            // Compared as doubles: with a balance of "12.5", an input of 13 is refused and 12.5
            // passes.
            if (inputPrice > Double.valueOf(accountAmountBean.result.amount)) {
                showMessage("提现金额大于当前金额");
                return;
            }
            // Lower bound: 0.05 is refused, 0.1 passes.
            if (Double.valueOf(mEtInputPrice.getText().toString().trim()) < 0.1) {
                showMessage("提现金额不可小于0.1元");
                return;
            }

            // A null bean means the binding query has not succeeded yet, which is treated the same
            // as not bound.
            if (isBindAlipayInfoBean == null || !isBindAlipayInfoBean.result){
                showMessage("请绑定支付宝账号");
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            // The trimmed text is sent as typed, not the parsed double.
            map.put("amount", mEtInputPrice.getText().toString().trim());
            map.put("withdrawalType", "2");
            NetApi.withdrawal(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // finish closes the screen only after the server confirms; faults keep it open
                    // with the server's message.
                    showMessage("提现成功");
                  finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                }

                @Override
                public void onNetError(String errorMsg) {

                }
            }));
        });
    }

    /**
     * 查询绑定支付宝的信息
     */
    private void getIsBindAlipayInfo() {
        // Called at startup and again after a successful bind, so the label and bind button follow
        // the server's current state.
        NetApi.getIsBindAlipayInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                isBindAlipayInfoBean=new Gson().fromJson(result,IsBindAlipayInfoBean.class);
                if (isBindAlipayInfoBean.result){
                    mTvAliPay.setText("支付宝:已绑定");
                    mTvBindAliPay.setVisibility(View.GONE);
                }else{
                    mTvAliPay.setText("支付宝:未绑定");
                    mTvBindAliPay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
    }

    /**
     * Tag that identifies the auth result message sent from the background thread.
     */
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();


                    String result = authResult.getResultCode();
                    Log.e("ALiLoginActivity", "=====resultStatus=====" + resultStatus);
                    Log.e("ALiLoginActivity", "=====resultCode=====" + result);

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("ALiLoginActivity", "授权成功" + "\n" + String.format("authCode:%s", authResult.getAuthCode()));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("authCode", authResult.getAuthCode());
                        // The auth code is passed to the server to finish binding; on success the
                        // binding query is rerun to refresh the screen.
                        NetApi.alipayAuthCallback(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                showMessage("绑定成功");
                                getIsBindAlipayInfo();
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                                showMessage(bean.getMessage());
                            }

                            @Override
                            public void onNetError(String errorMsg) {

                            }
                        }));

                    } else {
                        // 其他状态值则为授权失败
                        Log.e("ALiLoginActivity", "授权失败" + "\n" + String.format("authCode:%s", authResult.getAuthCode()));
                        // Any other pair of status and result code, including a cancelled flow,
                        // ends here with only a message.
                        showMessage("授权失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Must run before initData, whose listeners and callbacks use these views.
     */
    private void initView() {
        mIvBack = findViewById(R.id.mIvBack);
        mHeaderImg = findViewById(R.id.mHeaderImg);
        mTvUserName = findViewById(R.id.mTvUserName);
        mTvAliPay = findViewById(R.id.mTvAliPay);
        mEtInputPrice = findViewById(R.id.mEtInputPrice);
        mTvMyPrice = findViewById(R.id.mTvMyPrice);
        mTvSub = findViewById(R.id.mTvSub);
        mTvBindAliPay = findViewById(R.id.mTvBindAliPay);
    }
}
