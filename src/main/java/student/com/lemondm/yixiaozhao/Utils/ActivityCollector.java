/*
 * Keeps a static list of open activities so they can be closed together. Activities register with
 * addActivity and leave with removeActivity or finishActivity. The list is not synchronized.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 管理打开的Activity */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public static void finishAllActivity() {
        // The loop iterates over a copy, so removals from the list during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
