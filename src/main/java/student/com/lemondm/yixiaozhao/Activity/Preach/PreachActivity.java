/*
 * Shows two switchable sections: an online part with three tabbed list fragments, and an offline
 * part with a paged RecyclerView of teach-in records. onCreate must build the title list before
 * initView and initData, because initData reads titleList, and setSelected needs textList,
 * viewList and fragments already filled. Tab header clicks go to setSelected, which swaps the
 * matching fragment into R.id.mFrame; an EventBus MessageEvent also selects the second tab.
 * Pull-to-refresh, scroll-to-end and the network callbacks in loadOfflineData share mPage and
 * offlineList, and the account role picks which list endpoint is called.
 */
package student.com.lemondm.yixiaozhao.Activity.Preach;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.OfflineTeachinListBean;
import student.com.lemondm.yixiaozhao.Fragments.Preach.PreachListFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.Fragment.FragmentsUtil;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * 开讲了
 */
public class PreachActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;  // 返回

    /**
     * textList, viewList and fragments are parallel by index (0 in progress, 1 starting soon, 2
     * review), and setSelected walks all three with the same index, so they must keep the same
     * length and order.
     */
    private List<TextView> textList; //顶部的标题文本
    private List<View> viewList; //顶部的标题底部指示器
    private List<String> titleList;
    private PreachListFragment goingFragment;  //线上进行中
    private PreachListFragment startFragment; //线上即将开始
    private PreachListFragment overFragment;  //本校回顾
    /**
     * Filled only in initData; setSelected reads it by index, so no tab may be selected before
     * initData has added all three fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private TextView mMTvOnLine;
    private TextView mMTvOffline;
    private LinearLayout mMLLOnLine;
    private RecyclerView mMRv;
    private SwipeRefreshLayout mMRefresh;
    private LinearLayout mMLLOffline;

    /**
     * One-based page number sent as pageNum. A refresh resets it to 1, reaching the list end
     * increments it, and a failed load of a later page steps it back.
     */
    private int mPage = 1;
    /**
     * The same instance is handed to the adapter, so it is only changed in place and then followed
     * by notifyDataSetChanged; replacing the reference would leave the adapter showing the old
     * list.
     */
    private ArrayList<OfflineTeachinListBean.ResultBean.RecordsBean> offlineList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preach);

        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initTitleList();
        initView();
        initData();
    }

    /**
     * Only a message whose text is "msg" and whose ID is 1 acts, selecting index 1 (starting
     * soon); any other text or ID is ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        String type = messageEvent.getMsg();
        switch (type) {
            case "msg":
                if (messageEvent.getID() == 1) {
                    setSelected(1);
                }
                break;
        }
    }

    /**
     * For an index of 0 to 2, the matching title is marked selected, its indicator is shown and
     * its fragment replaces the frame content, while the others are deselected and hidden. An
     * index outside that range selects nothing and hides every indicator.
     */
    private void setSelected(int index) {
        for (int i = 0; i < textList.size(); ++i) {
            if (index == i) {
                textList.get(i).setSelected(true);
                viewList.get(i).setVisibility(View.VISIBLE);
                FragmentsUtil.replaceFragment(this, R.id.mFrame, fragments.get(i));
            } else {
                textList.get(i).setSelected(false);
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        LinearLayout mGoing = (LinearLayout) findViewById(R.id.mGoing);
        mGoing.setOnClickListener(this);
        TextView mGoingText = (TextView) findViewById(R.id.mGoingText);
        View mGoingIndicator = findViewById(R.id.mGoingIndicator);
        LinearLayout mStart = (LinearLayout) findViewById(R.id.mStart);
        mStart.setOnClickListener(this);
        TextView mStartText = (TextView) findViewById(R.id.mStartText);
        View mStartIndicator = findViewById(R.id.mStartIndicator);
        LinearLayout mOver = (LinearLayout) findViewById(R.id.mOver);
        mOver.setOnClickListener(this);
        TextView mOverText = (TextView) findViewById(R.id.mOverText);
        View mOverIndicator = findViewById(R.id.mOverIndicator);
        mIvBack = (ImageView) findViewById(R.id.mIvBack);
        // The back icon calls finish() directly, unlike the system back key, which goes through
        // ActivityCollector in onBackPressed.
        mIvBack.setOnClickListener(view -> finish());

        // The order of these adds fixes each tab's index used by setSelected and onClick.
        textList = new ArrayList<>();
        textList.add(mGoingText);
        textList.add(mStartText);
        textList.add(mOverText);
        viewList = new ArrayList<>();
        viewList.add(mGoingIndicator);
        viewList.add(mStartIndicator);
        viewList.add(mOverIndicator);

        mMTvOnLine = findViewById(R.id.mTvOnLine);
        mMTvOffline = findViewById(R.id.mTvOffline);
        mMLLOnLine = findViewById(R.id.mLLOnLine);
        mMRv = findViewById(R.id.mRv);
        mMRefresh = findViewById(R.id.mRefresh);
        mMLLOffline = findViewById(R.id.mLLOffline);
        // The two labels act as a toggle: the chosen one turns dark at 17sp and shows its
        // container, and the other turns grey at 13sp and hides its container. Switching reloads
        // no data.
        mMTvOnLine.setOnClickListener(view -> {
            mMTvOnLine.setTextColor(Color.parseColor("#282828"));
            mMTvOnLine.setTextSize(17);
            mMLLOnLine.setVisibility(View.VISIBLE);

            mMTvOffline.setTextColor(Color.parseColor("#7F7F7F"));
            mMTvOffline.setTextSize(13);
            mMLLOffline.setVisibility(View.GONE);
        });
        mMTvOffline.setOnClickListener(view -> {
            mMTvOffline.setTextColor(Color.parseColor("#282828"));
            mMTvOffline.setTextSize(17);
            mMLLOffline.setVisibility(View.VISIBLE);

            mMTvOnLine.setTextColor(Color.parseColor("#7F7F7F"));
            mMTvOnLine.setTextSize(13);
            mMLLOnLine.setVisibility(View.GONE);
        });
        // Resetting to page 1 makes onSuccess clear offlineList and replace it, instead of
        // appending to it.
        mMRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadOfflineData();
            }
        });

        mMRv.setLayoutManager(new LinearLayoutManager(this));
        mMRv.setAdapter(new CommonAdapter<OfflineTeachinListBean.ResultBean.RecordsBean>(this, R.layout.preach_teachin_offline_item, offlineList) {
            @Override
            protected void convert(ViewHolder holder, OfflineTeachinListBean.ResultBean.RecordsBean bean, int position) {
                holder.setText(R.id.mTvTeachinName, bean.name);
                // A null or empty address shows the placeholder text.
                holder.setText(R.id.mTvAddress, TextUtils.isEmpty(bean.address) ? "暂无" : bean.address);
                // For example, startTime "09:00" and endTime "11:00" give the date, a space, then
                // "09:00-11:00".
                holder.setText(R.id.mTvTime, bean.date + " " + bean.startTime + "-" + bean.endTime);

                // College names are joined with a trailing space, so names A and B give "A B ". A
                // non-null but empty list shows empty text rather than the placeholder.
                if (bean.dockingCollegeList != null) {
                    String schools = "";
                    for (int i = 0; i < bean.dockingCollegeList.size(); i++) {
                        schools = schools + bean.dockingCollegeList.get(i).name + " ";
                    }
                    holder.setText(R.id.mTvColleges, schools);
                } else {
                    holder.setText(R.id.mTvColleges, "暂无");
                }
                // Profession names are joined the same way, with the same difference between a
                // null list and an empty one.
                String profession = "";
                if (bean.prefessionList != null) {
                    for (int i = 0; i < bean.prefessionList.size(); i++) {
                        profession = profession + bean.prefessionList.get(i).name + " ";
                    }
                    holder.setText(R.id.mTvAllJobs, profession);
                } else {
                    holder.setText(R.id.mTvAllJobs, "暂无");
                }
                // The popup lists the college names for display only; choosing an entry does
                // nothing.
                holder.setOnClickListener(R.id.mLLAllColleges, view -> {
                    if (bean.dockingCollegeList == null || bean.dockingCollegeList.size() <= 0) {
                        showMessage("暂无数据");
                        return;
                    }
                    String[] datas = new String[bean.dockingCollegeList.size()];
                    for (int i = 0; i < bean.dockingCollegeList.size(); i++) {
                        datas[i] = bean.dockingCollegeList.get(i).name;
                    }
                    new XPopup.Builder(PreachActivity.this)
                            .asCenterList("对接学院", datas, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // 仅展示，选中无操作
                                }
                            })
                            .show();
                });
                // The popup array is built in list order, so the selected position indexes
                // prefessionList directly, and that entry's id is passed as professionsId when
                // opening the profession detail page.
                holder.setOnClickListener(R.id.mLLAllJobs, view -> {
                    if (bean.prefessionList == null || bean.prefessionList.size() <= 0) {
                        showMessage("暂无数据");
                        return;
                    }
                    String[] datas = new String[bean.prefessionList.size()];
                    for (int i = 0; i < bean.prefessionList.size(); i++) {
                        datas[i] = bean.prefessionList.get(i).name;
                    }
                    new XPopup.Builder(PreachActivity.this)
                            .asCenterList("关联职位", datas, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("professionsId", bean.prefessionList.get(position).id);
                                    YxzRoute.INSTANCE.startActivity(PreachActivity.this, bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                                }
                            })
                            .show();
                });

                // Status 1, 2 and 3 map to label and colour. Any other value sets neither, so the
                // recycled view keeps what an earlier bound item left there.
                switch (bean.teachinStatus) {
                    case 1:
                        holder.setText(R.id.mTvStatus, "即将开始");
                        holder.setTextColor(R.id.mTvStatus, Color.parseColor("#FF7C23"));
                        break;
                    case 2:
                        holder.setText(R.id.mTvStatus, "进行中");
                        holder.setTextColor(R.id.mTvStatus, Color.parseColor("#39C15B"));
                        break;
                    case 3:
                        holder.setText(R.id.mTvStatus, "已结束");
                        holder.setTextColor(R.id.mTvStatus, Color.parseColor("#FF2A36"));
                        break;
                }
            }
        });

        // The next page loads when scrolling stops with the last adapter item visible and at least
        // one child shown. For example, with 10 items and last visible position 9, mPage goes from
        // 1 to 2 and loadOfflineData runs.
        mMRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // 判断RecyclerView的状态 是空闲时，同时，是最后一个可见的item，同时，这个lastItem不是全部都是0
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && visibleItemCount > 0) {
                    // 计数增加
                    mPage++;
                    loadOfflineData();
                }
            }
        });
    }

    /**
     * The status codes passed follow the tab order: "2" for in progress, "1" for starting soon and
     * "3" for review. These are the same values the offline adapter maps to those labels.
     */
    private void initData() {
        goingFragment = PreachListFragment.newInstance("2", titleList.get(0));
        startFragment = PreachListFragment.newInstance("1", titleList.get(1));
        overFragment = PreachListFragment.newInstance("3", titleList.get(2));
        fragments.add(goingFragment);
        fragments.add(startFragment);
        fragments.add(overFragment);
        // Shows the first tab, then fetches page 1 of the offline list.
        setSelected(0);

        loadOfflineData();
    }

    private void loadOfflineData() {
        // pageNum is sent as the current int page, while pageSize is the fixed string "10".
        HashMap map = new HashMap();
        map.put("pageNum", mPage);
        map.put("pageSize", "10");
        // Students and other accounts hit different endpoints, but both callbacks handle results,
        // faults and network errors the same way.
        if (AccountManager.INSTANCE.isStudent()) {
            NetApi.getOfflineTeachinList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    OfflineTeachinListBean bean = new Gson().fromJson(result, OfflineTeachinListBean.class);
                    if (bean.result != null && bean.result.records != null) {
                        // Page 1 replaces the list and later pages append to it, so a refresh
                        // drops earlier pages.
                        if (mPage == 1) {
                            offlineList.clear();
                            offlineList.addAll(bean.result.records);
                        } else {
                            offlineList.addAll(bean.result.records);
                        }
                        // An empty page tells the user either that there is no data (page 1) or
                        // that there is no more data (later pages). The page counter is not
                        // stepped back in this case.
                        if (bean.result.records.size() <= 0) {
                            if (mPage == 1)
                                showMessage("暂无数据");
                            else
                                showMessage("没有更多数据");
                        }
                        mMRv.getAdapter().notifyDataSetChanged();
                    } else {
                        if (mPage == 1) {
                            showMessage("暂无数据");
                        } else {
                            showMessage("没有更多数据");
                        }
                    }
                    // The refresh spinner is stopped on every callback path, including the empty
                    // and missing-result cases.
                    mMRefresh.setRefreshing(false);
                }

                @Override
                public void onFault(String errorMsg) {
                    // Only a later page is rolled back, so the next scroll to the end asks for the
                    // same page again. For example, if page 3 fails, mPage returns to 2 and the
                    // next load asks for 3; page 1 is never reduced to 0.
                    if (mPage > 1)
                        mPage--;
                    // The fault body is parsed as a NetErrorBean, and its message is shown to the
                    // user.
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                    mMRefresh.setRefreshing(false);
                }

                @Override
                public void onNetError(String ErrorMsg) {
                    // A network error applies the same page rollback but shows a fixed message
                    // instead of parsing the body.
                    if (mPage > 1)
                        mPage--;
                    showMessage("网络异常");
                    mMRefresh.setRefreshing(false);
                }
            }));
        } else {
            // This non-student branch repeats the student branch's page, list and message rules,
            // so any change to one must be made in both.
            NetApi.getTeaOfflineTeachinList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    OfflineTeachinListBean bean = new Gson().fromJson(result, OfflineTeachinListBean.class);
                    if (bean.result != null && bean.result.records != null) {
                        if (mPage == 1) {
                            offlineList.clear();
                            offlineList.addAll(bean.result.records);
                        } else {
                            offlineList.addAll(bean.result.records);
                        }
                        if (bean.result.records.size() <= 0) {
                            if (mPage == 1)
                                showMessage("暂无数据");
                            else
                                showMessage("没有更多数据");
                        }
                        mMRv.getAdapter().notifyDataSetChanged();
                    } else {
                        if (mPage == 1) {
                            showMessage("暂无数据");
                        } else {
                            showMessage("没有更多数据");
                        }
                    }
                    mMRefresh.setRefreshing(false);
                }

                @Override
                public void onFault(String errorMsg) {
                    // This rollback keeps the same rule as the student branch: only pages above 1
                    // are stepped back.
                    if (mPage > 1)
                        mPage--;
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                    mMRefresh.setRefreshing(false);
                }

                @Override
                public void onNetError(String ErrorMsg) {
                    if (mPage > 1)
                        mPage--;
                    showMessage("网络异常");
                    mMRefresh.setRefreshing(false);
                }
            }));
        }
    }

    /**
     * The title order must match the tab order, because initData reads indices 0 to 2 for the
     * three fragments.
     */
    private void initTitleList() {
        titleList = new ArrayList<>();
        titleList.add("进行中");
        titleList.add("即将开始");
        titleList.add("本校回顾");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister call is guarded to match the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab header id maps to the index used by textList, viewList and fragments.
        switch (view.getId()) {
            case R.id.mGoing:
                setSelected(0);
                break;
            case R.id.mStart:
                setSelected(1);
                break;
            case R.id.mOver:
                setSelected(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed through ActivityCollector.finishActivity instead of the
        // default back handling.
        ActivityCollector.finishActivity(this);
    }
}
