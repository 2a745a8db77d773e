/*
 * Hosts the agreement (offer) room: three status tabs over a pager, one agreement fragment per
 * title, with bus events able to move to a page. onCreate registers on the default EventBus.
 * initView then finds the views and builds the title list, and initData creates the pages from
 * that list. onDestroy unregisters.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import student.com.lemondm.yixiaozhao.Adapter.AgreementViewPagerAdapter;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Fragments.AgreementFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * 协议室
 */
public class AgreementActivity extends BaseActivity {
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private List<String> titleList;
    /**
     * Built in title order, so position i holds the fragment for titleList.get(i).
     */
    private List<Fragment> fragments=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        switch (messageEvent.getMsg()) {
            case "msg":
                // ID 501 selects index 3 and 502 selects index 1, the second tab, both animated;
                // other IDs leave the page unchanged.
                switch (messageEvent.getID()) {
                    case 501:
                        mViewPager.setCurrentItem(3, true);
                        break;
                    case 502:
                        mViewPager.setCurrentItem(1, true);
                }
                break;
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.mTitle)).setText("协议室offer");
        mTablayout=findViewById(R.id.mTablayout);
        mViewPager=findViewById(R.id.mViewPager);
        // Called here so titleList exists before initData, which onCreate runs next, iterates over
        // it.
        initTitleList();
    }

    private void initData() {
        for(int i=0;i<titleList.size();i++){
            mTablayout.addTab(mTablayout.newTab().setText(titleList.get(i)));
            // Arguments are the title first, then the 1-based position as a string, e.g. "1" for
            // the first tab.
            AgreementFragment agreementFragment=AgreementFragment.newInstance(titleList.get(i),""+(i+1));
            fragments.add(agreementFragment);
        }
        AgreementViewPagerAdapter agreementViewPagerAdapter=new AgreementViewPagerAdapter(getSupportFragmentManager(), titleList,fragments);
        // A limit of 3 covers all three pages, so once created none is destroyed when swiping
        // between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(agreementViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(),true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTitleList() {
        titleList=new ArrayList<>();
        titleList.add("已收offer");
        titleList.add("确认offer");
        titleList.add("已拒绝");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
