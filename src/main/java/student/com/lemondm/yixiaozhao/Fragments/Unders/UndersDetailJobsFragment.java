/*
 * Shows a paged, filterable list of jobs for one undersId, and loads nothing until a
 * RefreshUnderDetailEvent delivers the detail bean that row clicks later check. Search, the four
 * filter popups, pull-to-refresh and scrolling to the end each update the shared filter fields and
 * mPage, then call getJobsList. That method turns the non-empty filters into a query map and sends
 * it to the student or teacher endpoint, depending on the account. Both response handlers write
 * into jobList, which the adapter also holds: a page 1 response replaces its contents, later pages
 * append, and mLoadGeneration makes responses to superseded requests drop out. On failure,
 * restorePage rolls back a load-more page number so that page is asked for again.
 */
package student.com.lemondm.yixiaozhao.Fragments.Unders;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.UnderDetailBean;
import student.com.lemondm.yixiaozhao.Event.RefreshUnderDetailEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.PopWindow.CityPopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.HotPopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.ProfessionModeWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.ProfessionTypeWindow;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Implements the click listener itself, so one onClick serves every tab and button; all state
 * lives in the fields below and is shared by every request path.
 */
public class UndersDetailJobsFragment extends BaseFragment implements View.OnClickListener {

    private TextView stateBar;
    private EditText mSearchEt;
    private ImageView mCLear;
    private TextView mSearchText;
    private LinearLayout mllAllFeatures;
    private LinearLayout mHot;
    private TextView mHotText;
    private ImageView mHotArrow;
    private View mHotIndicator;
    private LinearLayout mCity;
    private TextView mCityText;
    private ImageView mCityArrow;
    private View mCityIndicator;
    private LinearLayout mType;
    private TextView mTypeText;
    private ImageView mTypeArrow;
    private View mTypeIndicator;
    private LinearLayout mMode;
    private TextView mModeText;
    private ImageView mModeArrow;
    private View mModeIndicator;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecruitList;
    private InputMethodManager manager;

    /**
     * Replaced by each RefreshUnderDetailEvent; row clicks read its result.unexpire. The list is
     * only built after such an event, so it is set before any row can be tapped.
     */
    private UnderDetailBean detailBean;
    /**
     * Read from the arguments in onCreate; when empty, getJobsList shows an error and sends
     * nothing.
     */
    private String undersId = "";
    /**
     * Each popup field is null until its tab is first tapped, and is set back to null when that
     * popup is dismissed, so every later tap builds a fresh window.
     */
    private HotPopupWindow hotPopupWindow;
    private CityPopupWindow cityPopupWindow;
    private ProfessionTypeWindow professionTypeWindow;
    private ProfessionModeWindow professionModeWindow;

    /**
     * Backing list handed to the adapter by reference; every load clears or appends to this same
     * object and then notifies the adapter, so it must not be reassigned.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();
    /**
     * Sort value sent as "sort". It starts at "1", so even the first request carries it, and the
     * hot popup maps a "0" selection back to "1".
     */
    private String hot = "1";
    /**
     * This and the filter fields below stay null until a popup or the search box sets them;
     * getJobsList leaves every null or empty one out of the query.
     */
    private String cityId;
    /**
     * Set by the type popup, not the mode popup, and sent under the key "type".
     */
    private String modeId;
    private String mKeyword;
    private String salaryId;
    private String eduId;
    private String cityType;
    private String typeType;
    /**
     * Pages start at 1. The response to a request sent with page 1 replaces the list instead of
     * adding to it.
     */
    private int mPage = 1;
    /**
     * Raised whenever a page 1 request is sent, so responses to earlier requests are ignored.
     */
    private int mLoadGeneration;

