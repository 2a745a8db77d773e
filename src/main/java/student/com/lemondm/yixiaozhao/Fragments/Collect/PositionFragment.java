/*
 * Shows the user's collected positions as a paged list, fetched from NetApi.getCollect with type
 * "2" into a RecyclerView inside an XRefreshView. mPage is shared by onResume, the refresh and
 * load-more callbacks, and the response handler. On load-more, the page request goes to
 * getPositionList only when AccountManager reports a student account; otherwise getTea is called.
 * Refresh and resume always use getPositionList. Each successful reply clears jobList on page 1 or
 * appends to it. It then rebuilds the adapter, and tapping a row opens the position detail screen
 * with that row's id.
 */
package student.com.lemondm.yixiaozhao.Fragments.Collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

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

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link PositionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PositionFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XRefreshView xRefreshview;
    private RecyclerView mRecycler;
    /**
     * One-based page number sent as pageNum. Load-more raises it before the request, and an empty
     * later page lowers it back. For example, an empty page 4 returns mPage to 3, so the next pull
     * asks for page 4 again.
     */
    private int mPage = 1;
    private LinearLayout mNoPosition;

    /**
     * Backing list handed to each JobListAdapter that getPositionList creates. It is cleared on
     * refresh and on a page-1 reply.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();

    public PositionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PositionFragment.
     */
    public static PositionFragment newInstance(String param1, String param2) {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_position, container, false);
        // initView has to come first, since initData uses the xRefreshview that initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler = view.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(getActivity());
        manager.setScrollEnabled(false);
        mRecycler.setLayoutManager(manager);
        mNoPosition = view.findViewById(R.id.mNoPosition);
    }


    private void initData() {
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the role check, so both branches see the new page
                // number.
                mPage++;
                if (AccountManager.INSTANCE.isStudent()) {
                    getPositionList();
                } else {
                    getTea();
                }
            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                mPage = 1;
                // Clearing and notifying before the request makes the old rows disappear while the
                // reply is pending. The adapter is null until the first reply arrives.
                jobList.clear();
                if (mRecycler.getAdapter() != null)
                    mRecycler.getAdapter().notifyDataSetChanged();
                getPositionList();
            }
        });
    }

    private void getTea() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume. With mPage at 1, onSuccess clears the list
        // first, so coming back replaces the rows.
        mPage = 1;
        getPositionList();
    }

    /**
     * Sends the current mPage, a fixed page size of 10 and type "2". The list, visibility and
     * adapter are updated only inside the callback.
     */
    private void getPositionList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        map.put("type", "2");
        NetApi.getCollect(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped, because a refresh, a load-more or onResume may have
                // started this request.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getCollect===", result);
                JobListBean bean = new Gson().fromJson(result, JobListBean.class);
                if (bean.getResult().getRecords().size() > 0) {
                    // Page 1 replaces rather than appends, so the reload on every resume does not
                    // stack duplicate rows.
                    if (mPage == 1) {
                        jobList.clear();
                    }
                    mNoPosition.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    jobList.addAll(bean.getResult().getRecords());
                } else {
                    // An empty later page means the end of the list, so the earlier increment is
                    // undone. An empty page 1 hides the list and shows the empty-state layout.
                    if (mPage > 1) {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    } else {
                        mNoPosition.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }
                }
                // This runs after both branches, so even an empty reply rebuilds the adapter over
                // the current jobList. After an empty page 1 the RecyclerView is hidden, so the
                // rebuilt adapter is not visible.
                JobListAdapter adapter = new JobListAdapter(getActivity(), jobList);
                mRecycler.setAdapter(adapter);
                adapter.setItemClickListener(new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The position indexes the same jobList the adapter displays. The row's id
                        // is passed under "professionsId".
                        bundle.putString("professionsId", jobList.get(position).getId());
                        YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                    }
                });
            }

            @Override
            public void onFault(String message) {
                // On a fault, only the indicators stop. jobList, the adapter and mPage stay as
                // they were.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
            }

            @Override
            public void onNetError(String error) {

            }
        }));
    }
}
