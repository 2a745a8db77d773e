/*
 * Shows a paged list of announcements. onCreateView builds an empty list and adapter, binds the
 * RecyclerView and XRefreshView, and asks for page 1. A pull-to-refresh sets mPage back to 1, and
 * a load-more raises it before the request. On a fault or network error the page is stepped back
 * so that the next load-more asks for the same page again. Each successful response hands its
 * records and the current page number to adapter.setNewData. Every callback stops both the refresh
 * indicator and the load-more indicator.
 */
package student.com.lemondm.yixiaozhao.Fragments.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.student.yxzjob.library.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.AnnouncementListAdapter;
import student.com.lemondm.yixiaozhao.Bean.AnnouncementBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class AnnouncementFragment extends BaseFragment {

    private RecyclerView mRecycler;
    /**
     * 1-based page number sent as pageNum. It is shared by the refresh listener and the network
     * callbacks.
     */
    private int mPage = 1;
    private XRefreshView xRefreshview;
    private List<AnnouncementBean.ResultDTO.RecordsDTO> dataList;
    private AnnouncementListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor_list, container, false);
        // initData must come before initView, because initView attaches the adapter that initData
        // creates.
        initData();
        initView(view);
        getAnnouncementList();
        return view;
    }

    private void initView(View view) {
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler = view.findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(adapter);
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);

        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the request. If page 2 then fails, onFault or
                // onNetError puts it back to 1.
                mPage++;
                getAnnouncementList();

            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                mPage = 1;
                getAnnouncementList();

            }
        });
    }

    private void initData() {
        dataList = new ArrayList<>();

        adapter = new AnnouncementListAdapter(getContext(), R.layout.layout_announcement_list_item, dataList);
    }

    private void getAnnouncementList() {
        Map<String, String> params = new HashMap<>();
        String id = SPUtil.INSTANCE.getString("USER_ID");
        // A missing stored user id is sent as an empty string, so the userId key is always
        // present.
        if (id == null) {
            params.put("userId", "");
        } else {
            params.put("userId", id);
        }
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        NetApi.getShutdown(params, new OnSuccessAndFaultSub((new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                AnnouncementBean bean = new Gson().fromJson(result, AnnouncementBean.class);
                // Both result and records must be non-null. Otherwise an error code is shown and
                // the adapter is not touched.
                if (bean.result != null &&bean.result.records!=null) {
                    adapter.setNewData(bean.result.records, mPage);
                }else{
                    showMessage("数据错误-PLF0001");
                }

                // The indicators are stopped whatever the outcome, so a bad response does not
                // leave a spinner running.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onFault(String errorMsg) {
                // The decrement only happens above 1, so mPage never drops below the first page.
                if (mPage > 1) {
                    mPage--;
                }
                // The error text is parsed as a NetErrorBean JSON body to get the message shown to
                // the user.
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());

                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onNetError(String errorMsg) {
                // A network error rolls back the page like a fault does, but shows no message.
                if (mPage > 1) {
                    mPage--;
                }
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }
        })));
    }
}
