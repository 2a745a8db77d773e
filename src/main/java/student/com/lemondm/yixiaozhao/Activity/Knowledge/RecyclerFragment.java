/*
 * Shows the knowledge entries of one menu as a paged, pull-to-refresh list and opens an entry's
 * detail screen when it is tapped. newInstance stores the menu bean in the arguments, and
 * onCreateView reads it back, binds the views, builds the adapter and requests page 1. getData
 * sends the page, the page size, the optional title and the menu's parentId and type. Its
 * callbacks replace the list for page 1 or append later pages. The shared pageNum field is reset
 * by pull-to-refresh and by every onResume, and it is advanced by load-more.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeMenuBean;
import student.com.lemondm.yixiaozhao.Bean.NewKnowledgeListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Paged list of knowledge entries for one child menu.
 */
public class RecyclerFragment extends BaseFragment {

    private static final String RESULEBEAN = "RESULEBEAN";
    /**
     * Menu this list belongs to; getData reads its parentId and type on every request, so the
     * fragment needs its arguments set through newInstance.
     */
    private KnowledgeMenuBean.ResultBean.ChildBean resultBean;

    private ArrayList<NewKnowledgeListBean.ResultBean.RecordsBean> resultList;
    /**
     * Search filter, sent as the title parameter only when it is non-empty.
     */
    private String title = "";
    /**
     * Page of the latest request; at 1 the response replaces the list, and higher pages are
     * appended.
     */
    private Integer pageNum = 1;

    public RecyclerFragment() {
        // Required empty public constructor
    }

    public static RecyclerFragment newInstance(KnowledgeMenuBean.ResultBean.ChildBean resultBean) {
        RecyclerFragment fragment = new RecyclerFragment();
        Bundle args = new Bundle();
        // The bean is stored as a Serializable, so the framework can restore it along with the
        // arguments when it recreates the fragment.
        args.putSerializable(RESULEBEAN, resultBean);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mMRecycler;
    private KnowFragmentRecyclerAdapter adapter;
    private SwipeRefreshLayout mMRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        // The bean must be read here, before initData, because getData dereferences it on every
        // request.
        if (getArguments() != null) {
            resultBean = (KnowledgeMenuBean.ResultBean.ChildBean) getArguments().getSerializable(RESULEBEAN);
        }

        initView(v);
        initData();

        return v;
    }

    private void initData() {
        // The spinner is started by hand since the first load comes from code, not a swipe; the
        // request's callbacks turn it off.
        mMRefresh.setRefreshing(true);
        adapter = new KnowFragmentRecyclerAdapter(R.layout.item_knowledge_room);
        mMRecycler.setAdapter(adapter);
        getData();
        // Load-more is enabled after the first request is sent; its listener advances pageNum and
        // fetches the next page.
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
                NewKnowledgeListBean.ResultBean.RecordsBean item = (NewKnowledgeListBean.ResultBean.RecordsBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), KnowledgeClassroomInfoActivity.class);
                // The entry's id is passed under the "id" extra to the detail activity.
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });

        adapter.setEmptyView(R.layout.empty_polarbear);
    }

    private void initView(View v) {
        mMRecycler = (RecyclerView) v.findViewById(R.id.mRecycler);
        mMRefresh = v.findViewById(R.id.mRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mMRecycler.setLayoutManager(layoutManager);
        mMRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));
        mMRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum);
        // The page size of 10 pairs with the size() < 10 check in onSuccess, which treats a short
        // page as the last.
        paramMap.put("pageSize", "10");
        if (!TextUtils.isEmpty(title)) {
            paramMap.put("title", title);
        }
        paramMap.put("menuId", resultBean.parentId);
        paramMap.put("menuType", resultBean.type);
        NetApi.queryAppRecList(paramMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("queryAppRecList-----------------------", result);
                // This local resultBean is the parsed response and shadows the menu bean field
                // inside the callback.
                NewKnowledgeListBean resultBean = new Gson().fromJson(result, NewKnowledgeListBean.class);

                if (resultBean.result.records != null) {
                    if (pageNum == 1) {
                        adapter.setNewInstance(resultBean.result.records);
                    } else {
                        adapter.addData(resultBean.result.records);
                    }
                }
                // For example, a page of 4 records ends load-more, while a full page of 10 lets
                // the next scroll request pageNum + 1.
                if (resultBean.result.records == null || resultBean.result.records.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

                mMRefresh.setRefreshing(false);
            }

            @Override
            public void onFault(String errorMsg) {
                // Unlike the activity, no error message is shown. The load-more and refresh
                // indicators are reset, and a failed later page is stepped back.
                adapter.getLoadMoreModule().loadMoreFail();
                if (pageNum > 1) {
                    pageNum--;
                }

                mMRefresh.setRefreshing(false);

            }

            @Override
            public void onNetError(String errorMsg) {
                // Network errors are handled the same way as faults.
                adapter.getLoadMoreModule().loadMoreFail();
                if (pageNum > 1) {
                    pageNum--;
                }


                mMRefresh.setRefreshing(false);

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1 and reloads, so the list is refreshed after returning
        // from the detail screen, and any later pages are dropped on the next success.
        pageNum = 1;
        getData();
    }
}
