/*
 * Shows one knowledge menu passed as a serializable argument. newInstance stores the menu,
 * onCreate reads it back, and onCreateView builds a ViewPager with one RecyclerFragment per
 * sub-menu, titled through a TabLayout. A menu with no sub-menus gets a copy of itself as its only
 * page, and the tab strip is hidden.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.AgreementViewPagerAdapter;
import student.com.lemondm.yixiaozhao.Bean.KnowledgeMenuBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;

/**
 * One top-level knowledge menu: a tab per sub-menu, each listing its articles (RecyclerFragment).
 * A menu without sub-menus shows its own articles in a single tab.
 */
public class KnowChildSelectFragment extends BaseFragment {
    private static final String MENU = "menu";
    private KnowledgeMenuBean.ResultBean menu;

    public static KnowChildSelectFragment newInstance(KnowledgeMenuBean.ResultBean menu) {
        KnowChildSelectFragment fragment = new KnowChildSelectFragment();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, so the same menu is available again when the fragment is
        // recreated.
        args.putSerializable(MENU, menu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, menu stays null.
        if (getArguments() != null) {
            menu = (KnowledgeMenuBean.ResultBean) getArguments().getSerializable(MENU);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.know_child_select_fragment, container, false);
        TabLayout mTablayout = view.findViewById(R.id.mTablayout);
        ViewPager mViewPager = view.findViewById(R.id.mViewPager);

        List<KnowledgeMenuBean.ResultBean.ChildBean> children = new ArrayList<>();
        // A null child list is handled like an empty one.
        if (menu.child != null) {
            children.addAll(menu.child);
        }
        if (children.isEmpty()) {
            // RecyclerFragment lists by the parent menu's id, so the menu stands in as its own child.
            KnowledgeMenuBean.ResultBean.ChildBean self = new KnowledgeMenuBean.ResultBean.ChildBean();
            self.id = menu.id;
            self.parentId = menu.id;
            self.name = menu.name;
            self.type = menu.type;
            children.add(self);
            // With a single page there is nothing to choose between, so the tab strip is hidden.
            mTablayout.setVisibility(View.GONE);
        }
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (KnowledgeMenuBean.ResultBean.ChildBean child : children) {
            // A blank name gets a fixed placeholder title.
            titleList.add(TextUtils.isEmpty(child.name) ? "暂无" : child.name);
            // Titles and pages are added in the same loop, so title i belongs to page i.
            fragments.add(RecyclerFragment.newInstance(child));
        }
        // The pages are nested in this fragment, so they use its child fragment manager.
        mViewPager.setAdapter(new AgreementViewPagerAdapter(getChildFragmentManager(), titleList, fragments));
        // Creates one tab per adapter page, using the page titles from titleList.
        mTablayout.setupWithViewPager(mViewPager);
        return view;
    }
}
