package student.com.lemondm.yixiaozhao.Utils.Fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import student.com.lemondm.yixiaozhao.Global.BaseFragment;

/**
 * Hands a back press to the visible fragments first: a BaseFragment whose
 * interceptBackPressed() returns true consumes it; otherwise a fragment back stack entry is
 * popped. True when the press was consumed.
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /** Dispatches to the fragment's own child fragments. */
    public static boolean handleBackPress(Fragment fragment) {
        return fragment != null && fragment.isAdded() && handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null
                && fragment.isVisible()
                && fragment instanceof BaseFragment
                && ((BaseFragment) fragment).interceptBackPressed();
    }
}
