/*
 * Shows one tab of a paged interview list, picked by the status string passed as the first
 * argument, and sends a tapped row either into chat or through a job switch first. The list is
 * fetched ten rows at a time on resume, on pull-down refresh and on load more. All three paths
 * share mPage and interviewList. Tapping a row stores its HR id and interview id. When that row is
 * not yet communicating, the host activity opens SwitchJobsActivity, and a later "interview" event
 * on the EventBus makes the visible page mark the stored interview as communicating and then open
 * a chat.
 */
package student.com.lemondm.yixiaozhao.Fragments.Interview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.SwitchJobsActivity;
import student.com.lemondm.yixiaozhao.Adapter.InterviewListAdapter;
import student.com.lemondm.yixiaozhao.Bean.InterviewListBean;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class InterviewFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private XRefreshView xRefreshview;
    private RecyclerView mRecycler;
    /**
     * One-based page number sent as pageNum; load more raises it before fetching, and an empty or
     * failed later page lowers it back.
     */
    private int mPage = 1;
    /**
     * Tab status from the first argument; getInterview maps it to the status value sent to the
     * server.
     */
    private String mStatus;
    private String mTitle;
    private String mHrID;
    private RelativeLayout mRelativeLayout;
    private TextView mtitleName;
    /**
     * Rows from every page fetched since the last reset; the adapter and the row click handler
     * both index into it.
     */
    private List<InterviewListBean.ResultBean.RecordsBean> interviewList = new ArrayList<>();
    /**
     * Set together with mHrID on a row tap and read later by swichPosition, so both describe the
     * most recently tapped row.
     */
    private String interviewId;

    public InterviewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InterviewFragment.
     */
    public static InterviewFragment newInstance(String param1, String param2) {
        InterviewFragment fragment = new InterviewFragment();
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
            mStatus = getArguments().getString(ARG_PARAM1);
            mTitle = getArguments().getString(ARG_PARAM2);
        }
        // Guarded so a second onCreate on the same instance does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interview, container, false);
        // Views must be bound before initData, because initData configures the refresh view they
        // hold.
        initView(view);
        initData();
        return view;
    }

    /**
     * This receives every MessageEvent posted on the default bus. Only the "interview" message
     * acts, and only on the shown page, whose row was tapped; the other pages keep older taps.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals("interview") && isMenuVisible()){
            swichPosition();
        }
    }

    //切换职位
    private void swichPosition() {
        MyLogUtils.e("interview=====","swichPosition+++++");
        // Sends only the interview id stored by the last row tap. On success the chat opens in
        // send mode with a user name built from mHrID, the plain HR id, whereas a tap on a
        // communicating row uses the HR string id.
        Map<String, String> map = new HashMap<>();
        map.put("interviewId", interviewId);
        NetApi.setCommunicating(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("setCommunicating====", "onSuccess=====" + result);
                Intent intent = new Intent(getActivity(), ChatroomActivity.class);
                intent.putExtra("type","send");
                intent.putExtra("from_username","yxz_formal_"+mHrID);
                startActivity(intent);
            }

            // A failure is only logged; no chat opens and the list stays as it is.
            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("setCommunicating====", "onFault=====" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("setCommunicating====", "onNetError=====" + errorMsg);
            }
        }));
    }

    private void initView(View view) {
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler = view.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager noScrollLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        noScrollLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(noScrollLayoutManager);
        mRelativeLayout = view.findViewById(R.id.mRelativeLayout);
        mtitleName = view.findViewById(R.id.mtitleName);
    }

    private void initData() {
        xRefreshview.startRefresh();
        xRefreshview.startRefresh();
        //开启上拉加载功能
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        // Load more advances the page and appends; refresh starts over from page 1.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                mPage++;
                getInterview();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                mPage = 1;
                // The adapter is notified right after clearing so it does not report rows the list
                // no longer holds while the request is in flight.
                interviewList.clear();
                if (mRecycler.getAdapter() != null) {
                    mRecycler.getAdapter().notifyDataSetChanged();
                }
                getInterview();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads page 1 without clearing the list here; the success
        // handler replaces the rows once page 1 arrives.
        mPage = 1;
        getInterview();
    }

    private void getInterview() {
        Map<String, String> map = new HashMap<>();

        // Maps the tab status to the server status: "1", "4" and "5" pass through, "2" sends "6"
        // and "3" sends "-1"; any other value adds no status key.
        switch (mStatus) {
            case "1":
                map.put("status", "1");
                break;
            case "2":
                map.put("status", "6");
                break;
            case "3":
                map.put("status", "-1");
                break;
            case "4":
                map.put("status", "4");
                break;
            case "5":
                map.put("status", "5");
                break;
        }
        MyLogUtils.e("status====", "" + mStatus);
        map.put("pageNum", "" + mPage);
        map.put("pageSize", "10");
        NetApi.getInterviewList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because this request may come from a refresh, a load
                // more or onResume.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getInterviewList====", "onSuccess====" + result);
                InterviewListBean interviewListBean = new Gson().fromJson(result, InterviewListBean.class);
                // On an empty page 1 the list is cleared, the recycler hidden and the empty-state
                // layout shown with its text. On a later page a toast appears and mPage steps
                // back, e.g. an empty page 3 leaves mPage at 2, so the next load more asks for
                // page 3 again.
                if (interviewListBean.getResult().getRecords().size() == 0) {
                    if (mPage == 1){
                        interviewList.clear();
                    }
                    if (mPage  > 1){
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage --;
                    }else {
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                        mtitleName.setText("暂无面试记录");
                    }
                } else {
                    mRelativeLayout.setVisibility(View.GONE);
                    if (mPage == 1){
                        interviewList.clear();
                    }
                    // Every non-empty page builds a new adapter over the whole accumulated list
                    // and attaches a fresh click listener, so the recycler shows all pages fetched
                    // since the last reset.
                    interviewList.addAll(interviewListBean.getResult().getRecords());
                    InterviewListAdapter interviewListAdapter = new InterviewListAdapter(getActivity(), interviewList,mStatus);
                    mRecycler.setAdapter(interviewListAdapter);
                    mRecycler.setVisibility(View.VISIBLE);
                    interviewListAdapter.setItemClickListener(new InterviewListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The ids are kept in fields because the job switch finishes in
                            // another activity and comes back only as an "interview" event, which
                            // swichPosition handles.
                            mHrID = interviewList.get(position).getHrId();
                            interviewId = interviewList.get(position).getId();
                            // A row with communicating == 0 sends the user to pick a job first;
                            // the result for request code 369 goes to the host activity, not to
                            // this fragment, since startActivityForResult is called on
                            // getActivity().
                            if (interviewList.get(position).getCommunicating() == 0){
                                getActivity().startActivityForResult(new Intent(getActivity(), SwitchJobsActivity.class),369);
                            }else {
                                Intent intent = new Intent(getActivity(), ChatroomActivity.class);
                                intent.putExtra("type","chat");
                                intent.putExtra("from_username","yxz_formal_"+interviewList.get(position).getHrStrId());
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures end the refresh and load-more indicators and step a later page back,
                // so the next load more asks for it again. The list stays as it was.
                MyLogUtils.e("getInterviewList====", "onFault====" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getInterviewList====", "onNetError====" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                if (mPage > 1) {
                    mPage--;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guard in onCreate.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
