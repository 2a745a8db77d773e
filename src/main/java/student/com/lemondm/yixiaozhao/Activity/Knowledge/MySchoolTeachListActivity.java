/*
 * Shows the school's own classes as a paged, pull-to-refresh list and opens a class's detail
 * screen when a row is tapped. initData wires the adapter, listeners and empty view, then requests
 * page 1. The shared pageNum field drives every request: pull-to-refresh resets it to 1 and
 * load-more increments it. getData's callbacks replace the list for page 1 or append later pages,
 * then set the load-more state and stop the spinner.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.HashMap;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.SchoolKnowList2Bean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

/**
 * My School Teach List
 */
public class MySchoolTeachListActivity extends BaseActivity {

    private RecyclerView mMRecyclerView;
    private SwipeRefreshLayout mMRefresh;
    private MySchoolTeach2Adapter adapter;
    /**
     * Page of the latest request, starting at 1; at 1 a successful response replaces the list
     * instead of appending to it.
     */
    private Integer pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_teach_list);

        initView();
        initData();

    }

    private void initView() {
        mMRecyclerView = findViewById(R.id.mRecyclerView);
        mMRefresh = findViewById(R.id.mRefresh);
        mMRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("本校课堂");
        mMRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        adapter = new MySchoolTeach2Adapter(R.layout.item_know_hot);
        mMRecyclerView.setAdapter(adapter);

        // Auto load-more fires onLoadMore when the list is scrolled near its end; the listener
        // advances the page before fetching.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's record id is passed under the "id" extra to the school class detail
                // screen.
                SchoolKnowList2Bean.ResultBean.RecordsBean item = (SchoolKnowList2Bean.ResultBean.RecordsBean) adapter.getItem(position);
                Intent intent = new Intent(MySchoolTeachListActivity.this, KnowledgeClassroomInfoMySchoolActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });
        mMRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getData();
            }
        });
        adapter.setEmptyView(R.layout.empty_polarbear);
        getData();
        // The spinner is turned on by hand because the first load comes from code, not a swipe;
        // each callback turns it off.
        mMRefresh.setRefreshing(true);
    }

    private void getData() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum);
        // The page size of 10 must match the size() < 10 check below, which treats a short page as
        // the last one.
        paramMap.put("pageSize", "10");

        NetApi.getSchoolKnowledgeList(paramMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                SchoolKnowList2Bean resultBean = new Gson().fromJson(result, SchoolKnowList2Bean.class);

                if (resultBean.result.records != null) {
                    if (pageNum == 1) {
                        adapter.setNewInstance(resultBean.result.records);
                    } else {
                        adapter.addData(resultBean.result.records);
                    }
                }
                // For example, page 2 returning 7 records is appended and ends load-more, while
                // returning 10 marks the load complete so the next scroll asks for page 3.
                if (resultBean.result.records == null || resultBean.result.records.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

                mMRefresh.setRefreshing(false);
            }

            @Override
            public void onFault(String errorMsg) {
                // Fault messages are parsed as a JSON error body, and its message is shown to the
                // user.
                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(bean.getMessage());

                adapter.getLoadMoreModule().loadMoreFail();
                // Stepping back keeps pageNum at the last page that loaded, so a retried
                // load-more, which increments it again, refetches the failed page; page 1 is never
                // decremented.
                if (pageNum > 1) {
                    pageNum--;
                }


                mMRefresh.setRefreshing(false);
            }

            @Override
            public void onNetError(String errorMsg) {
                adapter.getLoadMoreModule().loadMoreFail();
                if (pageNum > 1) {
                    pageNum--;
                }


                mMRefresh.setRefreshing(false);

            }
        }));
    }
}
