package com.student.yxzjob.common.ui.component.tab;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.student.yxzjob.ui.tab.bottom.YxzTabBottomInfo;

import java.util.List;

/**
 * Gives a YxzFragmentTabView its pages: one fragment per tab info, made from the info's fragment
 * class the first time its tab is shown and kept afterwards; only the current one is shown.
 */
public class YxzTabViewAdapter {

    private final FragmentManager fragmentManager;
    private final List<YxzTabBottomInfo<?>> infoList;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment currentFragment;

    public YxzTabViewAdapter(FragmentManager fragmentManager, List<YxzTabBottomInfo<?>> infoList) {
        this.fragmentManager = fragmentManager;
        this.infoList = infoList;
    }

    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    /** Shows the fragment of position in container, hiding the one shown before. */
    public void instantiateItem(View container, int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // after a restart a restored fragment may still be showing
            for (int i = 0; i < getCount(); i++) {
                Fragment restored = fragmentManager.findFragmentByTag(container.getId() + ":" + i);
                if (i != position && restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        String tag = container.getId() + ":" + position;
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            // after a restart the fragment manager has brought the old fragment back
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = getItem(position);
        }
        fragments.put(position, fragment);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(container.getId(), fragment, tag);
        }
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    private Fragment getItem(int position) {
        try {
            return infoList.get(position).fragment.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the fragment of tab " + position, e);
        }
    }
}
