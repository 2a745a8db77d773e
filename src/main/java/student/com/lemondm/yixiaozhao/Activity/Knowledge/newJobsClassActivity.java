/*
 * Builds a tabbed knowledge screen from a menu list fetched from the server. onCreate binds the
 * views and wires the back button, then initData requests the menus. A successful response goes to
 * initComponent, which builds the pager and links the tab strip to it. A failure, a network error,
 * or an empty or null menu list shows a message and closes the activity. The pager always starts
 * with a fixed home tab, followed by one tab per menu in the order the server returns them.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeMenuBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class newJobsClassActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView mMBack;
    private EditText mMSearchEt;
    private ImageView mMCLear;
    private TextView mMSearchText;
    private LinearLayout mMainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_jobs_class);

        initView();
        initData();

    }

    private void initData() {
        // The request is asynchronous, so the tabs appear only after the callback; until then the
        // pager has no adapter.
        NetApi.queryRecMenu(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeMenuBean resultBean = new Gson().fromJson(result, KnowledgeMenuBean.class);
                initComponent(resultBean.result);
            }

            @Override
            public void onFault(String errorMsg) {
                showMessage("数据加载失败");
                finish();
            }

            @Override
            public void onNetError(String errorMsg) {
                showMessage("数据加载失败");
                finish();
            }
        }));
    }

    private void initComponent(ArrayList<KnowledgeMenuBean.ResultBean> resultList) {
        // A null or empty list counts as no data, so the screen is never shown with only the home
        // tab.
        if (resultList != null && resultList.size() > 0){
            setupViewPager(mViewPager, resultList);
            // setupWithViewPager runs after the adapter is set and takes each tab's text from
            // getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager);
        }else {
            showMessage("当前无数据");
            finish();
        }
    }

    private void initView() {
        mMBack = (ImageView) findViewById(R.id.mBack);
        mMSearchEt = (EditText) findViewById(R.id.mSearchEt);
        mMCLear = (ImageView) findViewById(R.id.mCLear);
        mMSearchText = (TextView) findViewById(R.id.mSearchText);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mMainContent = (LinearLayout) findViewById(R.id.main_content);


        mMBack.setOnClickListener(view -> finish());
    }
    private void setupViewPager(ViewPager viewPager, ArrayList<KnowledgeMenuBean.ResultBean> resultBeanList) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The home tab (banner, my school's classes, hot list) comes before the menus' tabs.
        adapter.addFragment(KnowChildHomeFragment.newInstance(), "推荐");
        for (int i = 0; i < resultBeanList.size(); i++) {
            // Menus without a name get a fallback title. With three menus the pager holds four
            // pages: position 0 is the home tab, and menu i sits at position i + 1.
            adapter.addFragment(KnowChildSelectFragment.newInstance(resultBeanList.get(i)), TextUtils.isEmpty(resultBeanList.get(i).name) ? "暂无" : resultBeanList.get(i).name);
        }
        // All fragments are added before the adapter is attached, so the pager's first count
        // already includes every tab.
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds the page fragments and their titles in two lists that addFragment keeps in step, so
     * the same position indexes both.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps directly to insertion order, so position 0 is always the home
            // fragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
