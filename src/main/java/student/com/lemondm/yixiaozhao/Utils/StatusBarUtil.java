package student.com.lemondm.yixiaozhao.Utils;

import android.app.Activity;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * Whether the activity's root view keeps room for the system bars (false lets the content
     * draw under a transparent status bar).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = activity.findViewById(android.R.id.content);
        if (winContent.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }
}
