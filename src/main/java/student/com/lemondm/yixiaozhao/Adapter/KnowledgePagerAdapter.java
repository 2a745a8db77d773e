/*
 * Serves the knowledge classroom pages to a ViewPager. Each page's fragment comes from one list,
 * and its tab title comes from the menu list at the same index.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeMenuBean;

/**
 * Knowledge classroom pages: one fragment per menu entry, the entry's name as the tab title.
 */
public class KnowledgePagerAdapter extends FragmentPagerAdapter {
    private final List<KnowledgeMenuBean.ResultBean> menuList;
    private final List<Fragment> fragments;

    public KnowledgePagerAdapter(FragmentManager fm, List<KnowledgeMenuBean.ResultBean> menuList, List<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the others are at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.menuList = menuList;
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
        // menuList must hold at least as many entries as fragments, in the same order, or a title
        // lookup runs past its end.
        return menuList.get(position).name;
    }
}
