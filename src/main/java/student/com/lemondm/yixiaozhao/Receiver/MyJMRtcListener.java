package student.com.lemondm.yixiaozhao.Receiver;

import android.content.Context;

import cn.jiguang.jmrtc.api.JMRtcListener;

import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Receives the JMRTC (video interview) engine's events; the chat screen hands it to
 * JMRtcClient.initEngine.
 */
public class MyJMRtcListener extends JMRtcListener {
    private final Context mContext;

    public MyJMRtcListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onEngineInitComplete(int errCode, String errDesc) {
        MyLogUtils.e("MyJMRtcListener", "onEngineInitComplete " + errCode + " " + errDesc);
    }
}
