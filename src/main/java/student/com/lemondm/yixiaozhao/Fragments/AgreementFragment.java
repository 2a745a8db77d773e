/*
 * Shows one state's offers in a pull-to-refresh list and pages through the backend ten at a time.
 * The page number mPage is shared by the refresh listener, onResume and the reply callbacks.
 * Refresh and resume reset it to 1, load-more raises it before the request, and a failed or empty
 * load-more lowers it again so the next try asks for the same page. Each reply is added to
 * offerList, which is cleared first on page 1. A new adapter is then built over the whole list, so
 * the rows and the click handler index the same data.
 */
package student.com.lemondm.yixiaozhao.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.Job.OfferInfoActivity;
import student.com.lemondm.yixiaozhao.Adapter.AgreementOfferAdapter;
import student.com.lemondm.yixiaozhao.Bean.OfferBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * One tab of the offer room: my offers in one state ("1" received, "2" confirmed, "3" refused),
 * ten per page, pull to refresh and load more. A tap opens the offer.
 */
public class AgreementFragment extends BaseFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_STATUS = "status";

    private XRefreshView xRefreshview;
    private RecyclerView mRecycler;
    private RelativeLayout mRelativeLayout;
    private TextView mtitleName;
    /**
     * The 1-based page of the last request; the rollbacks in the reply handlers never take it
     * below 1.
     */
    private int mPage = 1;
    private String mTitle;
    private String mStatus;
    /**
     * Holds every page loaded since the last page-1 reload; both the adapter and the click handler
     * read this one list.
     */
    private final List<OfferBean.ResultBean.RecordsBean> offerList = new ArrayList<>();

    /**
     * Puts title and status in the arguments bundle, so they survive the fragment being recreated
     * and onCreate can read them back.
     */
    public static AgreementFragment newInstance(String title, String status) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance has no arguments, so mTitle and mStatus stay null
        // and a null status goes into the request map.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mStatus = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the interview list layout, which must hold the refresh view, the list and the
        // empty-state block with its title.
        View view = inflater.inflate(R.layout.fragment_interview, container, false);
        xRefreshview = view.findViewById(R.id.xRefreshview);
        mRecycler = view.findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRelativeLayout = view.findViewById(R.id.mRelativeLayout);
        mtitleName = view.findViewById(R.id.mtitleName);

        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Raised before the request so the reply is appended; the reply handlers undo this
                // if the page is empty or the request fails.
                mPage++;
                getOfferList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down starts again from page 1, and the reply clears offerList before
                // adding to it.
                mPage = 1;
                getOfferList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offer may have been accepted or refused on the offer screen, so page 1 is reloaded.
        mPage = 1;
        getOfferList();
    }

    /**
     * Asks for page mPage of the offers with status mStatus and merges the reply into offerList.
     * Example: pages 1 and 2 have already given 10 and 4 offers, so a load-more asks for page 3.
     * An empty reply leaves the 14 offers in place, shows the no-more toast and sets mPage back to
     * 2.
     */
    private void getOfferList() {
        Map<String, String> map = new HashMap<>();
        map.put("status", mStatus);
        map.put("pageNum", "" + mPage);
        map.put("pageSize", "10");
        NetApi.getOfferList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both spinners stop, whichever action started the request, and they stop before
                // parsing, so they end even if the reply cannot be read.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("getOfferList====", "onSuccess====" + result);
                OfferBean offerBean = new Gson().fromJson(result, OfferBean.class);
                List<OfferBean.ResultBean.RecordsBean> records = offerBean.getResult().getRecords();
                // Clearing only on page 1 makes a refresh replace the list while a load-more
                // extends it.
                if (mPage == 1) {
                    offerList.clear();
                }
                // An empty later page means the end was reached. The list stays as it was and the
                // page number goes back, so the next load-more asks for the same page again.
                if (records.size() == 0 && mPage > 1) {
                    Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage--;
                    return;
                }
                offerList.addAll(records);
                // The list can be empty here only on page 1 with no records. A later page either
                // returned above or added records. The empty block then names the tab through
                // mTitle.
                if (offerList.size() == 0) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                    mtitleName.setText("暂无" + mTitle);
                    return;
                }
                mRelativeLayout.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
                // A new adapter over the whole offerList is built on each successful reply,
                // instead of notifying the old one.
                AgreementOfferAdapter adapter = new AgreementOfferAdapter(getActivity(), offerList);
                mRecycler.setAdapter(adapter);
                adapter.setItemClickListener(new AgreementOfferAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), OfferInfoActivity.class);
                        // The offer screen gets only the id, turned into a String with
                        // String.valueOf.
                        intent.putExtra("id", String.valueOf(offerList.get(position).getId()));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getOfferList====", "onFault====" + errorMsg);
                // Undoes the load-more increase so a retry asks for the same page; page 1 is left
                // as it is.
                if (mPage > 1) {
                    mPage--;
                }
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getOfferList====", "onNetError====" + errorMsg);
                // Same rollback as onFault, for a network failure.
                if (mPage > 1) {
                    mPage--;
                }
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
            }
        }));
    }
}
