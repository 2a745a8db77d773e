// Stand-in for JMRTC's cn.jiguang.jmrtc.api.JMRtcClient (JMRTC video-call SDK, served by no
// registry). A plain engine holder: initEngine keeps the listener and reports a completed init on
// the main thread. No audio or video is captured or sent.
package cn.jiguang.jmrtc.api;

import android.os.Handler;
import android.os.Looper;

public class JMRtcClient {
    private static final JMRtcClient INSTANCE = new JMRtcClient();
    private JMRtcListener listener;

    public static JMRtcClient getInstance() {
        return INSTANCE;
    }

    public void initEngine(JMRtcListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onEngineInitComplete(0, "engine initialized"));
    }
}
