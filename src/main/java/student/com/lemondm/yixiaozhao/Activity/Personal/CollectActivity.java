/*
 * Builds a two-tab collections screen. A ViewPager is fed by AgreementViewPagerAdapter with a
 * position list fragment and a company list fragment. The TabLayout bound to it takes its tab
 * labels from the matching titles.
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.AgreementViewPagerAdapter;
import student.com.lemondm.yixiaozhao.Fragments.Collect.CompanyFragment;
import student.com.lemondm.yixiaozhao.Fragments.Collect.PositionFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * My collections: collected positions and collected companies, one tab each.
 */
public class CollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("我的收藏");
        TabLayout mTablayout = findViewById(R.id.mTablayout);
        ViewPager mViewPager = findViewById(R.id.mViewPager);

        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order: index 0 "职位" goes with PositionFragment and index 1 "公司" with CompanyFragment.
        List<String> titleList = new ArrayList<>();
        titleList.add("职位");
        titleList.add("公司");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PositionFragment.newInstance("", ""));
        fragments.add(CompanyFragment.newInstance("", ""));
        // setupWithViewPager reads the adapter's page titles to create one tab per page, so
        // setting the adapter first means both tabs exist at once.
        mViewPager.setAdapter(new AgreementViewPagerAdapter(getSupportFragmentManager(), titleList, fragments));
        mTablayout.setupWithViewPager(mViewPager);
    }
}
