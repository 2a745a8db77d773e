/*
 * Lists the job openings of one company, using a company id, an anchor id and a live id passed in
 * the arguments. The arguments are read in onViewCreated before initView, because the adapter
 * constructor needs the anchor and live ids. In this class, requests are made only from the
 * XRefreshView listener, through getData. getData picks the student or the teacher endpoint from
 * the account role. Both handlers treat responses the same way: page 1 replaces jobList, later
 * pages are appended, and an empty later page shows a toast and steps the page back.
 */
package student.com.lemondm.yixiaozhao.Fragments.live;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class LiveCompanyInfoFragment extends BaseFragment {

    private RecyclerView mRecycler;
    private XRefreshView xRefreshview;
    private int mPage = 1;
    /**
     * Key for the company id. The anchor and live ids use the literal keys "liveAnchorId" and
     * "liveId", which must match between newInstance and onViewCreated.
     */
    private static final String ARG_PARAM1 = "id";
    private String companyId;
    JobListAdapter2 jobListAdapter;
    /**
     * The fragment owns this list and keeps adding to it across pages. The same instance is handed
     * to the adapter after every response.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();

    /**
     * Both ids default to "" so the adapter gets non-null strings even when no arguments were set.
     */
    private String anchorId = "";
    private String liveId = "";

    public static LiveCompanyInfoFragment newInstance(String param1,String anchorId,String liveId) {
        LiveCompanyInfoFragment fragment = new LiveCompanyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString("liveAnchorId", anchorId);
        args.putString("liveId", liveId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_company_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString with a default returns "" when the key is missing or holds null.
            // The request map therefore never carries a null companyId.
            companyId = getArguments().getString(ARG_PARAM1, "");
            anchorId = getArguments().getString("liveAnchorId", "");
            liveId = getArguments().getString("liveId", "");
        }
        initView(view);
    }

    private void initView(View view) {
        mRecycler = view.findViewById(R.id.mRecycler);
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built here, not in a field initializer, so it receives the ids read just
        // before initView.
        jobListAdapter = new JobListAdapter2(anchorId,liveId,getContext(), R.layout.yxz_professions_item2, jobList);

        mRecycler.setAdapter(jobListAdapter);
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);


        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                Log.e("onLoadMore", "onLoadMore" + mPage);
                // The page is raised before the request. Every failure path, and an empty later
                // page, lowers it again so the next load-more retries.
                mPage++;
                getData();


            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                // A refresh restarts at page 1, which the success handlers treat as a cue to clear
                // jobList.
                mPage = 1;
                getData();
            }
        });
    }

    private void getData() {
        // The role decides the endpoint. Both branches send the same companyId, pageNum and
        // pageSize keys and parse a JobListBean.
        if (AccountManager.INSTANCE.isStudent()) {
            getStuPostion();
        } else {
            getTeaPosition();
        }
    }

    private void getTeaPosition() {
        Map<String, String> map = new HashMap<>();

        map.put("companyId", companyId);
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");

        NetApi.teaCompanyHomeProfession2(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The indicators are stopped before parsing, so they stop even if the code below
                // throws.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);

                JobListBean bean = new Gson().fromJson(result, JobListBean.class);
                // Page 1 replaces the list. For example, after three pages of 10, a refresh leaves
                // 10 items, not 40.
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(bean.getResult().getRecords());
                } else {
                    // An empty later page counts as the end of the list. If page 4 comes back
                    // empty, mPage returns to 3, so the next load-more asks for page 4 again.
                    if (bean.getResult().getRecords().size() > 0) {
                        jobList.addAll(bean.getResult().getRecords());
                    } else {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    }

                }

                // The whole accumulated list goes to the adapter together with the current,
                // possibly rolled-back, page number.
                jobListAdapter.setNewData(jobList, mPage);


            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                // On failure the page goes back down, but never below 1.
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + errorMsg);
            }
        }));
    }

    /**
     * Student counterpart of getTeaPosition. The only difference is that it calls
     * companyHomeProfession, with the same paging and list handling.
     */
    private void getStuPostion() {
        Map<String, String> map = new HashMap<>();

        map.put("companyId", companyId);
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        NetApi.companyHomeProfession(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                MyLogUtils.e("companyHomeProfession=====", "onSuccess====" + result);

                JobListBean bean = new Gson().fromJson(result, JobListBean.class);
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(bean.getResult().getRecords());
                } else {
                    if (bean.getResult().getRecords().size() > 0) {
                        jobList.addAll(bean.getResult().getRecords());
                    } else {
                        // The toast and rollback mirror the teacher branch: an empty page beyond
                        // the first is not appended, and mPage steps back by one.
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
            public void onNetError(String errorMsg) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1) {
                    mPage--;
                }
                MyLogUtils.e("companyHomeProfession=====", "onNetError====" + errorMsg);
            }
        }));
    }
}
