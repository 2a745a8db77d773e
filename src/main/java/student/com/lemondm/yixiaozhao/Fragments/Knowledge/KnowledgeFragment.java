/*
 * Shows one tab of a paged knowledge-room list for a menu id, ten rows per page, with pull-down
 * refresh, load more and an optional title search. The position, menu id and name come from the
 * newInstance arguments. The position ties this fragment to a tab when a SearchKnowledge event
 * arrives on the EventBus. The refresh listener, the load-more listener and the search event all
 * call getData with the stored keyword, sharing mPage and knowledgeList, and a tapped row opens
 * KnowledgeClassroomInfoActivity with its id.
 */
package student.com.lemondm.yixiaozhao.Fragments.Knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import student.com.lemondm.yixiaozhao.Activity.Knowledge.KnowledgeClassroomInfoActivity;
import student.com.lemondm.yixiaozhao.Adapter.KnowledgeRoomAdapter;
import student.com.lemondm.yixiaozhao.Bean.KnowledgeListBean;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class KnowledgeFragment extends BaseFragment {


    /**
     * Tab index from the arguments, -1 when absent; compared with the selected tab in search
     * events.
     */
    private int mPosition;
    private String mId;
    private String mName;
    /**
     * Page number sent as pageNum: 1 after a refresh or a search on the selected tab, 0 for tabs
     * that must reload on their next load more.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    /**
     * Accumulated rows of all pages since the last reset; the adapter and its click handler read
     * it directly.
     */
    private List<KnowledgeListBean.ResultBean.RecordsBean> knowledgeList = new ArrayList<>();
    /**
     * Last search keyword, kept across refresh and load more; null or empty means no title filter.
     */
    private String mKeyword = null;
    private static final String ARG_PARAM0 = "param0";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public KnowledgeFragment() {
        // Required empty public constructor
    }

    public static KnowledgeFragment newInstance(int param0, String param1, String param2) {
        KnowledgeFragment fragment = new KnowledgeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM0, param0);
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_PARAM0,-1);
            mId = getArguments().getString(ARG_PARAM1);
            mName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        EventType eventType = event.getEventType();
        // Only SearchKnowledge is handled; any other event type leaves this fragment unchanged.
        switch (eventType){
            // Every fragment on the bus stores the keyword. Only the one whose position matches
            // the selected tab resets to page 1 and queries now; the others reset to page 0 so
            // that their next load more fetches the first filtered page, and refresh uses it too.
            case SearchKnowledge:
                mKeyword = event.getmMsg();
                // Example: with tab 2 selected, the fragment at position 2 fetches page 1 for the
                // new keyword at once, while those at positions 0 and 1 only store the keyword and
                // set mPage to 0.
                if (mPosition == event.getSelected()){
                    mPage = 1;
                    getData(mKeyword);
                } else {
                    mPage = 0;
                }
                break;
        }
    }

    private void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mRefreshLayout);
        // autoRefresh is started here, before initData attaches the refresh and load-more
        // listeners that do the fetching.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(true);
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager noScrollLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        noScrollLayoutManager.setScrollEnabled(true);
        mRecycler.setLayoutManager(noScrollLayoutManager);
    }

    private void initData() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the stored keyword so that paging keeps the current search filter.
                mPage++;
                getData(mKeyword);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // The list is cleared and the adapter notified at once, so the adapter does not
                // report rows the list no longer holds.
                knowledgeList.clear();
                if (mRecycler.getAdapter() != null) {
                    mRecycler.getAdapter().notifyDataSetChanged();
                }
                getData(mKeyword);
            }
        });
    }

    private void getData(String keyword) {
        Map<String, String> map = new HashMap<>();
        // Example: keyword "java" on page 2 sends menuId, pageNum "2", pageSize "10" and title
        // "java"; a null or empty keyword sends no title.
        map.put("menuId",mId);
        map.put("pageNum",""+mPage);
        map.put("pageSize","10");
        if (!TextUtils.isEmpty(keyword)){
            map.put("title",keyword);
        }
        NetApi.queryAppRecList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are finished because the call may come from a refresh, a load
                // more or a search event.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("queryAppRecList====", "onSuccess====" + result);
                // The branches below read getResult() and its records list without null checks.
                KnowledgeListBean knowledgeListBeanList = new Gson().fromJson(result, KnowledgeListBean.class);
                // For a non-empty result, page 1 replaces the list and later pages append to it,
                // creating the adapter once and notifying it afterwards. An empty page 1, e.g. a search with no hits,
                // empties the list.
                if (knowledgeListBeanList.getResult().getRecords().size() > 0){
                    if (mPage == 1){
                        knowledgeList.clear();
                    }
                    knowledgeList.addAll(knowledgeListBeanList.getResult().getRecords());
                    // Once an adapter exists it is reused and only notified; the click handler
                    // reads knowledgeList at tap time, so appended rows open the right id.
                    if (mRecycler.getAdapter() != null) {
                        mRecycler.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    KnowledgeRoomAdapter KnowledgeRoomAdapter = new KnowledgeRoomAdapter(getActivity(),knowledgeList);
                    mRecycler.setAdapter(KnowledgeRoomAdapter);
                    // Attached only when the adapter is first created, since later pages return
                    // before reaching here.
                    KnowledgeRoomAdapter.setItemClickListener(new KnowledgeRoomAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), KnowledgeClassroomInfoActivity.class);
                            intent.putExtra("id",knowledgeList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }else {
                    // A later empty page steps mPage back, e.g. page 4 returning nothing leaves
                    // mPage at 3, so the next load more asks for page 4 again. An empty page 1
                    // clears rows only when an adapter is already shown.
                    if (mPage != 1){
                        mPage --;
                        Toast.makeText(getActivity(), "暂无更多~", Toast.LENGTH_SHORT).show();
                    } else if (mRecycler.getAdapter() != null) {
                        knowledgeList.clear();
                        mRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("queryAppRecList====", "onFault====" + errorMsg);
                // Step back so the page that failed is requested again.
                mPage--;
            }

            @Override
            public void onNetError(String errorMsg) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                MyLogUtils.e("queryAppRecList====", "onNetError====" + errorMsg);
                // Step back so the page that failed is requested again.
                mPage--;
            }
        }));
    }
}
