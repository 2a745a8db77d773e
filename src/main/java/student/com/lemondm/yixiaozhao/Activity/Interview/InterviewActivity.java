/*
 * Hosts the interview room: a tab strip over a pager with one interview fragment for each of five
 * application statuses, in fixed order. onCreate registers on the default EventBus and reads an
 * optional starting page from the launching intent. It then builds titles, views and pages in that
 * order, since the page loop needs both the title list and the found views. Bus events can later
 * move the pager, a matching activity result is rebroadcast on the bus as an "interview" event,
 * and onDestroy unregisters.
 */
package student.com.lemondm.yixiaozhao.Activity.Interview;

import android.content.Intent;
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
import student.com.lemondm.yixiaozhao.Fragments.Interview.InterviewFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class InterviewActivity extends BaseActivity {
        private List<String> titleList;
        /**
         * Filled by initData in title order, so index i is both the tab and the page for
         * titleList.get(i).
         */
        private List<Fragment> fragments=new ArrayList<>();
        private TabLayout mTablayout;
        private ViewPager mViewPager;
        /**
         * Page index to open after setup; -1 means the intent carried none and the first page
         * stays selected.
         */
        private int currentInt = -1;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_interview);
                // Guarded because EventBus rejects a second registration of the same subscriber.
                if (!EventBus.getDefault().isRegistered(this)){
                        EventBus.getDefault().register(this);
                }
                currentInt = getIntent().getIntExtra("currentInt", -1);
                initTitleList();
                initView();
                initData();
        }

        @Subscribe
        public void onEventMainThread(MessageEvent messageEvent) {
                switch (messageEvent.getMsg()) {
                        case "msg":
                                 // Only ID 2 is acted on: it selects page index 2, the third
                                 // status tab, without animation; other IDs and messages are
                                 // ignored.
                                 if(messageEvent.getID() == 2) {
                                         mViewPager.setCurrentItem(messageEvent.getID(), false);
                                 }
                                break;
                }
        }

        private void initView() {
                ((TextView) findViewById(R.id.mTitle)).setText("面试室");
                mTablayout = findViewById(R.id.mTablayout);
                mViewPager = findViewById(R.id.mViewPager);
        }

        private void initData() {
                for(int i = 0; i < titleList.size(); i++) {
                        mTablayout.addTab(mTablayout.newTab().setText(titleList.get(i)));
                        // The fragment gets its 1-based position as a string plus its title, e.g.
                        // i = 0 gives "1" with the first title.
                        InterviewFragment interviewFragment = InterviewFragment.newInstance("" + (i+1), titleList.get(i));
                        fragments.add(interviewFragment);
                }
                AgreementViewPagerAdapter agreementViewPagerAdapter =new AgreementViewPagerAdapter(getSupportFragmentManager(), titleList,fragments);
                // ViewPager raises limits below 1 to 1, so one page on each side of the current
                // one is kept alive.
                mViewPager.setOffscreenPageLimit(0);
                mViewPager.setAdapter(agreementViewPagerAdapter);
                mViewPager.setCurrentItem(0);
                // Links tab selection and page swipes; the listener below also scrolls with
                // animation when a tab is chosen.
                mTablayout.setupWithViewPager(mViewPager);
                mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                                mViewPager.setCurrentItem(tab.getPosition(), true);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                });
                // Applied last so it overrides setCurrentItem(0); e.g. currentInt 3 opens the
                // fourth tab directly, and ViewPager clamps indices past the last page.
                if(currentInt > -1){
                        mViewPager.setCurrentItem(currentInt, false);
                }
        }

        private void initTitleList() {
                titleList=new ArrayList<>();
                titleList.add("初投递");
                titleList.add("待考虑");
                titleList.add("约面试");
                titleList.add("已面试");
                titleList.add("不合适");
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                if (EventBus.getDefault().isRegistered(this)){
                        EventBus.getDefault().unregister(this);
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                MyLogUtils.e("chat====", requestCode + "onlineResumeObject" + resultCode);
                // Only this request/result pair is rebroadcast; the event carries no ID, so each
                // bus subscriber decides how to react.
                if(requestCode == 369 && resultCode == 888) {
                        EventBus.getDefault().post(new MessageEvent("interview"));
                }
        }
}
