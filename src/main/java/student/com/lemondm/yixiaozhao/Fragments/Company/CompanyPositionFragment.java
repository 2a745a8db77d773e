/*
 * Shows a paged list of a company's positions, ten records per request, fetched from a student or
 * a teacher endpoint depending on the logged-in account. The refresh layout drives paging: a
 * pull-refresh resets mPage to 1, load-more advances it, and both call getData. Responses replace
 * jobList on page 1 and append on later pages; empty or failed later pages roll mPage back. The
 * constructor arguments are saved to instance state and read back in onCreate, since a recreated
 * fragment comes back through the no-argument constructor.
 */
package student.com.lemondm.yixiaozhao.Fragments.Company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class CompanyPositionFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number, advanced before a load-more request and decremented again when that
     * page fails or comes back empty.
     */
    private int mPage =1;
    /**
     * Collects every loaded page; each response builds a new adapter over this same list, and item
     * clicks index into it.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();
    private int isOngoing = 0;
    private String  companyId ;
    /**
     * Optional; it is sent only when non-empty and is passed on to the detail screen either way.
     */
    private String undersId;

    public CompanyPositionFragment(){
    }

    public CompanyPositionFragment(String companyId,int isOngoing){
        this.companyId = companyId;
        this.isOngoing = isOngoing;
    }


    public CompanyPositionFragment(String companyId,int isOngoing,String undersId){
        this.companyId = companyId;
        this.isOngoing = isOngoing;
        this.undersId = undersId;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the constructor values when the fragment is recreated from saved state.
        if (savedInstanceState != null){
            companyId = savedInstanceState.getString("companyId");
            isOngoing = savedInstanceState.getInt("isOngoing");
            undersId = savedInstanceState.getString("undersId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("companyId",companyId);
        outState.putInt("isOngoing",isOngoing);
        outState.putString("undersId",undersId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_company_position,container,false);
        initView(mRootView);
        initData();





        return mRootView;
    }

    private void initView(View mRootView) {
        mRecycler = mRootView.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager  linearLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        // The list's own scrolling is turned off through this layout manager.
        linearLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRefreshLayout = mRootView.findViewById(R.id.mRefreshLayout);
        // Load-more stays enabled throughout; an empty page only shows a toast and is not treated
        // as the end.
        mRefreshLayout.setEnableLoadMore(true);
    }



    private void initData() {
        // Starts a refresh, which runs getData for page 1 through the refresh listener below.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Going from page 2 to 3 requests pageNum "3"; the callbacks undo this increment
                // if that page gives nothing.
                mPage = mPage +1;
                getData();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getData();
            }
        });

    }

    private void getData() {
        // Both branches send the same parameters; only the endpoint differs by account type.
        if (AccountManager.INSTANCE.isStudent()){
            getStuPostion();
        }else {
            getTeaPosition();
        }

    }

    private void getTeaPosition() {
        Map<String,String>  map  = new HashMap<>();
        map.put("companyId",companyId);
        // The page number is sent as text, for example "2" with a pageSize of "10".
        map.put("pageNum",""+mPage);
        map.put("pageSize","10");
        if (!TextUtils.isEmpty(undersId)){
            map.put("undersId",undersId);
        }
        NetApi.teaCompanyHomeProfession(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are finished because a response may answer either a refresh or a
                // load-more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("companyHomeProfession=====","onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // Page 1 replaces the list, so a refresh drops rows from earlier pages. On a later
                // page an empty result steps mPage back, so the next load-more asks for the same
                // page again.
                if (mPage == 1){
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                }else {
                    if (jobListBean.getResult().getRecords().size()>0){
                        jobList.addAll(jobListBean.getResult().getRecords());
                    }else {
                        Toast.makeText(getContext(),"暂无更多",Toast.LENGTH_SHORT).show();
                        mPage = mPage -1;
                    }
                }
                // A new adapter is set after every response, so the whole list is redrawn rather
                // than updated in place.
                JobListAdapter jobListAdapter = new JobListAdapter(getActivity(),jobList);
                mRecycler.setAdapter(jobListAdapter);
                jobListAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        Bundle bundle  = new Bundle();
                        // The position indexes jobList, which matches the adapter because both use
                        // the same list.
                        bundle.putString("professionsId",jobList.get(pos).getId());//专业Id
                        bundle.putString("undersId",undersId);//方向id

                        YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL,-1);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // The page is rolled back only above 1, so a failed refresh leaves it at 1 and it
                // never drops below.
                if (mPage > 1) mPage = mPage -1;

                MyLogUtils.e("companyHomeProfession=====","onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String netMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (mPage > 1) mPage = mPage -1;

                MyLogUtils.e("companyHomeProfession=====","onNetError====" + netMsg);
            }
        }));
    }

    /**
     * Student endpoint; the parameters, paging and list handling match getTeaPosition.
     */
    private void getStuPostion() {
        Map<String,String>  map  = new HashMap<>();
        map.put("companyId",companyId);
        map.put("pageNum",""+mPage);
        map.put("pageSize","10");
        if (!TextUtils.isEmpty(undersId)){
            map.put("undersId",undersId);
        }
        NetApi.companyHomeProfession(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("companyHomeProfession=====","onSuccess====" + result);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // The same replace-or-append rule as the teacher path: an empty later page shows a
                // toast and steps mPage back by one.
                if (mPage == 1){
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                }else {
                    if (jobListBean.getResult().getRecords().size()>0){
                        jobList.addAll(jobListBean.getResult().getRecords());
                    }else {
                        Toast.makeText(getContext(),"暂无更多",Toast.LENGTH_SHORT).show();
                        mPage = mPage -1;
                    }
                }
                JobListAdapter jobListAdapter = new JobListAdapter(getActivity(),jobList);
                mRecycler.setAdapter(jobListAdapter);
                jobListAdapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        Bundle bundle  = new Bundle();
                        bundle.putString("professionsId",jobList.get(pos).getId());//专业Id
                        bundle.putString("undersId",undersId);//方向id

                        YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL,-1);

                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // A failed load-more rolls the page back so the next attempt retries it; page 1
                // stays at 1.
                if (mPage > 1) mPage = mPage -1;

                MyLogUtils.e("companyHomeProfession=====","onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String netMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (mPage > 1) mPage = mPage -1;

                MyLogUtils.e("companyHomeProfession=====","onNetError====" + netMsg);
            }
        }));
    }
}
