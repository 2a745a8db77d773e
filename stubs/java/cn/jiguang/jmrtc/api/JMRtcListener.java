// Stand-in for JMRTC's listener class (JMRTC video-call SDK, served by no registry). The app's own
// Receiver.MyJMRtcListener extends it and is handed to JMRtcClient.initEngine; the engine reports
// its initialisation result, a call that rings and a call that ended here.
package cn.jiguang.jmrtc.api;

public abstract class JMRtcListener {
    public void onEngineInitComplete(int errCode, String errDesc) {
    }

    public void onCallInviteReceived(JMRtcSession session) {
    }

    public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
    }
}
