/*
 * Pages a ViewPager from two parallel lists held by reference. getItem and getCount come from the
 * fragment list, and getPageTitle reads the title list at the same index.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: one fragment per title, in the same order; the titles name the tabs
 * (TabLayout.setupWithViewPager).
 */
public class AgreementViewPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titleList;
    private final List<Fragment> fragments;

    public AgreementViewPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed;
        // neighbouring pages the pager keeps stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as there are fragments, or an extra page's
        // title lookup throws IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
