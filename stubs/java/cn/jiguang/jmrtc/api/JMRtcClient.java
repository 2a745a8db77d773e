// Stand-in for JMRTC's cn.jiguang.jmrtc.api.JMRtcClient (JMRTC video-call SDK, served by no
// registry). The engine keeps the listener, reports a completed init on the main thread and, as the
// logged-in IM user, polls the backend stand-in's calls (im/calls?user=U) every second: a call to
// this user that rings is reported once as an invite, and a call it took part in that has ended
// as disconnected. accept() takes the ringing call (im/calls/accept). No audio or video is
// captured or sent.
package cn.jiguang.jmrtc.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.model.ImCore;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMRtcClient {
    public enum DisconnectReason {hangup}

    private static final JMRtcClient INSTANCE = new JMRtcClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "jmrtc-standin");
        t.setDaemon(true);
        return t;
    });
    /** call id -> the state last seen; only touched on the engine's thread */
    private final Map<String, String> seen = new HashMap<>();
    private volatile JMRtcListener listener;
    private volatile String ringing;
    private boolean polling;

    public static JMRtcClient getInstance() {
        return INSTANCE;
    }

    public void initEngine(JMRtcListener listener) {
        this.listener = listener;
        main.post(() -> listener.onEngineInitComplete(0, "engine initialized"));
        if (!polling) io.scheduleWithFixedDelay(this::poll, 1, 1, TimeUnit.SECONDS);
        polling = true;
    }

    public void accept(BasicCallback callback) {
        String id = ringing;
        io.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("id", id);
            JsonElement answer = id == null ? null : ImCore.request("POST", "im/calls/accept", body);
            main.post(() -> callback.gotResult(answer == null ? 1 : 0, answer == null ? "no call to accept" : "ok"));
        });
    }

    private void poll() {
        UserInfo me = ImCore.myInfo();
        JsonElement calls = me == null ? null : ImCore.request("GET", "im/calls?user=" + me.getUserName(), null);
        if (calls == null) return;
        for (JsonElement e : calls.getAsJsonArray()) {
            JsonObject call = e.getAsJsonObject();
            String id = call.get("id").getAsString(), state = call.get("status").getAsString();
            String before = seen.put(id, state);
            if (state.equals(before)) continue;
            if ("inviting".equals(state) && me.getUserName().equals(call.get("to").getAsString())) {
                ringing = id;
                JMRtcSession session = new JMRtcSession(call.get("from").getAsString());
                main.post(() -> listener.onCallInviteReceived(session));
            } else if ("ended".equals(state) && before != null) {
                main.post(() -> listener.onCallDisconnected(DisconnectReason.hangup));
            }
        }
    }
}
