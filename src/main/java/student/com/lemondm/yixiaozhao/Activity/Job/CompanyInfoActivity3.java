/*
 * Lists a company's positions in a list driven by an XRefreshView, on a screen opened with
 * live-stream ids as extras. A pull-down sets mPage to 1, and reaching the bottom increments it.
 * getData then asks the student or teacher endpoint for that page of 10. The callbacks replace or
 * extend jobList and hand it to a single adapter created once in initView. Empty later pages and
 * failures roll mPage back, so the next load repeats the same page.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.JobListAdapter2;
import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class CompanyInfoActivity3 extends BaseActivity {


    /**
     * 1-based page number; set before a request and stepped back by the callbacks when the page is
     * empty or the request fails.
     */
    private int mPage = 1;
    private String companyId;
    private RecyclerView mRecycler;
    /**
     * Backing list given to the adapter at creation and again through setNewData after each
     * response.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();
    private XRefreshView xRefreshview;
    JobListAdapter2 jobListAdapter;
    /**
     * The empty-string defaults are overwritten in onCreate with the intent extras, which are null
     * when an extra is absent. Both ids go only to the adapter.
     */
    private String anchorId = "";
    private String liveId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_company_position3);
        // Company id from the intent, sent as companyId with every page request.
        companyId = getIntent().getStringExtra("id");
        anchorId = getIntent().getStringExtra("liveAnchorId");
        liveId = getIntent().getStringExtra("liveId");
        initView();
    }

    private void initView() {
        mRecycler = findViewById(R.id.xRecyclerView);
        xRefreshview = findViewById(R.id.xRefreshview);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once with the live ids and the row layout. Responses update it
        // through setNewData instead of replacing it.
        jobListAdapter = new JobListAdapter2(anchorId, liveId, getContext(), R.layout.yxz_professions_item2, jobList);
        mRecycler.setAdapter(jobListAdapter);
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setMoveForHorizontal(true);
        // With auto load-more on, reaching the end of the list calls onLoadMore without a pull-up
        // gesture.
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Logs the page before it is incremented, i.e. the last page requested.
                Log.e("onLoadMore", "onLoadMore" + mPage);
                // Advance first; the callbacks undo this if the page is empty or the request
                // fails.
                mPage++;
                getData();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down restarts at page 1, so the response clears jobList.
                mPage = 1;
                getData();
            }
        });


    }

    private void initData() {

    }

    /**
     * Student accounts use companyHomeProfession and all others use teaCompanyHomeProfession2;
     * neither request sends an undersId.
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
        NetApi.teaCompanyHomeProfession2(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both stop calls are made because the callback cannot tell whether refresh or
                // load-more started it.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // Page 1 replaces jobList and later pages append. An empty later page shows a
                // toast and decrements mPage, e.g. an empty page 4 leaves mPage at 3, so the next
                // load asks for page 4 again.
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
                // The page passed along is the value after any rollback above.
                jobListAdapter.setNewData(jobList, mPage);


            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                // Only pages above 1 are rolled back, keeping mPage at least 1.
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onFault====" + errorMsg);

            }

            @Override
            public void onNetError(String msg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + msg);

            }
        }));
    }

    /**
     * Same parameters and result handling as getTeaPosition, posted to the student endpoint.
     */
    private void getStuPostion() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("pageNum", "" + mPage);
        map.put("pageSize", "10");

        NetApi.companyHomeProfession(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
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
                jobListAdapter.setNewData(jobList, mPage);

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onFault====" + errorMsg);

            }

            @Override
            public void onNetError(String msg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + msg);

            }
        }));
    }


}
