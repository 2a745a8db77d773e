/*
 * Builds a pager with four tabs: live now, upcoming broadcasts, off-air announcements and replays.
 * Each title is added right before its fragment, so the two lists stay aligned by index.
 */
package student.com.lemondm.yixiaozhao.Fragments.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.AgreementViewPagerAdapter;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;

/**
 * The live area (空宣直播间): companies live now, upcoming broadcasts, off-air announcements and
 * replays, one tab each.
 */
public class QueryLiveFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.query_live_fragment, container, false);
        TabLayout mTablayout = view.findViewById(R.id.mTablayout);
        ViewPager mViewPager = view.findViewById(R.id.mViewPager);

        // The titles and fragments must stay paired by position; inserting into only one list
        // shifts every later label.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titleList.add("正在直播");
        fragments.add(new LiveDoingListFragment());
        titleList.add("直播预告");
        fragments.add(new LiveNoticeFragment());
        titleList.add("停播公告");
        fragments.add(new AnnouncementFragment());
        titleList.add("往期回放");
        fragments.add(new ReplayListFragment());

        // The limit equals the page count, so all four list pages are kept alive once created and
        // keep their loaded state across swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The pages are owned by the child fragment manager because they sit inside this fragment;
        // setupWithViewPager then makes one tab per page.
        mViewPager.setAdapter(new AgreementViewPagerAdapter(getChildFragmentManager(), titleList, fragments));
        mTablayout.setupWithViewPager(mViewPager);
        return view;
    }
}
