/*
 * Shows the user's collected companies as a paged list, fetched from NetApi.getCollect with type
 * "1" and shown in a RecyclerView wrapped in an XRefreshView. The page counter mPage is shared by
 * onResume, the pull-to-refresh and load-more callbacks, and the response handler. The handler
 * replaces companyList on page 1 and appends to it on later pages. An empty later page steps the
 * counter back, and an empty first page shows the empty-state layout. Tapping a row routes to the
 * company detail screen with that row's id.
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

import student.com.lemondm.yixiaozhao.Adapter.CollectCompanyListAdapter;
import student.com.lemondm.yixiaozhao.Bean.CollectCompanyListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class CompanyFragment extends BaseFragment {

    /**
     * Bundle keys used by newInstance to write the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * One-based page number sent as pageNum. Load-more raises it before the request, and an empty
     * reply lowers it again, so the next load-more asks for the same page: page 3 empty leaves
     * mPage at 2, and the next pull asks for 3.
     */
    private int mPage = 1;
    private XRefreshView xRefreshview;
    private RecyclerView mRecycler;
    private LinearLayout mNoPosition;

    /**
     * One list shared by every adapter built in getCompany. Refresh and a page-1 reply clear it,
     * and later pages are appended to it.
     */
    private List<CollectCompanyListBean.ResultBean.RecordsBean> companyList = new ArrayList<>();

    public CompanyFragment() {
    }

    /**
     * Storing the values in the arguments Bundle rather than in fields lets the framework restore
     * them when it recreates the fragment.
     */
    public static CompanyFragment newInstance(String param1, String param2) {
        CompanyFragment fragment = new CompanyFragment();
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
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        // initView must run first, because initData configures xRefreshview, which initView looks
        // up.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume. With mPage at 1, onSuccess clears the list
        // first, so coming back replaces the rows.
        mPage = 1;
        getCompany();
    }

    private void initData() {
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        // Load-more only advances the page. Refresh resets it, clears the rows and redraws at
        // once, so old rows are gone before the reply arrives.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                mPage++;
                getCompany();
            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                mPage = 1;
                companyList.clear();
                // The adapter stays null until the first non-empty reply has set one.
                if (mRecycler.getAdapter() != null)
                    mRecycler.getAdapter().notifyDataSetChanged();
                getCompany();
            }
        });
    }

    /**
     * Builds the request from the current mPage, a fixed page size of 10 and type "1". All list
     * and view changes happen in the callback.
     */
    private void getCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        map.put("type", "1");
        NetApi.getCollect(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Either a refresh or a load-more can lead here, so both indicators are stopped.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getCollect===", result);
                CollectCompanyListBean bean = new Gson().fromJson(result, CollectCompanyListBean.class);
                if (bean.getResult().getRecords().size() > 0) {
                    mNoPosition.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    // Page 1 replaces instead of appending, so the reload in onResume does not
                    // duplicate rows.
                    if (mPage == 1) {
                        companyList.clear();
                    }
                    companyList.addAll(bean.getResult().getRecords());
                    // A new adapter over the whole list is built for each non-empty page. The
                    // click listener has to be attached again each time, because it belongs to the
                    // adapter.
                    CollectCompanyListAdapter adapter = new CollectCompanyListAdapter(getActivity(), companyList);
                    mRecycler.setAdapter(adapter);
                    adapter.setItemClickListener(new CollectCompanyListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes the same companyList the adapter shows, so the
                            // id belongs to the tapped row.
                            String id = companyList.get(position).getId();
                            Bundle bundle = new Bundle();
                            bundle.putString("companyId", id);
                            YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.COMPANY_DETAIL, -1);
                        }
                    });
                } else {
                    // No records on a later page means the end was reached. No records on page 1
                    // means there is nothing collected, so the empty-state layout replaces the
                    // list.
                    if (mPage > 1) {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    } else {
                        mNoPosition.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFault(String message) {
                // On a fault, only the indicators stop; companyList and mPage are left as they
                // are.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
            }

            @Override
            public void onNetError(String error) {

            }
        }));
    }


}
