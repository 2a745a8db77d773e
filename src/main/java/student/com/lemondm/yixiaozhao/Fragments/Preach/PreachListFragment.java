/*
 * Shows teach-in sessions filtered by a status string as a paged list of ten items per request,
 * using a student or non-student endpoint. newInstance stores the status and a display name as
 * arguments, and onCreate reads them back. Refresh and load-more callbacks reset or advance mPage,
 * and each loader appends the returned records to preachList. Every non-empty page installs a new
 * adapter over the whole list, whose click listener, depending on the status, opens the detail
 * activity with a type code or shows a dialog. An empty first page shows a message built from the
 * name.
 */
package student.com.lemondm.yixiaozhao.Fragments.Preach;

import android.content.Intent;
import android.net.Uri;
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

import student.com.lemondm.yixiaozhao.Activity.Preach.PreachInfoActivity;
import student.com.lemondm.yixiaozhao.Adapter.PreachListAdapter;
import student.com.lemondm.yixiaozhao.Bean.PreachListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogPreach;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class PreachListFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Sent as the "status" request parameter and compared with "1", "2" and "3" in the click
     * listener to choose what a tap does.
     */
    private String mStatus;
    /**
     * Used only inside the empty-state message.
     */
    private String mName;
    private RecyclerView mRecycler;
    private XRefreshView xRefreshview;
    private TextView mNoPreach;
    private RelativeLayout mNoPreachLinear;


    /**
     * One-based page number. Load-more raises it before the request, and an empty later page or a
     * failure lowers it again.
     */
    private int mPage = 1;
    /**
     * Holds every page loaded so far. Each adapter is built over this list, and clicks index into
     * it.
     */
    private List<PreachListBean.ResultBean.RecordsBean> preachList = new ArrayList<>();

    public PreachListFragment() {
        // Required empty public constructor
    }

    /**
     * The first parameter is the status and the second is the name; both are kept in the
     * fragment's arguments, so they survive recreation.
     */
    public static PreachListFragment newInstance(String param1, String param2) {
        PreachListFragment fragment = new PreachListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the public constructor is used directly, both stay
        // null and the status parameter is sent as null.
        if (getArguments() != null) {
            mStatus = getArguments().getString(ARG_PARAM1);
            mName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preach_list, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler = view.findViewById(R.id.mRecycler);
        mNoPreachLinear = view.findViewById(R.id.mNoPreachLinear);
        mNoPreach = view.findViewById(R.id.mNoPreach);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(getActivity());
        // Scrolling is turned off on this list's layout manager.
        manager.setScrollEnabled(false);
        mRecycler.setLayoutManager(manager);
    }


    private void initData() {
        // No request is made here directly; the first page comes through this refresh and the
        // onRefresh callback.
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Example: on page 1, load-more asks for page 2. An empty or failed reply returns
                // it to 1, so the next attempt asks for page 2 again.
                mPage++;
                if (AccountManager.INSTANCE.isStudent())
                    getPreachList();
                else getTeaPreachList();
            }

            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                // The list is cleared and the current adapter notified before the request, so old
                // rows vanish at once.
                mPage = 1;
                preachList.clear();
                if (mRecycler.getAdapter() != null)
                    mRecycler.getAdapter().notifyDataSetChanged();
                // The account type picks the endpoint, while paging and display are shared.
                if (AccountManager.INSTANCE.isStudent())
                    getPreachList();
                else getTeaPreachList();

            }

        });
    }

    /**
     * Loads one page for non-student accounts, sending the status, mPage and a page size of 10.
     */
    private void getTeaPreachList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", mStatus);
        MyLogUtils.e("mstatus", mStatus);
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        NetApi.getTeaTeachinList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeachinList====", "onSuccess====" + result);
                // Both indicators are stopped on every reply, because refresh and load-more share
                // this handler.
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                PreachListBean preachListBean = new Gson().fromJson(result, PreachListBean.class);
                // An empty later page only steps the page back and shows a toast. An empty first
                // page hides the list and shows the message, e.g. for mName "X" the text becomes
                // "暂无X的宣讲".
                if (preachListBean.getResult().getRecords().size() == 0) {
                    if (mPage > 1) {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    } else {
                        mNoPreachLinear.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                        mNoPreach.setText("暂无" + mName + "的宣讲");
                    }
                } else {
                    mNoPreachLinear.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    // A page-1 reply replaces the contents rather than appending to them.
                    if (mPage == 1)
                        preachList.clear();
                    preachList.addAll(preachListBean.getResult().getRecords());
                    // A new adapter is created for every non-empty page, covering all pages loaded
                    // so far, so the click listener is attached again each time.
                    PreachListAdapter listAdapter = new PreachListAdapter(getActivity(), preachList);
                    mRecycler.setAdapter(listAdapter);
                    listAdapter.setItemClickListener(new PreachListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The review status is read for every tap, but only the status "3"
                            // branch uses it.
                            int reviewStatus = preachList.get(position).getReviewStatus();
                            // Mapping: status "3" opens the detail with type "1" when reviewStatus
                            // is 1 and otherwise shows a DialogPreach; status "2" opens it with
                            // type "2"; status "1" opens it with type "3". Any other status does
                            // nothing on tap.
                            if ("3".equals(mStatus)) {
                                if (reviewStatus == 1) {
                                    Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                    intent.putExtra("type", "1");
                                    // The detail activity receives the chat room id as "roomId"
                                    // and the record id as "mId".
                                    intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                    intent.putExtra("mId", preachList.get(position).getId());
                                    startActivity(intent);
                                } else {
                                    new DialogPreach(getActivity(), 1).show();
                                }
                            } else if ("2".equals(mStatus)) {
                                Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                intent.putExtra("mId", preachList.get(position).getId());
                                startActivity(intent);
                            } else if ("1".equals(mStatus)) {
                                Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                intent.putExtra("mId", preachList.get(position).getId());
                                startActivity(intent);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the indicators stop and a load-more page is stepped back. The list
                // contents stay as they were.
                MyLogUtils.e("getTeachinList====", "onFault====" + errorMsg);
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1)
                    mPage--;
            }

            @Override
            public void onNetError(String netError) {
                // This is the same rollback as in onFault, and page 1 is never lowered below 1.
                MyLogUtils.e("getTeachinList====", "onNetError====" + netError);
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1)
                    mPage--;

            }
        }));
    }


    /**
     * Loads one page for student accounts, with the same parameters, parsing and click handling as
     * getTeaPreachList but a different endpoint.
     */
    private void getPreachList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", mStatus);
        MyLogUtils.e("mstatus", mStatus);
        params.put("pageNum", mPage + "");
        params.put("pageSize", "10");
        NetApi.getTeachinList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeachinList====", "onSuccess====" + result);
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                PreachListBean preachListBean = new Gson().fromJson(result, PreachListBean.class);
                // An empty later page steps the page back and shows a toast; an empty first page
                // shows the named empty message instead of the list.
                if (preachListBean.getResult().getRecords().size() == 0) {
                    if (mPage > 1) {
                        Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                        mPage--;
                    } else {
                        mNoPreachLinear.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                        mNoPreach.setText("暂无" + mName + "的宣讲");
                    }
                } else {
                    mNoPreachLinear.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    if (mPage == 1)
                        preachList.clear();
                    preachList.addAll(preachListBean.getResult().getRecords());
                    // As in getTeaPreachList, each non-empty page replaces the adapter with a new
                    // one over the full preachList.
                    PreachListAdapter listAdapter = new PreachListAdapter(getActivity(), preachList);
                    mRecycler.setAdapter(listAdapter);
                    listAdapter.setItemClickListener(new PreachListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            int reviewStatus = preachList.get(position).getReviewStatus();
                            // Same status-to-type mapping as in getTeaPreachList: "3" depends on
                            // reviewStatus, "2" maps to type "2", and "1" maps to type "3".
                            if ("3".equals(mStatus)) {
                                if (reviewStatus == 1) {
                                    Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                    intent.putExtra("mId", preachList.get(position).getId());
                                    startActivity(intent);
                                } else {
                                    new DialogPreach(getActivity(), 1).show();
                                }
                            } else if ("2".equals(mStatus)) {
                                Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                intent.putExtra("mId", preachList.get(position).getId());
                                startActivity(intent);
                            } else if ("1".equals(mStatus)) {
                                Intent intent = new Intent(getActivity(), PreachInfoActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("roomId", preachList.get(position).getChatroomId());
                                intent.putExtra("mId", preachList.get(position).getId());
                                startActivity(intent);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the indicators stop, the list is left unchanged, and only a page
                // raised by load-more is undone.
                MyLogUtils.e("getTeachinList====", "onFault====" + errorMsg);
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1)
                    mPage--;
            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getTeachinList====", "onNetError====" + netError);
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
                if (mPage > 1)
                    mPage--;

            }
        }));
    }

    public interface OnFragmentInteractionListener {
        /**
         * Declares a callback that takes a Uri.
         */
        void onFragmentInteraction(Uri uri);
    }
}
