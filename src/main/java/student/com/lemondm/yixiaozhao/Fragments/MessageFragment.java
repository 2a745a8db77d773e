/*
 * Builds a pager with three tabs: interview chats, greetings and system messages. Titles and
 * fragments are added in matching order, so tab i shows fragment i.
 */
package student.com.lemondm.yixiaozhao.Fragments;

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
import student.com.lemondm.yixiaozhao.Fragments.Message.ChatListFrgment;
import student.com.lemondm.yixiaozhao.Fragments.Message.SystemMsgFragment;
import student.com.lemondm.yixiaozhao.Fragments.Message.TalentSeaStudentFragment;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;

/**
 * Message tab of the old main screen: interview messages, greetings and system messages, one tab
 * each (the same pages the new message tab shows a student).
 */
public class MessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        TabLayout mTablayout = view.findViewById(R.id.mTablayout);
        ViewPager mViewPager = view.findViewById(R.id.mViewPager);

        // The two lists are paired by index: a title added without its fragment, or a changed
        // order, mislabels every tab after it.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titleList.add("面试消息");
        fragments.add(ChatListFrgment.newInstance());
        titleList.add("打招呼");
        fragments.add(TalentSeaStudentFragment.newInstance());
        titleList.add("系统消息");
        fragments.add(SystemMsgFragment.newInstance());

        // The limit equals the page count, so all three pages stay alive off screen and are not
        // rebuilt when the user swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages live inside this fragment.
        mViewPager.setAdapter(new AgreementViewPagerAdapter(getChildFragmentManager(), titleList, fragments));
        // setupWithViewPager builds one tab per adapter page, labelled with the adapter's page
        // titles.
        mTablayout.setupWithViewPager(mViewPager);
        return view;
    }
}
