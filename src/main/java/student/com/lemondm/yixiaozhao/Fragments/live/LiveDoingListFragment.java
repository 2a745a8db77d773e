/*
 * Shows live streams in a two-column grid, loaded from the live list endpoint, and opens the
 * player for a tapped stream. initData builds the backing list and adapter before initView
 * attaches that adapter to the grid and wires pull-to-refresh. onResume and each refresh call
 * getLiveNoticeList, which posts a JSON body and hands the returned list to the adapter. A tap
 * calls livingDetail, which fetches the stream's play address and starts PlayingActivity with it.
 * After each successful load, showPullHint compares an estimated grid height with the refresh
 * view's height to decide whether to show the pull hint.
 */
package student.com.lemondm.yixiaozhao.Fragments.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.lxj.xpopup.core.BasePopupView;
import com.student.yxzjob.library.util.SPUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Adapter.LiveDoingListAdapter;
import student.com.lemondm.yixiaozhao.Anchor.PlayingActivity;
import student.com.lemondm.yixiaozhao.Bean.LiveDoingBean;
import student.com.lemondm.yixiaozhao.Bean.LivingDetailBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class LiveDoingListFragment extends BaseFragment {
    private BasePopupView basePopupView;
    private RecyclerView mRecycler;
    /**
     * Given to the adapter when it is built. Item clicks index it by position and showPullHint
     * counts it, so it must hold what the grid shows.
     */
    private List<LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO> dataList;
    private LiveDoingListAdapter adapter;
    private TextView listNotData;
    private TextView tvPullHint;
    /**
     * Reset to 1 on refresh and raised on load-more. The request body never carries it; it only
     * reaches setNewData alongside each result.
     */
    private int mPage = 1;
    private XRefreshView xRefreshview;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anchor_list, container, false);
        // initData must run first, because initView passes adapter to the RecyclerView and it
        // would otherwise still be null.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        xRefreshview = rootView.findViewById(R.id.xRefreshview);
        listNotData = rootView.findViewById(R.id.listNotData);
        listNotData.setText("暂无直播哦～");
        mRecycler = rootView.findViewById(R.id.lv_menu);
        // Two columns, which is why showPullHint divides the item count by two when it counts
        // rows.
        mRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mRecycler.setAdapter(adapter);
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        //是否可以左右滑动
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(false);
        // This later false call overrides the earlier true, so only pull-down refresh stays
        // enabled and the onLoadMore branch is wired without a pull to trigger it.
        xRefreshview.setPullLoadEnable(false);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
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
        tvPullHint = rootView.findViewById(R.id.tv_pull_hint);
    }

    private void initData() {
        dataList = new ArrayList<>();
        adapter = new LiveDoingListAdapter(getContext(), R.layout.layout_live_doing_list_item, dataList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO liveDetailVOListDTO = dataList.get(position);
                // A null entry at the tapped position is ignored rather than passed to
                // livingDetail.
                if(liveDetailVOListDTO!=null){
                    livingDetail(liveDetailVOListDTO);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    private void livingDetail(LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO liveDetailVOListDTO) {
        Map<String, String> map = new HashMap<>();
        // The map holds only strings, so both ids are turned into text by concatenation before
        // they are sent.
        map.put("liveAnchorId", "" + liveDetailVOListDTO.liveAnchorId);
        map.put("userId", "" + liveDetailVOListDTO.userId);
        NetApi.livingDetail(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("主播正在直播的直播详情:", result.toString());
                LivingDetailBean livingDetailBean = new Gson().fromJson(result, LivingDetailBean.class);
                // A missing body or result leaves the user on this screen with no message.
                if (livingDetailBean != null && livingDetailBean.getResult() != null) {
                    LivingDetailBean.Result livingDetailBeanResult = livingDetailBean.getResult();
                    Intent intent = new Intent(getContext(), PlayingActivity.class);
                    // Handing the whole item to putExtra only compiles if the item type is
                    // Serializable or Parcelable.
                    intent.putExtra("liveDetailVOListDTO", liveDetailVOListDTO);
                    intent.putExtra("RtmpplayURL", livingDetailBeanResult.getRtmpplayURL());
                    // client is sent as a String extra, so PlayingActivity must read it back as a
                    // String.
                    intent.putExtra("client", "" + livingDetailBeanResult.getClient());
                    startActivity(intent);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("主播正在直播的直播详情errorMsg:", errorMsg.toString());
                // The fault text is expected to be JSON that matches NetErrorBean, whose message
                // is shown to the user.
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
            }

            // Network errors on the detail call are silent, and nothing is opened.
            @Override
            public void onNetError(String netError) {

            }
        }));
    }

    /**
     * Builds a fixed JSON request for live streams and applies the response to the adapter, the
     * empty view, the refresh indicators and the pull hint.
     */
    private void getLiveNoticeList() {
        JSONObject jsonObject1 = new JSONObject();
        try {
            String userId = SPUtil.INSTANCE.getString("USER_ID");
            // A missing stored user id is sent as an empty string, so the userId key is always
            // present.
            if (userId == null) {
                jsonObject1.put("userId", "");
            } else {
                jsonObject1.put("userId", userId);
            }
            // marker is empty and limit is 50, so apart from userId every call sends the same
            // body.
            jsonObject1.put("marker", "");
            jsonObject1.put("limit", "50");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        NetApi.liveList(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LiveDoingBean liveNoticeBean = new Gson().fromJson(result, LiveDoingBean.class);
                // A null result or list gives the adapter an empty list with page 1, whatever
                // mPage holds.
                if (liveNoticeBean.result != null && liveNoticeBean.result.anchorLiveDetailVOList != null) {
                    adapter.setNewData(liveNoticeBean.result.anchorLiveDetailVOList, mPage);
                } else {
                    adapter.setNewData(new ArrayList<>(), 1);
                }
                // The empty view follows the adapter's item count after the update, not the size
                // of the raw response.
                if (adapter.getItemCount() == 0) {
                    listNotData.setVisibility(View.VISIBLE);
                } else {
                    listNotData.setVisibility(View.GONE);
                }
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                // Runs only after the new data is in place, since it measures against dataList.
                showPullHint();
            }

            @Override
            public void onFault(String errorMsg) {
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
                // On failure the current list and the empty view are left as they were; only the
                // spinners stop.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onNetError(String netError) {
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }
        }));
    }

    /**
     * 根据item高度判断是否显示下拉提示视图
     */
    private void showPullHint() {
        // With no items the hint is hidden and nothing is measured.
        if (dataList.size() != 0) {
            // A throwaway item view is inflated with no parent just to read a row height.
            View view = getLayoutInflater().inflate(R.layout.layout_live_doing_list_item, null);
            // 注意，下面这行不能省略，否则view的宽高会为0，无法计算
            view.measure(0, 0);
            // Rows are counted by rounding up over two columns, so an odd last item takes its own
            // row: 5 items at 300px give 300 × 3 = 900px.
            int height = view.getMeasuredHeight() * ((dataList.size() + 1) / 2);
            // Posting defers the comparison until after layout, so xRefreshview's measured height
            // reflects its current size.
            xRefreshview.post(new Runnable() {
                @Override
                public void run() {
                    // The hint shows only when the rows fall short of the container, for example
                    // 900px of rows in a 1200px view.
                    if (height < xRefreshview.getMeasuredHeight()) {
                        tvPullHint.setVisibility(View.VISIBLE);
                    } else {
                        tvPullHint.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            tvPullHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from PlayingActivity, so the grid reflects
        // streams that have started or ended.
        getLiveNoticeList();
    }
}
