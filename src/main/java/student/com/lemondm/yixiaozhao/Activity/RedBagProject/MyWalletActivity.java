/*
 * Shows the wallet balance and a paged list of consume records, with a button that opens
 * SubmitWalletPriceActivity. Each onResume sets page back to 1 and calls initPrice, which requests
 * the balance and then the first page of records. Scrolling to the last row while idle advances
 * page and requests the next 20 rows. The scroll listener and the record callbacks share page and
 * listData: each request remembers the page it asked for, a page 1 reply replaces the list, later
 * pages append, and a failure moves page back.
 */
package student.com.lemondm.yixiaozhao.Activity.RedBagProject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import student.com.lemondm.yixiaozhao.Bean.AccountAmountBean;
import student.com.lemondm.yixiaozhao.Bean.ConsumeRecordBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class MyWalletActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvMoney;
    private TextView mTvSubmit;
    private RecyclerView mRv;
    /**
     * Next record page to request. It starts at 1 and is reset to 1 in onResume; the boxed Integer
     * supplies the toString used for the request value.
     */
    private Integer page = 1;
    /**
     * Backing list handed to the adapter in initData. The record callback changes it in place and
     * then notifies the adapter, so it must stay the same instance.
     */
    private ArrayList<ConsumeRecordBean.ResultDTO.RecordsDTO> listData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // initView must run first, because initData attaches listeners and the adapter to the
        // views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mIvBack.setOnClickListener((view) -> finish());
        // A view holds only one click listener, so this replaces the identical listener set in
        // initView.
        mTvSubmit.setOnClickListener((view) -> {
            this.startActivity(new Intent(this, SubmitWalletPriceActivity.class));
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Despite its name this is the total item count. The pre-decrement below turns it
                // into the last index, so 20 items gives 19.
                int visibleItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With an empty list the last visible position is -1 and the count minus one is
                // also -1, so they match. The childcount > 0 test keeps an empty list from
                // requesting page 2.
                int childcount = recyclerView.getChildCount();
                // load the next page once scrolling stops at the last item
                if (newState == 0 && lastVisibleItem == --visibleItemCount && childcount > 0) {
                    // The page is advanced before the request is sent. A failed request moves
                    // page back to the previous value.
                    page++;
                    getPriceList();
                }
            }
        });
        // Each row shows the title, pay time and payment. WITHDRAWAL rows get one text colour,
        // while RECHARGE and all other types share a second one.
        mRv.setAdapter(new CommonAdapter<ConsumeRecordBean.ResultDTO.RecordsDTO>(this, R.layout.item_my_wallet, listData) {
            @Override
            protected void convert(ViewHolder holder, ConsumeRecordBean.ResultDTO.RecordsDTO dto, int position) {
                holder.setText(R.id.mTvName, dto.title);
                holder.setText(R.id.mTvTime, dto.payTime);
                TextView mTvPrice = holder.getView(R.id.mTvPrice);
                mTvPrice.setText(dto.payment);
                switch (dto.consumeType) {
                    case "RECHARGE":
                        mTvPrice.setTextColor(Color.parseColor("#FF5353"));

                        break;
                    case "WITHDRAWAL":
                        mTvPrice.setTextColor(Color.parseColor("#999999"));

                        break;
                    default:
                        mTvPrice.setTextColor(Color.parseColor("#FF5353"));
                        break;
                }
                mTvPrice.setText(dto.payment);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before initPrice makes getPriceList request page 1, and that reply clears
        // listData, so coming back from another screen reloads the list from the start.
        page = 1;
        initPrice();
    }

    /**
     * Sends the balance request and the first record request independently. The balance reply only
     * writes mTvMoney, and a balance network error shows nothing.
     */
    private void initPrice() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AccountAmountBean accountAmountBean = new Gson().fromJson(result, AccountAmountBean.class);
                mTvMoney.setText(accountAmountBean.result.amount);
            }

            @Override
            public void onFault(String errorMsg) {
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
        NetApi.getAccountAmount(onSuccessAndFaultSub);
        getPriceList();
    }

    private void getPriceList() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // Copy of page taken when the request is built, so the callbacks can still tell which page
        // this reply belongs to after page has moved on.
        final int requestPage = page;
        objectObjectHashMap.put("pageNum", page.toString());
        objectObjectHashMap.put("pageSize", "20");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ConsumeRecordBean consumeRecordBean = new Gson().fromJson(result, ConsumeRecordBean.class);
                // A reply that a reset to page 1 has overtaken is dropped.
                if (requestPage > page) {
                    return;
                }
                // This checks the page that was sent with the request.
                if (requestPage == 1) {
                    listData.clear();
                }
                listData.addAll(consumeRecordBean.result.records);
                mRv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // Rolls back only if no later scroll or reset has changed page. If page 3 fails
                // while page is still 3, page becomes 2, so the next scroll asks for 3 again; page
                // 1 is never rolled back.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
            }

            @Override
            public void onNetError(String errorMsg) {
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                showMessage("网络异常");
            }
        });
        NetApi.getConsumeRecord(objectObjectHashMap, onSuccessAndFaultSub);
    }

    private void initView() {
        mIvBack = findViewById(R.id.mIvBack);
        mTvMoney = findViewById(R.id.mTvMoney);
        mTvSubmit = findViewById(R.id.mTvSubmit);
        mRv = findViewById(R.id.mRv);

        // The scroll listener casts getLayoutManager() to LinearLayoutManager, so this must stay a
        // LinearLayoutManager.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mTvSubmit.setOnClickListener((view) -> {
            this.startActivity(new Intent(this, SubmitWalletPriceActivity.class));
        });
    }
}
