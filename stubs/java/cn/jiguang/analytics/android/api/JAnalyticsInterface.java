// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.JAnalyticsInterface (JAnalytics SDK,
// served by no registry): init records the context, onEvent records the events in memory.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JAnalyticsInterface {
    private static Context appContext;
    private static boolean debug;
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initCrashHandler(Context context) {
    }

    public static void onEvent(Context context, CountEvent event) {
        events.add(event.eventId);
        if (debug) Log.d("JAnalytics", "event " + event.eventId);
    }
}
