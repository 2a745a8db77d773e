/*
 * Lists reward positions ten at a time, with pull-to-refresh and loading of the next page when the
 * list is scrolled to its end. onResume and pull-to-refresh set mPage to 1 and call getList. The
 * end-of-list scroll increments mPage first. Every request keeps the page it asked for: a page 1
 * reply replaces data, later pages append, replies overtaken by a reset are dropped, and failures
 * go through rollBackPage. Rows with isDel "1" get a separate background and refuse to open. Other
 * rows open the position detail through YxzRoute.
 */
package student.com.lemondm.yixiaozhao.Activity.RedBagProject;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import student.com.lemondm.yixiaozhao.Bean.MoneyRewardPositionListBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class RedBagJobListActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvRedBagRuler;
    private RecyclerView mRv;
    private SwipeRefreshLayout mRefresh;

    /**
     * Next page to request. The scroll listener, pull-to-refresh, onResume and the reply callbacks
     * all read or change it.
     */
    private int mPage = 1;
    /**
     * Backing list for the adapter. getList's success callback changes it in place and then
     * notifies the adapter.
     */
    private ArrayList<MoneyRewardPositionListBean.ResultDTO.RecordsDTO> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_job_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage = 1;
        getList();
    }

    private void getList() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // Snapshot of mPage for this request. The callbacks compare it with mPage to spot replies
        // that a reset has overtaken.
        final int page = mPage;
        objectObjectHashMap.put("pageNum",""+page);
        objectObjectHashMap.put("pageSize","10");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MoneyRewardPositionListBean countBean = new Gson().fromJson(result, MoneyRewardPositionListBean.class);
                // Uses the page this request asked for. A later page whose request was
                // superseded by a refresh is dropped.
                if (page > mPage) {
                    // The spinner is still turned off, so a dropped reply does not leave a
                    // pull-to-refresh showing.
                    mRefresh.setRefreshing(false);
                    return;
                }
                // A page 1 reply replaces the list, so refresh and onResume rebuild it instead of
                // appending the same rows again.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(countBean.result.records);
                mRv.getAdapter().notifyDataSetChanged();
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFault(String errorMsg) {
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg,NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
                rollBackPage(page);
                // Every outcome turns the spinner off: success, a dropped reply, a fault and a
                // network error.
                mRefresh.setRefreshing(false);

            }

            @Override
            public void onNetError(String errorMsg) {
                rollBackPage(page);
                mRefresh.setRefreshing(false);
            }
        });
        NetApi.getMoneyRewardPositionList(objectObjectHashMap,onSuccessAndFaultSub);
    }

    /**
     * Steps mPage back by one only when the failed request is still the latest. If page 4 fails
     * with mPage at 4, mPage becomes 3 and the next scroll retries 4. If a refresh has already set
     * mPage to 1, it stays 1. Page 1 never drops to 0.
     */
    private void rollBackPage(int page) {
        if (page > 1 && mPage == page) {
            mPage = page - 1;
        }
    }

    private void initData() {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is the item count, not a visible count. The pre-decrement below compares
                // its last index, for example 9 for ten rows, with the last visible position.
                int visibleItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // An empty list gives -1 on both sides of the comparison, so this check stops an
                // empty list from requesting page 2.
                int childcount = recyclerView.getChildCount();
                // load the next page once scrolling stops at the last item
                if (newState == 0 && lastVisibleItem == --visibleItemCount && childcount > 0) {
                    mPage++;
                    getList();
                }
            }
        });
        mIvBack.setOnClickListener((view)->{
            finish();
        });
        mTvRedBagRuler.setOnClickListener((view)->{
            // Rules dialog built with an empty cancel text and a one-button custom layout.
            // Confirming does nothing but close it, and isDestroyOnDismiss(true) frees the popup
            // once it closes.
            new XPopup.Builder(this).isDestroyOnDismiss(true).
                    asConfirm("领赏规则", "在72小时内与企业面试且时间超过5分钟完成后可得全额赏金，如投递简历后企业认为条件不符合岗位要求，不开始面试流程，学生只可获得20%赏金。", "", "知道了", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    },null, false,R.layout.my_confim_popup_onebt).show();
        });
        mRv.setAdapter(new CommonAdapter<MoneyRewardPositionListBean.ResultDTO.RecordsDTO>(this, R.layout.new_red_bag_job_item, data) {
            @Override
            protected void convert(ViewHolder holder, MoneyRewardPositionListBean.ResultDTO.RecordsDTO dto, int position) {
                holder.setText(R.id.mTvCompanyName, dto.companyName);
                holder.setText(R.id.mTvJobName, dto.name);
                // isDel "1" picks the separate background, and the click handler below checks the
                // same flag to block navigation.
                if (dto.isDel.equals("1")){
                    holder.setImageDrawable(R.id.mIvRedBagBg,getResources().getDrawable(R.drawable.icon_red_bag_bg_aplhe));
                }else {
                    holder.setImageDrawable(R.id.mIvRedBagBg,getResources().getDrawable(R.drawable.icon_red_bag_bg));

                }
                // Education codes 1 to 5 map to labels. Any other code leaves edu empty, so only
                // the city name and a space are shown.
                String edu = "";
                switch (dto.educationalBackground) {
                    case "1":
                        edu = "不限";
                        break;
                    case "2":
                        edu = "专科";
                        break;
                    case "3":
                        edu = "本科";
                        break;
                    case "4":
                        edu = "硕士";
                        break;
                    case "5":
                        edu = "博士";
                        break;
                    default:
                        break;
                }

                holder.setText(R.id.mTvAddress, dto.cityName + " " + edu);
                // Salary codes 2 to 7 map to ranges. Code 1 and unknown codes fall to the default
                // and show an empty salary.
                String salary = "";
                switch (dto.salary) {
                    case "2":
                        salary = "3-4k";
                        break;
                    case "3":
                        salary = "4-5k";
                        break;
                    case "4":
                        salary = "5-10k";
                        break;
                    case "5":
                        salary = "10-20k";
                        break;
                    case "6":
                        salary = "20-50k";
                        break;
                    case "7":
                        salary = "50k以上";
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.mTvJobPrice,salary);
                // The reward is shown with a yuan suffix, and the next line wraps surplusNumber as
                // a remaining-places count.
                holder.setText(R.id.mTvPrice,dto.moneyReward+"元");
                holder.setText(R.id.mTvNumber,"剩"+dto.surplusNumber+"人");
                // Positions with isDel "1" only show a message. Other rows pass positionId as
                // professionsId to the detail screen.
                holder.setOnClickListener(R.id.mLl,view -> {
                    if (dto.isDel.equals("1")){
                        showMessage("该赏金职位已失效");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("professionsId",dto.positionId);
                    YxzRoute.INSTANCE.startActivity(RedBagJobListActivity.this,bundle, YxzRoute.Destination.PROFESSIONS_DETAIL,-1);
                });

            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 lets getList's success callback clear data. It also makes
                // any later page still in flight be dropped when it returns.
                mPage =1;
                getList();
            }
        });
    }

    private void initView() {
        mIvBack = findViewById(R.id.mIvBack);
        mTvRedBagRuler = findViewById(R.id.mTvRedBagRuler);
        mRefresh = findViewById(R.id.mRefresh);
        mRv = findViewById(R.id.mRv);

        // The scroll listener casts getLayoutManager() to LinearLayoutManager, so this must stay a
        // LinearLayoutManager.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));

    }
}
