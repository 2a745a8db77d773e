/*
 * Acts as the JMRTC engine's event listener. mHrId is the only state shared between callbacks:
 * onCallInviteReceived sets it, and onCallDisconnected sends it in the reward request. Engine
 * init, accept and request failures are only logged.
 */
package student.com.lemondm.yixiaozhao.Receiver;

import android.content.Context;

import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcListener;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jpush.im.api.BasicCallback;

import student.com.lemondm.yixiaozhao.Activity.RedBagProject.RedBagAnimPPW;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Receives the JMRTC (video interview) engine's events; the chat screen hands it to
 * JMRtcClient.initEngine once the student agreed to a video interview. The recruiter's call is
 * taken, and when it ends the server is told (callFinishMoneyReward): for a reward position's
 * interview it answers the reward, which RedBagAnimPPW shows.
 */
public class MyJMRtcListener extends JMRtcListener {
    private final Context mContext;
    /**
     * Holds the inviter id of the most recent invite. It stays null until an invite arrives.
     */
    private String mHrId;

    public MyJMRtcListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onEngineInitComplete(int errCode, String errDesc) {
        MyLogUtils.e("MyJMRtcListener", "onEngineInitComplete " + errCode + " " + errDesc);
    }

    @Override
    public void onCallInviteReceived(JMRtcSession session) {
        // The prefix is stripped from the inviter's user name; for example, "yxz_formal_42"
        // becomes "42". The invite is then accepted without asking the user.
        mHrId = session.getInviterUserName().replace("yxz_formal_", "");
        JMRtcClient.getInstance().accept(new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                MyLogUtils.e("MyJMRtcListener", "accept " + code + " " + msg);
            }
        });
    }

    @Override
    public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
        // A disconnect before any invite was received sends nothing. The disconnect reason is not
        // consulted.
        if (mHrId == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("hrId", mHrId);
        NetApi.callFinishMoneyReward(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // If "result" is missing, getString throws JSONException. The stack trace is
                    // printed and no popup is shown.
                    String price = new JSONObject(result).getString("result");
                    // The popup is built on the context given at construction.
                    new XPopup.Builder(mContext).asCustom(new RedBagAnimPPW(mContext, price)).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("MyJMRtcListener", "callFinishMoneyReward " + errorMsg);
            }

            @Override
            public void onNetError(String errorInfo) {
                MyLogUtils.e("MyJMRtcListener", "callFinishMoneyReward " + errorInfo);
            }
        }));
    }
}
