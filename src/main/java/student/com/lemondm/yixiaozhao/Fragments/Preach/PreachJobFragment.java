/*
 * Shows the professions listed under one teach-in as a paged list. Each request fetches ten items,
 * from one of two endpoints chosen by whether the account is a student. initData wires the refresh
 * view's pull-to-refresh and load-more callbacks, which reset or advance mPage and call getData or
 * getTeaData. Each successful response appends records to jobList, creates the adapter on the
 * first non-empty page, and switches between the list and the empty-state view. Tapping a row
 * opens the profession-detail route with that profession's id and the teach-in id, while the
 * teach-in id and type are carried across recreation through the saved-instance bundle.
 */
package student.com.lemondm.yixiaozhao.Fragments.Preach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.PreachJobListAdapter;
import student.com.lemondm.yixiaozhao.Bean.PreachJobBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class PreachJobFragment extends BaseFragment {

    private RecyclerView mRecycler;
    private XRefreshView xRefreshview;
    private TextView mNoJob;
    /**
     * One-based page number. Load-more raises it before the request, and an empty later page or a
     * failed request lowers it again, so the next load-more asks for the same page.
     */
    private int mPage = 1;
    /**
     * Holds every page loaded so far. The adapter is built once over this same list, and clicks
     * are resolved by their index into it.
     */
    private List<PreachJobBean.ResultBean.RecordsBean> jobList = new ArrayList<>();

    /**
     * Sent as "teachinId" with every request and forwarded to the detail screen. It is set by the
     * two-argument constructor or restored in onCreate, and stays null if neither happens.
     */
    private String mTeachinId;
    /**
     * Stored and restored alongside the teach-in id under the key "type".
     */
    private int mType;

    /**
     * These values are not placed in setArguments, so after the system recreates the fragment they
     * come back only through onSaveInstanceState and onCreate.
     */
    public PreachJobFragment(String teachinId, int type) {
        mTeachinId = teachinId;
        mType = type;
    }

    /**
     * Recreation goes through this constructor, leaving both fields empty until onCreate reads the
     * saved bundle.
     */
    public PreachJobFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation. On recreation it holds the values written by
        // onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            mTeachinId = savedInstanceState.getString("teachinId");
            mType = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teachinId", mTeachinId);
        outState.putInt("type", mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preach_job, container, false);
        // initView must run first: initData and the listener callbacks use xRefreshview and
        // mRecycler, which are assigned there.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecycler = view.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        // Scrolling is turned on for this list's layout manager.
        linearLayoutManager.setScrollEnabled(true);
        mRecycler.setLayoutManager(linearLayoutManager);
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mNoJob = view.findViewById(R.id.mNoJob);
    }


    private void initData() {
        // initData makes no request itself, so the first page is expected to come through this
        // refresh and the onRefresh callback below.
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the request and lowered again by an empty or failed
                // response. For example, with page 2 shown, load-more asks for page 3; an empty
                // reply sets it back to 2, so the next load-more asks for 3 again.
                mPage++;
                if (AccountManager.INSTANCE.isStudent())
                    getData();
                else getTeaData();
            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                // The list is emptied and the adapter notified before the request, so old rows
                // disappear at once instead of staying until the reply.
                mPage = 1;
                jobList.clear();
                if (mRecycler.getAdapter() != null)
                    mRecycler.getAdapter().notifyDataSetChanged();
                // The account type picks the endpoint, while paging, parsing and display are the
                // same for both.
                if (AccountManager.INSTANCE.isStudent())
                    getData();
                else getTeaData();

            }

        });
    }

    /**
     * Loads one page for non-student accounts. The parameters are the teach-in id, the current
     * mPage as a string, and a fixed page size of 10.
     */
    private void getTeaData() {
        Map<String, String> params = new HashMap<>();
        params.put("teachinId", mTeachinId);
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        NetApi.getTeaTeachinProfessions(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on every reply, because the same handler serves
                // refresh and load-more.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getTeachinProfessions====", "onSuccess====" + result);
                // The records list is read without a null check, so a body without result or
                // records would throw here.
                PreachJobBean jobBean = new Gson().fromJson(result, PreachJobBean.class);
                if (jobBean.getResult().getRecords().size() > 0) {
                    mNoJob.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    // A page-1 reply replaces the list contents rather than appending to them.
                    if (mPage == 1)
                        jobList.clear();
                    jobList.addAll(jobBean.getResult().getRecords());
                    // The adapter and its click listener are created on the first non-empty page;
                    // later pages only notify it. It always covers the whole of jobList.
                    if (mRecycler.getAdapter() != null) {
                        mRecycler.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    PreachJobListAdapter jobListAdapter = new PreachJobListAdapter(getActivity(), jobList);
                    mRecycler.setAdapter(jobListAdapter);
                    jobListAdapter.setItemClickListener(new PreachJobListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes jobList directly, which holds because the
                            // adapter was built over this same list.
                            String id = jobList.get(position).getId(); //专业id
                            Bundle bundle = new Bundle();
                            bundle.putString("professionsId", id);
                            bundle.putString("teachinId", mTeachinId);
                            YxzRoute.INSTANCE.startActivity(getActivity(), bundle,
                                    YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                        }
                    });
                } else {
                    // An empty first page means there is nothing to show, so the empty view
                    // replaces the list. An empty later page means the end was reached: the page
                    // is stepped back and a short toast is shown, while the loaded rows stay
                    // visible.
                    if (mPage == 1) {
                        mNoJob.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    } else {
                        mNoJob.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                        mPage--;
                        Toast.makeText(getActivity(), "暂无更多~", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // The indicators are stopped and a page raised by load-more is stepped back. The
                // list contents are left as they were.
                MyLogUtils.e("getTeachinProfessions====", "onFault====" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                if (mPage > 1)
                    mPage--;


            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getTeachinProfessions====", "onNetError====" + netError);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                // This is the same rollback as in onFault, and page 1 is never lowered below 1.
                if (mPage > 1)
                    mPage--;

            }
        }));
    }

    /**
     * Loads one page for student accounts, with the same parameters and handling as getTeaData but
     * a different endpoint.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("teachinId", mTeachinId);
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        NetApi.getTeachinProfessions(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getTeachinProfessions====", "onSuccess====" + result);
                PreachJobBean jobBean = new Gson().fromJson(result, PreachJobBean.class);
                // A non-empty page shows the list and appends to it; an empty one is handled as in
                // getTeaData.
                if (jobBean.getResult().getRecords().size() > 0) {
                    mNoJob.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    if (mPage == 1)
                        jobList.clear();
                    jobList.addAll(jobBean.getResult().getRecords());
                    // Once the adapter exists, later pages only notify it, because it already
                    // covers the whole jobList.
                    if (mRecycler.getAdapter() != null) {
                        mRecycler.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    PreachJobListAdapter jobListAdapter = new PreachJobListAdapter(getActivity(), jobList);
                    mRecycler.setAdapter(jobListAdapter);
                    jobListAdapter.setItemClickListener(new PreachJobListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String id = jobList.get(position).getId(); //专业id
                            Bundle bundle = new Bundle();
                            bundle.putString("professionsId", id);
                            bundle.putString("teachinId", mTeachinId);
                            YxzRoute.INSTANCE.startActivity(getActivity(), bundle,
                                    YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                        }
                    });
                } else {
                    // An empty first page shows the empty state; an empty later page steps the
                    // page back and shows a toast.
                    if (mPage ==1){
                        mNoJob.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }
                    else{
                        mNoJob.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                        mPage--;
                        Toast.makeText(getActivity(), "暂无更多~", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getTeachinProfessions====", "onFault====" + errorMsg);
                // The list contents are kept, and only a page raised by load-more is undone.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                if (mPage > 1)
                    mPage--;


            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getTeachinProfessions====", "onNetError====" + netError);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                if (mPage > 1)
                    mPage--;

            }
        }));
    }
}
