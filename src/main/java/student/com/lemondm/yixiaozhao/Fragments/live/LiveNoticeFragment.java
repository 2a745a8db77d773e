/*
 * Shows upcoming live notices in a two-column grid, fetched page by page with ten records per
 * page. initData builds the list and adapter, initView attaches the adapter and wires refresh and
 * automatic load-more, and onCreateView then requests the first page. mPage is the shared cursor:
 * refresh resets it to 1, load-more raises it before the request, and a failed request steps it
 * back so the same page is requested again.
 */
package student.com.lemondm.yixiaozhao.Fragments.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.LiveNoticeListAdapter;
import student.com.lemondm.yixiaozhao.Bean.LiveNoticeBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class LiveNoticeFragment extends BaseFragment {
    private RecyclerView mRecycler;
    /**
     * Handed to the adapter when it is built; this fragment never reads it afterwards.
     */
    private List<LiveNoticeBean.ResultDTO.RecordsDTO> dataList;
    private LiveNoticeListAdapter adapter;
    private TextView listNotData;
    /**
     * One-based page number, sent as pageNum on each request.
     */
    private int mPage = 1;
    private XRefreshView xRefreshview;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anchor_list, container, false);
        initData();
        initView(rootView);
        // The first load is issued only after the views are wired, so the callbacks find
        // xRefreshview and listNotData already set.
        getLiveNoticeList();
        return rootView;
    }

    private void initView(View rootView) {
        xRefreshview = rootView.findViewById(R.id.xRefreshview);
        listNotData = rootView.findViewById(R.id.listNotData);
        listNotData.setText("暂无预告哦～");
        mRecycler = rootView.findViewById(R.id.lv_menu);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycler.setAdapter(adapter);

        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        //是否可以左右滑动
        xRefreshview.setMoveForHorizontal(true);
        // Load-more runs both on pull and automatically, unlike the live list, so paging is active
        // here.
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Raised before the request goes out; the fault handlers undo this if the page
                // fails.
                mPage += 1;
                getLiveNoticeList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                mPage = 1;
                getLiveNoticeList();
            }
        });
    }

    private void initData() {
        dataList = new ArrayList<>();
        adapter = new LiveNoticeListAdapter(getContext(), R.layout.layout_live_notice_list_item, dataList);
    }

    private void getLiveNoticeList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + mPage);
        // The page size is fixed at 10 and sent as a string, like pageNum.
        map.put("pageSize", "10");
        NetApi.noticeList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LiveNoticeBean liveNoticeBean = new Gson().fromJson(result, LiveNoticeBean.class);
                if (liveNoticeBean.result != null && liveNoticeBean.result.records != null) {
                    // The current mPage goes to setNewData with the records.
                    adapter.setNewData(liveNoticeBean.result.records, mPage);
                } else {
                    // A null result or record list gives the adapter an empty list with page 1.
                    adapter.setNewData(new ArrayList<>(), 1);
                }
                // The empty view follows the adapter's item count after the update.
                if (adapter.getItemCount() == 0) {
                    listNotData.setVisibility(View.VISIBLE);
                } else {
                    listNotData.setVisibility(View.GONE);
                }
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onFault(String errorMsg) {
                // Rolls back the failed page. For example, a load-more from page 2 asks for page
                // 3; on failure mPage returns to 2, so the next load-more asks for 3 again. It
                // never goes below 1.
                if (mPage > 1) {
                    mPage -= 1;
                }
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onNetError(String netError) {
                // The same rollback as for a fault, but with no message shown.
                if (mPage > 1) {
                    mPage -= 1;
                }
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }
        }));
    }
}
