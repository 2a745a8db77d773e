/*
 * Shows a pull-to-refresh, paged list of records, each with a title, company name, logo, salary
 * label and an optional reward badge, and opens a detail screen from each row's button. Resume,
 * pull-to-refresh and scroll-to-end all call getTalentSeaList, which requests one page using the
 * shared pageNum. Each response replaces or extends listData, the list the adapter reads, then
 * toggles between the empty view and the list. While the fragment is visible it also asks the
 * server to mark all unread messages read. A tip banner, once closed, stays hidden through a saved
 * preference flag.
 */
package student.com.lemondm.yixiaozhao.Fragments.Message;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.TalentSeaListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class TalentSeaStudentFragment extends BaseFragment {

    private ImageView mMNoInterview;
    private TextView mMtitleName;
    private RelativeLayout mMRelativeLayout;
    private RecyclerView mMRecycler;
    private SwipeRefreshLayout mMRefresh;

    /**
     * Backing list handed to the adapter when it is created; it is cleared and appended in place,
     * so the adapter shows each change after notifyDataSetChanged without being rebuilt.
     */
    private ArrayList<TalentSeaListBean.ResultBean.RecordsBean> listData = new ArrayList<>();
    private ImageView mMIvAlartClose;
    private ImageView mIvRule;
    private RelativeLayout mMRlAlart;
    /**
     * One-based page index sent with each request. It is reset to 1 by resume and pull-to-refresh,
     * and raised by one when the list is scrolled to its end.
     */
    private Integer pageNum = 1;
    /**
     * Set to false when a response holds an empty records list, which stops scroll-triggered
     * loading until a later response holds records again.
     */
    private boolean hasMore = true;


    public static TalentSeaStudentFragment newInstance() {
        TalentSeaStudentFragment fragment = new TalentSeaStudentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_talent_sea, container, false);
        // Views are bound before initData because the listeners and adapter set up there use these
        // fields.
        initView(inflate);
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        mMNoInterview = inflate.findViewById(R.id.mNoInterview);
        mMtitleName = inflate.findViewById(R.id.mtitleName);
        mMRelativeLayout = inflate.findViewById(R.id.mRelativeLayout);
        mMRecycler = inflate.findViewById(R.id.mRecycler);
        mMRefresh = inflate.findViewById(R.id.mRefresh);
        mMIvAlartClose = inflate.findViewById(R.id.mIvAlartClose);
        mIvRule = inflate.findViewById(R.id.mIvRule);
        mMRlAlart = inflate.findViewById(R.id.mRlAlart);
        mMRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));

    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuMessageSendHello"));
        // Each resume reloads from page 1, so the list is replaced rather than extended. For
        // example, after scrolling to page 3 and returning, only page 1 is shown.
        pageNum = 1;
        getTalentSeaList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The callbacks below are empty, so neither success nor either kind of failure changes the
        // view.
        if (isVisibleToUser) {
            //fragment可见时将所有未读消息标为已读
            NetApi.markReadByAllUnread(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFault(String errorCode) {

                }

                @Override
                public void onNetError(String error) {

                }
            }));

        } else {
            //fragment不可见时只输出日志
            MyLogUtils.e("fuckMessageFragment", "????????????????????????????????????");
        }
    }


    private void initData() {

        // The rule icon opens a one-button confirm popup that shows the reward rules text.
        mIvRule.setOnClickListener(v ->

                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(false)
                        .isDestroyOnDismiss(false)
                        .asConfirm("领赏规则", "收到企业“赏金求面试”的短信及推送消息，在72小时内与企业完成视频面试且时间超过5分钟后可得全额赏金，72小时学生未参与则该打赏自动失效。", null, "知道了", null, null, false, R.layout.my_confim_popup_onebt)
                        .show());
        mMRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getTalentSeaList();
            }
        });
        // The closed state is saved to preferences, so the banner stays hidden on later views. The
        // close listener is attached only while the banner is shown.
        boolean isClose = PrefUtils.getBoolean(getContext(), "IS_CLOSE_TALENT_SEA_MESSAGE_ALART", false);
        if (!isClose) {
            mMRlAlart.setVisibility(View.VISIBLE);
            mMIvAlartClose.setOnClickListener(view -> {
                mMRlAlart.setVisibility(View.GONE);
                PrefUtils.setBoolean(getContext(), "IS_CLOSE_TALENT_SEA_MESSAGE_ALART", true);
            });
        } else {
            mMRlAlart.setVisibility(View.GONE);

        }
        mMRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                layoutManager.findFirstCompletelyVisibleItemPosition();
                //获取最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                 // The next page loads only when scrolling has stopped, more pages may exist, no
                 // request is running (getTalentSeaList turns the spinner on) and the last fully
                 // visible row is the final item. For example, with 10 rows, position 9 equals 10
                 // - 1, so page 2 is requested.
                 if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !mMRefresh.isRefreshing()
                         && lastItemPosition == layoutManager.getItemCount() - 1) {
                    //加载更多具体逻辑
                    pageNum++;
                    getTalentSeaList();
                }
            }
        });
        // Binds one record per row from listData, which this adapter holds by reference.
        mMRecycler.setAdapter(new CommonAdapter<TalentSeaListBean.ResultBean.RecordsBean>(getContext(), R.layout.talent_sea_company_item, listData) {
            @Override
            protected void convert(ViewHolder holder, final TalentSeaListBean.ResultBean.RecordsBean resultInnerBean, int position) {
                holder.setText(R.id.mTvName, resultInnerBean.title);
                holder.setText(R.id.mTvMajor, resultInnerBean.area);
                holder.setText(R.id.mSchoolName, resultInnerBean.companyName);
                CircleImageView ivalartClose = (CircleImageView) holder.getView(R.id.mHeaderImg);
                ImageLoad.loadHeadImageHrErr(resultInnerBean.logo, ivalartClose);
                RelativeLayout redbagRelative = holder.getView(R.id.mRlRedBag);
                // A whetherMoneyReward of "1" shows the reward badge. Within that, a
                // whetherEffective of "1" picks the grey drawable and any other value picks the
                // coloured one. Any other reward value hides the badge with INVISIBLE, which keeps
                // its space in the row layout.
                if (resultInnerBean.whetherMoneyReward.equals("1")) {
                    if (resultInnerBean.whetherEffective.equals("1")) {
                        holder.setImageDrawable(R.id.mIvRedbagBg, getResources().getDrawable(R.drawable.red_bag_icon_small_gery));

                    } else {
                        holder.setImageDrawable(R.id.mIvRedbagBg, getResources().getDrawable(R.drawable.red_bag_icon_small));

                    }
                    redbagRelative.setVisibility(View.VISIBLE);
                } else {
                    redbagRelative.setVisibility(View.INVISIBLE);

                }


                holder.setText(R.id.mTvRedBagPrice, resultInnerBean.moneyReward + "元");
                // The area code picks the salary label. Codes "2" to "7" map to fixed monthly
                // ranges, for example "4" gives 5-10k. Code "1" and any unknown value both show
                // the negotiable label.
                switch (resultInnerBean.area) {
                    case "1":
                        holder.setText(R.id.mTvEducationBackground, "面议");
                        break;
                    case "2":
                        holder.setText(R.id.mTvEducationBackground, "3-4k/月");
                        break;
                    case "3":
                        holder.setText(R.id.mTvEducationBackground, "4-5k/月");
                        break;
                    case "4":
                        holder.setText(R.id.mTvEducationBackground, "5-10k/月");
                        break;
                    case "5":
                        holder.setText(R.id.mTvEducationBackground, "10-20k/月");
                        break;
                    case "6":
                        holder.setText(R.id.mTvEducationBackground, "20-50k/月");
                        break;
                    case "7":
                        holder.setText(R.id.mTvEducationBackground, "50k以上/月");
                        break;
                    default:
                        holder.setText(R.id.mTvEducationBackground, "面议");
                        break;
                }

                holder.setOnClickListener(R.id.mTvSendHello, v -> {
                    // A record without a professionId cannot open the detail screen, so an error
                    // code is shown and the click stops here.
                    if (TextUtils.isEmpty(resultInnerBean.professionId)) {
                        showMessage("数据错误-TSSF0004");
                        return;
                    }
                    // Passes the record's profession id, reward invitation id and reward flag to
                    // the profession detail destination through the route helper.
                    Bundle bundle = new Bundle();
                    bundle.putString("professionsId", resultInnerBean.professionId);
                    bundle.putString("redBagJobId", resultInnerBean.moneyRewardInvitationId);
                    bundle.putString("whetherMoneyReward", resultInnerBean.whetherMoneyReward);

                    YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                });
            }
        });
    }

    private void getTalentSeaList() {
        // Turning the spinner on first also makes the scroll listener skip further loads until
        // this request ends and turns it off.
        mMRefresh.setRefreshing(true);
        HashMap<String, Object> map = new HashMap();
        map.put("pageNum", pageNum);
        // pageSize is sent as the string "10", while pageNum is sent as an Integer.
        map.put("pageSize", "10");
        NetApi.getConnect(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                TalentSeaListBean talentSeaListBean = new Gson().fromJson(result, TalentSeaListBean.class);
                if (talentSeaListBean != null && talentSeaListBean.result != null && talentSeaListBean.result.records != null) {
                    // An empty page marks the end of the data. Page 1 replaces the list, and later
                    // pages are appended. If the body, its result or its records are null,
                    // listData is left unchanged, but the views below are still refreshed.
                    hasMore = !talentSeaListBean.result.records.isEmpty();
                    if (pageNum == 1) {
                        listData.clear();
                        listData.addAll(talentSeaListBean.result.records);
                    } else {
                        listData.addAll(talentSeaListBean.result.records);
                    }


                }
                mMRecycler.getAdapter().notifyDataSetChanged();
                mMRefresh.setRefreshing(false);
                mMRecycler.getAdapter().notifyDataSetChanged();


                // The empty view replaces the list only when no rows are held at all.
                // HELLO_STU_LIST is saved as 0 for an empty list and 1 otherwise.
                if (listData.size() <= 0) {
                    PrefUtils.setInt(getActivity(), "HELLO_STU_LIST", 0);
                    mMRelativeLayout.setVisibility(View.VISIBLE);
                    mMRecycler.setVisibility(View.GONE);
                } else {
                    PrefUtils.setInt(getActivity(), "HELLO_STU_LIST", 1);
                    mMRelativeLayout.setVisibility(View.GONE);
                    mMRecycler.setVisibility(View.VISIBLE);
                }
                // Posts a dot event on the default EventBus after each successful load, so
                // subscribers to EventType.dot learn that the list was reloaded.
                EventBus.getDefault().post(new Event.Builder().setType(EventType.dot).build());
            }

            @Override
            public void onFault(String errorCode) {
                // The fault string is parsed as a NetErrorBean JSON body and its message is shown.
                // Rows already held stay visible, so a failed page 2 leaves page 1 on screen.
                NetErrorBean netErrorBean = new Gson().fromJson(errorCode, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
                mMRefresh.setRefreshing(false);
                if (listData.size() <= 0) {
                    mMRelativeLayout.setVisibility(View.VISIBLE);
                    mMRecycler.setVisibility(View.GONE);
                } else {
                    mMRelativeLayout.setVisibility(View.GONE);
                    mMRecycler.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNetError(String error) {
                // Network errors show a fixed error code instead of a server message. The view is
                // then switched by the same empty-or-list rule used for faults.
                showMessage("数据错误-TSSF0001");
                mMRefresh.setRefreshing(false);
                if (listData.size() <= 0) {
                    mMRelativeLayout.setVisibility(View.VISIBLE);
                    mMRecycler.setVisibility(View.GONE);
                } else {
                    mMRelativeLayout.setVisibility(View.GONE);
                    mMRecycler.setVisibility(View.VISIBLE);
                }
            }
        }));
    }



}
