/*
 * Shows a company's job openings as a paged list with pull-to-refresh and load-more. A refresh
 * sets mPage to 1, and load-more increments it. Either way, getData picks the student or teacher
 * endpoint and sends companyId with a page size of 10. The response replaces jobList on page 1 or
 * appends to it on later pages. Failures and empty later pages roll mPage back, and tapping a row
 * opens the position detail screen with that row's id.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.JobListAdapter;
import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class CompanyInfoActivity2 extends BaseActivity {


    /**
     * 1-based page number sent as pageNum. It is changed before a request starts and stepped back
     * by the callbacks when that page is empty or fails, so after a failure it again names the
     * last page that loaded.
     */
    private int mPage = 1;
    private String companyId;
    private String undersId;
    private RecyclerView mRecycler;
    /**
     * Rows shown in the list, shared by both request paths. The click listener reads it at tap
     * time, so a position maps onto its current contents.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private int isOngoing = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_company_position2);
        // Company whose positions are listed; sent as companyId with every page request.
        companyId = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        mRecycler = findViewById(R.id.xRecyclerView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(getContext());
        noScrollLinearLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(noScrollLinearLayoutManager);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        // Load-more is switched on here; the listener that handles it is attached in initData.
        mRefreshLayout.setEnableLoadMore(true);
    }

    private void initData() {
        // Starts the first load: the refresh it triggers reaches the refresh listener set below,
        // which sets mPage to 1 and calls getData.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Move to the next page before requesting; the callbacks step back if the page
                // turns out empty or the request fails.
                mPage++;
                getData();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so onSuccess clears jobList instead of
                // appending.
                mPage = 1;
                getData();
            }
        });

    }

    /**
     * Picks the endpoint by account role; both branches build the same parameters and update the
     * list the same way.
     */
    private void getData() {
        if (AccountManager.INSTANCE.isStudent()) {
            getStuPostion();
        } else {
            getTeaPosition();
        }
    }

    private void getTeaPosition() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("pageNum", "" + mPage);
        map.put("pageSize", "10");
        // undersId is added only when non-empty; it is also passed to the detail screen when a row
        // is tapped.
        if (!TextUtils.isEmpty(undersId)) {
            map.put("undersId", undersId);
        }
        NetApi.teaCompanyHomeProfession(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because the callback cannot tell whether refresh or
                // load-more started the request.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // Page 1 replaces the list and later pages append. An empty later page shows a
                // toast and decrements mPage, e.g. an empty page 3 sets mPage back to 2, so the
                // next load-more asks for page 3 again.
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                } else {
                    if (jobListBean.getResult().getRecords().size() > 0) {
                        jobList.addAll(jobListBean.getResult().getRecords());
                    } else {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    }

                }
                // A new adapter is built over jobList on every success and the click listener is
                // re-attached, so the whole list is rebound rather than only the new rows.
                JobListAdapter joblistAdapter = new JobListAdapter(getContext(), jobList);
                mRecycler.setAdapter(joblistAdapter);
                joblistAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The tapped row's id and undersId travel in a Bundle to the
                        // PROFESSIONS_DETAIL route.
                        bundle.putString("professionsId", jobList.get(position).getId());
                        bundle.putString("undersId", undersId);
                        YxzRoute.INSTANCE.startActivity(getContext(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Undo the load-more increment so a retry asks for the same page; page 1 is never
                // decremented, keeping mPage at least 1.
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onFault====" + errorMsg);

            }

            @Override
            public void onNetError(String msg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Same rollback as onFault, applied to network errors.
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + msg);

            }
        }));

    }

    /**
     * Student counterpart of getTeaPosition: same parameters and result handling, but posted to
     * companyHomeProfession.
     */
    private void getStuPostion() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("pageNum", "" + mPage);
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(undersId)) {
            map.put("undersId", undersId);
        }
        NetApi.companyHomeProfession(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // Same merge as the teacher path: replace on page 1, append otherwise, and roll
                // mPage back with a toast when a later page is empty.
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                } else {
                    if (jobListBean.getResult().getRecords().size() > 0) {
                        jobList.addAll(jobListBean.getResult().getRecords());
                    } else {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    }

                }
                JobListAdapter joblistAdapter = new JobListAdapter(getContext(), jobList);
                mRecycler.setAdapter(joblistAdapter);
                joblistAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("professionsId", jobList.get(position).getId());
                        bundle.putString("undersId", undersId);
                        YxzRoute.INSTANCE.startActivity(getContext(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Only pages above 1 step back, as in the teacher path.
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onFault====" + errorMsg);

            }

            @Override
            public void onNetError(String msg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + msg);

            }
        }));
    }


}
