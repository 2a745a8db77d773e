package student.com.lemondm.yixiaozhao.Utils.Fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentsUtil {

    /**
     * Shows the fragment in the container, in place of whatever fragment was there.
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