    public UndersDetailJobsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id in the arguments bundle under "undersId", the key onCreate reads back, so the
     * fragment framework keeps it across re-creation.
     */
    public static UndersDetailJobsFragment newInstance(String undersId) {
        UndersDetailJobsFragment fragment = new UndersDetailJobsFragment();
        Bundle args = new Bundle();
        args.putString("undersId", undersId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the subscription until onDestroy; the isRegistered check
        // avoids the exception EventBus throws on a second register of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments undersId stays "", and every load then stops at the empty check in
        // getJobsList.
        if (getArguments() != null) {
            undersId = getArguments().getString("undersId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_unders_detail_jobs, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up every view and wires only the click listeners; the adapter and the refresh, scroll,
     * text and key listeners are added later by initData, once the detail event arrives.
     */
    private void initView(View view) {
        stateBar = view.findViewById(R.id.state_bar);
        mSearchEt = view.findViewById(R.id.mSearchEt);
        mCLear = view.findViewById(R.id.mCLear);
        mSearchText = view.findViewById(R.id.mSearchText);
        mllAllFeatures = view.findViewById(R.id.mllAllFeatures);
        mHot = view.findViewById(R.id.mHot);
        mHotText = view.findViewById(R.id.mHotText);
        mHotArrow = view.findViewById(R.id.mHotArrow);
        mHotIndicator = view.findViewById(R.id.mHotIndicator);
        mCity = view.findViewById(R.id.mCity);
        mCityText = view.findViewById(R.id.mCityText);
        mCityArrow = view.findViewById(R.id.mCityArrow);
        mCityIndicator = view.findViewById(R.id.mCityIndicator);
        mType = view.findViewById(R.id.mType);
        mTypeText = view.findViewById(R.id.mTypeText);
        mTypeArrow = view.findViewById(R.id.mTypeArrow);
        mTypeIndicator = view.findViewById(R.id.mTypeIndicator);
        mMode = view.findViewById(R.id.mMode);
        mModeText = view.findViewById(R.id.mModeText);
        mModeArrow = view.findViewById(R.id.mModeArrow);
        mModeIndicator = view.findViewById(R.id.mModeIndicator);
        mRefresh = view.findViewById(R.id.mRefresh);
        mRecruitList = view.findViewById(R.id.mRecruitList);

        mRefresh.setColorSchemeColors(Color.parseColor("#FFDF65"));
        // Kept for hiding the soft keyboard on scroll and on the Enter key.
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // All six click targets share this fragment's onClick, which switches on the view id.
        mHot.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mType.setOnClickListener(this);
        mMode.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        mCLear.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so it may touch views directly; each event stores the new
     * detail bean, rebuilds the adapter and reloads page 1 through initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfo(RefreshUnderDetailEvent event) {
        detailBean = event.underDetailBean;
        initDetailInfo();
    }

    private void initDetailInfo() {
        initData();
    }

    /**
     * Resets to page 1, installs a new adapter over jobList, sends the first request and then
     * attaches the list and search listeners. It runs once per detail event; the refresh and key
     * listeners replace earlier ones, and the scroll listener is cleared before being added.
     */
    private void initData() {
        mPage = 1;
        initRecyclerAdapter();
        getJobsList();

        // 下拉刷新
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current rows on screen; the page 1 response clears and
                // replaces them when it arrives.
                mPage = 1;
                getJobsList();
            }
        });

        // Removes any scroll listener left by an earlier initData call, so reaching the end once
        // does not trigger two page loads.
        mRecruitList.clearOnScrollListeners();
        mRecruitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int loadMoreIndex;

                // Any scroll state change takes focus and the keyboard away from the search box.
                mSearchEt.clearFocus();
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();

                // Index of the last adapter item. For example, with 10 rows itemCount becomes 9
                // here, so a load starts only when row 9 is the last one visible.
                loadMoreIndex = --itemCount;

                // Fires only once scrolling stops. For an empty list, itemCount 0 gives index -1
                // and the last visible position is also -1, so the childCount > 0 test is what
                // keeps page 2 from being requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == loadMoreIndex && childCount > 0) {
                    //加载更多
                    mPage++;
                    getJobsList();
                }
            }
        });

        //搜索监听
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only for text that is non-blank after trimming, so spaces
                // alone keep it hidden.
                if (mSearchEt.getText().toString().trim().length() > 0) {
                    mCLear.setVisibility(View.VISIBLE);
                } else {
                    mCLear.setVisibility(View.GONE);
                }
            }
        });

        // 搜索键盘回车监听
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key down only, so one Enter press sends one search; returning false lets
                // the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }
                    mPage = 1;
                    // Rows are cleared at once, so results for the old keyword vanish before the
                    // new page 1 arrives.
                    jobList.clear();
                    mRecruitList.getAdapter().notifyDataSetChanged();
                    // The keyword is trimmed; an empty result means the query leaves out the name
                    // filter.
                    mKeyword = mSearchEt.getText().toString().trim();
                    getJobsList();
                }

                return false;
            }
        });
    }

    /**
     * Builds a new adapter bound to jobList on every call, replacing any earlier one; convert
     * fills one row from a RecordsBean.
     */
    private void initRecyclerAdapter() {
        mRecruitList.setLayoutManager(new LinearLayoutManager(getActivity()));

        CommonAdapter<JobListBean.ResultBean.RecordsBean> adapter =
                new CommonAdapter<JobListBean.ResultBean.RecordsBean>(getActivity(), R.layout.new_red_bag_job_item, jobList) {
                    @Override
                    protected void convert(ViewHolder holder, JobListBean.ResultBean.RecordsBean bean,
                                           final int position) {
                        holder.setText(R.id.mTvJobName, bean.getName());

                        // Salary codes 1 to 7 map to fixed labels. Any other code clears the price
                        // text.
                        switch (bean.getSalary()) {
                            case 1:
                                holder.setText(R.id.mTvJobPrice, "面议");
                                break;
                            case 2:
                                holder.setText(R.id.mTvJobPrice, "3-4k");
                                break;
                            case 3:
                                holder.setText(R.id.mTvJobPrice, "4-5k");
                                break;
                            case 4:
                                holder.setText(R.id.mTvJobPrice, "5-10k");
                                break;
                            case 5:
                                holder.setText(R.id.mTvJobPrice, "10-20k");
                                break;
                            case 6:
                                holder.setText(R.id.mTvJobPrice, "20-50k");
                                break;
                            case 7:
                                holder.setText(R.id.mTvJobPrice, "50k以上");
                                break;
                            default:
                                holder.setText(R.id.mTvJobPrice, "");
                                break;
                        }
                        // education gathers the city name plus a space, then the education label,
                        // and codes outside 1 to 5 add nothing. For example, city "X" with code 3
                        // gives "X 本科", and an empty city with code 2 gives "专科".
                        String education;
                        // This first text is overwritten by the combined city and education text
                        // set a few lines below.
                        holder.setText(R.id.mTvAddress, bean.getCityName() + " ");
                        if (bean.getCityName().isEmpty()) {
                            education = "";
                        } else {
                            education = bean.getCityName() + " ";
                        }
                        switch (bean.getEducationalBackground()) {
                            case 1:
                                education += "不限";
                                break;
                            case 2:
                                education += "专科";
                                break;
                            case 3:
                                education += "本科";
                                break;
                            case 4:
                                education += "硕士";
                                break;
                            case 5:
                                education += "博士";
                                break;
                        }
                        holder.setText(R.id.mTvAddress, education);
                        holder.setText(R.id.mTvCompanyName, bean.getCompanyName());

                        // The hot badge shows only when getHot() equals the string "1"; any other
                        // value, null included, hides it.
                        if ("1".equals(bean.getHot())) {
                            holder.setVisible(R.id.mHot, true);
                        } else {
                            holder.setVisible(R.id.mHot, false);
                        }
                        holder.setOnClickListener(R.id.mLl, v -> {

                        });
                        // With a reward the row shows its amount and remaining count from
                        // getReward(). Otherwise the block is hidden and its texts are reset, so a
                        // recycled row never shows another job's values.
                        if (bean.isReward()) {//判断是否有红包悬赏
                            holder.setVisible(R.id.mRl1, true);

                            holder.setText(R.id.mTvPrice, bean.getReward().getMoneyReward() + "元");
                            holder.setText(R.id.mTvNumber, "剩" + bean.getReward().getSurplusNumber() + "人");
                        } else {
                            holder.setVisible(R.id.mRl1, false);
                            holder.setText(R.id.mTvPrice, "0元");
                            holder.setText(R.id.mTvNumber, "共0人");
                        }

                        holder.setOnClickListener(R.id.mLl, v -> {
                            // Opens the job detail only when the detail bean's unexpire is
                            // non-null and not "0", passing this row's id and undersId. A value of
                            // "0" shows an ended toast, and null shows an internal error code.
                            if (detailBean.result.unexpire != null) {

                                if (!"0".equals(detailBean.result.unexpire)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("professionsId", bean.getId());
                                    bundle.putString("undersId", undersId);
                                    YxzRoute.INSTANCE.startActivity(getActivity(),
                                            bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                                } else {
                                    Toast.makeText(getActivity(), "双选会已结束~", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showMessage("内部错误-UCA0001");
                            }
                        });
                    }
                };

        mRecruitList.setAdapter(adapter);
    }

    /**
     * Drops search focus and refuses to send when undersId is empty, then shows the spinner and
     * builds the query. Only a page 1 request starts a new generation, so load-more requests stay
     * tied to the list they extend.
     */
    private void getJobsList() {
        mSearchEt.clearFocus();
        if (TextUtils.isEmpty(undersId)) {
            showMessage("准备数据失败");
            return;
        }

        // The spinner is turned on for every request, scroll loads included; each callback turns
        // it off except a stale success, which leaves it to the newer request.
        mRefresh.setRefreshing(true);
        if (mPage == 1) {
            // Raising the generation makes every response still in flight be ignored when it
            // lands. For example, a page 2 request is pending under generation 3 and the user
            // picks a filter: the generation becomes 4, so that page 2 reply sees 3 != 4 and
            // returns.
            mLoadGeneration++;
        }

        // Only non-empty values are added, so null and "" both mean no filter; the undersId check
        // always passes here, because the empty case returned above.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(hot)) {
            map.put("sort", hot);
        }
        if (!TextUtils.isEmpty(undersId)) {
            map.put("undersId", undersId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            map.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(modeId)) {
            map.put("type", modeId);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name", mKeyword);
        }
        if (!TextUtils.isEmpty(salaryId)) {
            map.put("salary", salaryId);
        }
        if (!TextUtils.isEmpty(eduId)) {
            map.put("educationalBackground", eduId);
        }
        if (!TextUtils.isEmpty(cityType)) {
            map.put("cityType", cityType);
        }
        if (!TextUtils.isEmpty(typeType)) {
            map.put("typeType", typeType);
        }

        // Page number as a string, with a fixed page size of 10 rows.
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");

        // The account role picks the endpoint; both paths take the same map and treat responses
        // the same way, except that only the student path shows the fault code.
        if (AccountManager.INSTANCE.isStudent()) {

            getStuProfessions(map);
        } else {

            getTeaProfessions(map);
        }
    }

    /**
     * Captures mPage and mLoadGeneration when the request is sent, because both fields may change
     * before the callback runs.
     */
    private void getTeaProfessions(Map<String, String> map) {
        final int page = mPage;
        final int generation = mLoadGeneration;
        NetApi.getTeaUndersProfession(map, new OnSuccessAndFaultSub(new
                OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The body is parsed before the staleness check, so a stale response is
                        // still parsed but never applied to the list.
                        JobListBean beans = new Gson().fromJson(result, JobListBean.class);
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // A page 1 response replaces the rows; any later page appends its records
                        // after the existing ones.
                        if (page == 1) {
                            jobList.clear();
                        }
                        jobList.addAll(beans.getResult().getRecords());
                        mRecruitList.getAdapter().notifyDataSetChanged();
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the rows already shown stay, the spinner stops, and
                        // restorePage may undo the page increment.
                        restorePage(page, generation);
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNetError(String msg) {
                        restorePage(page, generation);
                        mRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Same flow as getTeaProfessions, but against the student endpoint and showing the server's
     * error code on a fault.
     */
    private void getStuProfessions(Map<String, String> map) {
        final int page = mPage;
        final int generation = mLoadGeneration;
        NetApi.getStuUndersProfession(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        JobListBean beans = new Gson().fromJson(result, JobListBean.class);
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        if (page == 1) {
                            jobList.clear();
                        }
                        jobList.addAll(beans.getResult().getRecords());
                        mRecruitList.getAdapter().notifyDataSetChanged();
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // The error body is parsed as JSON and its code shown to the user before
                        // the page number is restored.
                        NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        showMessage(netErrorBean.getCode());
                        restorePage(page, generation);
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNetError(String msg) {
                        restorePage(page, generation);
                        mRefresh.setRefreshing(false);
                    }
                }
        ));
    }

    /**
     * Steps mPage back by one only when the failed request is still current: same generation, a
     * page above 1, and mPage unchanged since sending. For example, page 3 fails while mPage is 3
     * and the generation matches, so mPage becomes 2 and the next scroll to the end asks for page
     * 3 again. If a filter reset mPage to 1 in the meantime, nothing changes.
     */
    private void restorePage(int page, int generation) {
        if (generation == mLoadGeneration && page > 1 && page == mPage) {
            mPage--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles the search and clear controls and the four filter tabs. Every path ends by resetting
     * to page 1 and reloading; the tabs do so when their popup is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空搜索关键字
            case R.id.mCLear:
                // After clearing, mKeyword becomes empty, so the reload leaves out the name
                // filter.
                mSearchEt.setText("");
                jobList.clear();
                mRecruitList.getAdapter().notifyDataSetChanged();
                mPage = 1;
                mKeyword = mSearchEt.getText().toString().trim();
                getJobsList();
                break;

            // 搜索
            case R.id.mSearchText:
                // The search button behaves like the Enter key, except that it does not hide the
                // keyboard itself; getJobsList only drops focus.
                jobList.clear();
                mRecruitList.getAdapter().notifyDataSetChanged();
                mPage = 1;
                mKeyword = mSearchEt.getText().toString().trim();
                getJobsList();
                break;

            // 热门
            case R.id.mHot:
                // Highlights the tapped tab and dims the other three before the popup opens.
                viewSetVisible(mHotText, mHotArrow, mHotIndicator);
                viewSetGone(mCityText, mCityArrow, mCityIndicator, mTypeText,
                        mTypeArrow, mTypeIndicator, mModeText, mModeArrow, mModeIndicator);

                // Popups are built lazily, and all four tabs anchor theirs at mHotText, so they
                // all open at the same place.
                if (null == hotPopupWindow) {
                    hotPopupWindow = (HotPopupWindow) new XPopup.Builder(getActivity())
                            .atView(mHotText)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // The selection is read when the popup closes, even if nothing
                                    // changed, and every dismissal reloads page 1.
                                    hot = hotPopupWindow.selected();

                                    // Both "0" and "1" end as sort "1" labeled 热门, and "2" is
                                    // labeled 最新; any other value is sent as chosen, with the
                                    // label left unchanged.
                                    switch (hot) {
                                        case "0":
                                            hot = "1";
                                            mHotText.setText("热门");
                                            break;
                                        case "1":
                                            mHotText.setText("热门");
                                            break;
                                        case "2":
                                            mHotText.setText("最新");
                                            break;
                                        default:
                                            break;
                                    }
                                    mPage = 1;
                                    jobList.clear();
                                    mRecruitList.getAdapter().notifyDataSetChanged();
                                    getJobsList();
                                    hotPopupWindow = null;
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                public void beforeShow(BasePopupView popupView) {

                                }

                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new HotPopupWindow(getActivity()));
                }
                hotPopupWindow.show();
                break;

            // 地点
            case R.id.mCity:
                viewSetVisible(mCityText, mCityArrow, mCityIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mTypeText,
                        mTypeArrow, mTypeIndicator, mModeText, mModeArrow, mModeIndicator);

                if (null == cityPopupWindow) {
                    cityPopupWindow = (CityPopupWindow) new XPopup.Builder(getActivity())
                            .atView(mHotText)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // City id and city type are read from the popup together and
                                    // sent as cityId and cityType.
                                    cityId = cityPopupWindow.cityId();
                                    cityType = cityPopupWindow.cityType();
                                    mPage = 1;
                                    jobList.clear();
                                    mRecruitList.getAdapter().notifyDataSetChanged();
                                    getJobsList();
                                    cityPopupWindow = null;
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                public void beforeShow(BasePopupView popupView) {

                                }

                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new CityPopupWindow(getActivity()));
                }
                cityPopupWindow.show();
                break;

            // 分类
            case R.id.mType:
                viewSetVisible(mTypeText, mTypeArrow, mTypeIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mCityText,
                        mCityArrow, mCityIndicator, mModeText, mModeArrow, mModeIndicator);

                if (null == professionTypeWindow) {
                    professionTypeWindow = (ProfessionTypeWindow) new XPopup.Builder(getActivity())
                            .atView(mHotText)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // The type popup's id goes into modeId, which getJobsList
                                    // sends as "type", alongside typeType.
                                    modeId = professionTypeWindow.typeId();
                                    typeType = professionTypeWindow.typeType();
                                    mPage = 1;
                                    jobList.clear();
                                    mRecruitList.getAdapter().notifyDataSetChanged();
                                    getJobsList();
                                    professionTypeWindow = null;
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                public void beforeShow(BasePopupView popupView) {

                                }

                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new ProfessionTypeWindow(getActivity()));
                }
                professionTypeWindow.show();
                break;

            // 其他
            case R.id.mMode:
                viewSetVisible(mModeText, mModeArrow, mModeIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mCityText,
                        mCityArrow, mCityIndicator, mTypeText, mTypeArrow, mTypeIndicator);

                if (null == professionModeWindow) {
                    professionModeWindow = (ProfessionModeWindow) new XPopup.Builder(getActivity())
                            .atView(mHotText)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // The salary and education ids from this popup are sent as
                                    // salary and educationalBackground.
                                    salaryId = professionModeWindow.getSalaryId();
                                    eduId = professionModeWindow.getEduId();
                                    mPage = 1;
                                    jobList.clear();
                                    mRecruitList.getAdapter().notifyDataSetChanged();
                                    getJobsList();
                                    professionModeWindow = null;
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                public void beforeShow(BasePopupView popupView) {

                                }

                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new ProfessionModeWindow(getActivity()));
                }
                professionModeWindow.show();
                break;
            default:
                break;
        }
    }

    /**
     * Marks one tab as active: darker text, the selected arrow and a visible indicator.
     */
    private void viewSetVisible(TextView textView, ImageView imageView, View view) {
        textView.setTextColor(getResources().getColor(R.color.text_33));
        imageView.setImageResource(R.drawable.arrow_selected);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Resets three tabs to the inactive look; each caller passes the three tabs other than the one
     * tapped.
     */
    private void viewSetGone(TextView textView1, ImageView imageView1, View view1,
                             TextView textView2, ImageView imageView2, View view2,
                             TextView textView3, ImageView imageView3, View view3) {
        textView1.setTextColor(getResources().getColor(R.color.text_7f));
        imageView1.setImageResource(R.drawable.arrow_default);
        view1.setVisibility(View.GONE);

        textView2.setTextColor(getResources().getColor(R.color.text_7f));
        imageView2.setImageResource(R.drawable.arrow_default);
        view2.setVisibility(View.GONE);

        textView3.setTextColor(getResources().getColor(R.color.text_7f));
        imageView3.setImageResource(R.drawable.arrow_default);
        view3.setVisibility(View.GONE);
    }
}
