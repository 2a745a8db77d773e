/*
 * Lists system messages page by page, ten at a time. Each request goes to the student endpoint or
 * the teacher endpoint, chosen by AccountManager.isStudent. The mPage field is shared by
 * pull-to-refresh, end-of-list paging and the response handlers. Responses are appended to datas,
 * or replace it for page 1, and datas is the list the CommonAdapter draws. Tapping a card marks an
 * unread message read on the server and then opens a screen chosen by its bizType. The unread
 * total is kept in PrefUtils under "unreadCount", and each change posts an EventType.dot event on
 * EventBus.
 */
package student.com.lemondm.yixiaozhao.Fragments.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.student.yxzjob.library.util.YxzDataBus;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import student.com.lemondm.yixiaozhao.Activity.Interview.InterviewActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.AgreementActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UnderActivity;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.SystemMsgBean;
import student.com.lemondm.yixiaozhao.Event.JumpSendHelloFragmentEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.Time2StringUtil;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class SystemMsgFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mRefresh;
    /**
     * The same list object is handed to the adapter once and then changed only with clear and
     * addAll, so the adapter keeps seeing current content.
     */
    private ArrayList<SystemMsgBean.ResultBean.RecordsBean> datas = new ArrayList<>();
    /**
     * This value is sent as pageNum. It starts at 1, is reset to 1 by pull-to-refresh and goes up
     * by one at the end of the list. Only page 1 clears the list; any other value appends.
     */
    private int mPage = 1;
    private RelativeLayout mRelativeLayout;

    public static SystemMsgFragment newInstance() {
        SystemMsgFragment fragment = new SystemMsgFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        mRefresh = (SwipeRefreshLayout) view.findViewById (R.id.mRefresh);
        mRefresh.setColorSchemeColors(this.getResources().getColor(R.color.color_theme));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onEvent(getContext(),new CountEvent("StuMessageSystemMsg"));
    }

    private void initData() {
        //信息请求
        mRefresh.setRefreshing(true);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getSysMsg();
            }
        });
        //分页控制
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is the index of the last row, not the count. With 10 rows it is 9, so
                // scrolling to row 9 and stopping requests the next page. With no rows it is -1,
                // which matches findLastVisibleItemPosition's -1, but visibleCount > 0 blocks the
                // request.
                int lastRealItemCount = recyclerView.getAdapter().getItemCount() - 1;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleCount = recyclerView.getChildCount();
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastRealItemCount && visibleCount > 0){
                    // 获取更多
                    mPage += 1;
                    getSysMsg();
                }
            } });
        //设置Adapter
        mRecycler.setAdapter(new CommonAdapter<SystemMsgBean.ResultBean.RecordsBean>(getActivity(), R.layout.sys_msg_item_card, datas) {
            @Override
            protected void convert(ViewHolder holder, SystemMsgBean.ResultBean.RecordsBean bean, int position) {
                holder.setText(R.id.mTvTitle, "易校招");
                holder.setText(R.id.mTvSysMsgContent, bean.content);
                holder.setText(R.id.mTvMsgTime, Time2StringUtil.Time2String(bean.createDate));

                // isRead == 0 marks an unread message and shows the unread indicator. Views are
                // recycled, so the else branch must hide it for read rows.
                if (bean.isRead == 0){
                    holder.setVisible(R.id.mIvIsRead, true);
                } else{
                    holder.setVisible(R.id.mIvIsRead, false);
                }
                holder.setImageDrawable (R.id.logo, getContext ().getResources ().getDrawable (R.mipmap.ic_launcher));
                holder.setOnClickListener(R.id.mCardView,(v)->{
                    // The read request starts only for unread messages. The navigation below runs
                    // right away either way and does not wait for the server.
                    if (bean.isRead == 0){
                        readMsg (position, bean);
                    }
                    Intent intent = new Intent();
                    // Codes "201", "702" and "802" open activities. "102" and "103" post sticky
                    // data on the "selectMySchoolTab" YxzDataBus channel, and "1002" routes to the
                    // professions detail with bizId. "901" posts JumpSendHelloFragmentEvent, and
                    // any other code only shows a "已读" toast.
                    switch (bean.bizType) {
                        case "201":
                            // 面试消息
                            intent.setClass(getActivity(), InterviewActivity.class);
                            startActivity(intent);
                            break;
                        case "102":
                        case "103":
                            YxzDataBus.INSTANCE.with("selectMySchoolTab").postStickyData("selectMySchoolTab");
                            break;
                        case "1002":
                            Bundle bundle = new Bundle();
                            bundle.putString("professionsId", bean.bizId);
                            YxzRoute.INSTANCE.startActivity(getActivity(),bundle, YxzRoute.Destination.PROFESSIONS_DETAIL,-1);
                            break;
                        case "702":
                            intent.setClass(getActivity(), UnderActivity.class);
                            startActivity(intent);
                            break;
                        case "802":
                            intent.setClass(getActivity(), AgreementActivity.class);
                            startActivity(intent);
                            break;
                        case "901":
                            EventBus.getDefault().post(new JumpSendHelloFragmentEvent ());
                            break;
                        default:
                            Toast.makeText (getActivity (),"已读", Toast.LENGTH_SHORT).show ();
                            break;
                    }


                });

            }
        });

        // Loads the first page; mPage is still 1 here.
        getSysMsg();

    }

    /**
     * On success the stored unread count is read, lowered by one and written back, for example 3
     * becomes 2. A dot event is then posted so listeners redraw the badge.
     */
    private void readMsg(int position, SystemMsgBean.ResultBean.RecordsBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", bean.id);
        if(AccountManager.INSTANCE.isStudent()) {
            NetApi.setMsgRead(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    showMessage("已读");
                    int unreadCount = PrefUtils.getInt(getActivity(), "unreadCount", 0);
                    PrefUtils.setInt(getActivity(),"unreadCount",--unreadCount);
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.dot).build());
                    // The clicked record itself is updated, and its current position is looked up
                    // so that a refresh before the response arrives does not mark another record.
                    bean.isRead = 1;
                    int index = datas.indexOf(bean);
                    if (index >= 0) {
                        mRecycler.getAdapter().notifyItemChanged(index);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // The fault body is parsed as JSON into NetErrorBean to get the message that
                    // is shown.
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                }

                // A network error shows nothing, and the record stays unread on screen.
                @Override
                public void onNetError(String netMsg) {

                }
            }));
        }else{
            // The teacher branch follows the same steps as the student branch, using the teacher
            // read endpoint.
            NetApi.setTeaMsgRead(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    showMessage("已读");
                    int unreadCount = PrefUtils.getInt(getActivity(), "unreadCount", 0);
                    PrefUtils.setInt(getActivity(),"unreadCount",--unreadCount);
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.dot).build());
                    bean.isRead = 1;
                    int index = datas.indexOf(bean);
                    if (index >= 0) {
                        mRecycler.getAdapter().notifyItemChanged(index);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                }

                @Override
                public void onNetError(String netMsg) {

                }
            }));
        }

    }

    /**
     * The params map is also captured by the response callbacks, which compare its pageNum against
     * mPage when the reply arrives.
     */
    private void getSysMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        if(AccountManager.INSTANCE.isStudent()) {
            getStu(params);
        }else{
            getTea(params);
        }
    }

    private void getStu(Map<String, String> params){
        NetApi.getMessages(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Drops a stale page. If page 3 is still loading when a pull-to-refresh sets mPage
                // to 1, the reply for pageNum "3" is ignored, and the refresh's own page-1 request
                // ends the spinner.
                if (mPage == 1 && !"1".equals(params.get("pageNum"))) {
                    return;
                }
                responseListData(result);
            }

            @Override
            public void onFault(String errorMsg) {
                // Undoes the page increment so the next scroll to the end asks for the same page
                // again.
                restorePage(params);
                mRefresh.setRefreshing(false);
                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(bean.getMessage());
            }

            @Override
            public void onNetError(String netMsg) {
                restorePage(params);
                mRefresh.setRefreshing(false);
            }
        }));

    }

    private void getTea(Map<String, String> params){
        NetApi.getTeaMessages(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (mPage == 1 && !"1".equals(params.get("pageNum"))) {
                    return;
                }
                responseListData(result);
            }

            @Override
            public void onFault(String errorMsg) {
                restorePage(params);
                mRefresh.setRefreshing(false);
                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(bean.getMessage());
            }

            @Override
            public void onNetError(String netMsg) {
                restorePage(params);
                mRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * The page is stepped back only if it is still the one that failed. For example, mPage 4 with
     * a failed "4" becomes 3. If a refresh has since set mPage to 1, nothing changes.
     */
    private void restorePage(Map<String, String> params) {
        if (mPage > 1 && String.valueOf(mPage).equals(params.get("pageNum"))) {
            mPage -= 1;
        }
    }

    /**
     * Uses mPage as it is when the reply arrives. Page 1 replaces the list and any later page
     * appends to it.
     */
    private void responseListData(String result) {
        SystemMsgBean mBean = new Gson().fromJson(result, SystemMsgBean.class);
        if (mPage == 1) {
            datas.clear();
            datas.addAll(mBean.result.records);
        } else {
            datas.addAll(mBean.result.records);
        }
        // Runs only for pages 1 and 2, and counts unread records across everything loaded, at most
        // 20 at pageSize 10. The count overwrites the stored total. An empty list leaves the
        // stored value unchanged.
        if(mPage<3) {
            // 前几页时统计未读数并更新角标

            if (datas != null && datas.size() > 0) {
                int unreadCount = 0;
                for (int i = 0; i < datas.size(); i++) {
                    try {
                        if (datas.get(i).isRead == 0) {
                            unreadCount++;
                        }
                    } catch (Exception e) {

                    }
                }
                PrefUtils.setInt(getContext(), "unreadCount", unreadCount);
                EventBus.getDefault().post(new Event.Builder().setType(EventType.dot).build());
            }
        }
        // With no records the list is hidden and mRelativeLayout is shown in its place; otherwise
        // the two are swapped back.
        if(datas .size() == 0) {
            mRecycler.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }else{
            mRecycler.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
        }
        mRefresh.setRefreshing(false);
        // A full notify is needed because page 1 may have replaced every row.
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
