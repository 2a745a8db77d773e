/*
 * Shows job positions as a paged, filterable vertical list, with a horizontal strip of reward
 * positions above it. onCreateView binds the views in initView and then calls initData, which
 * installs both adapters and all listeners and then loads page 1. The filter fields, the keyword,
 * mPage and jobList are shared state. Pull-to-refresh, search, closing a filter popup and
 * scrolling to the end each set mPage and call getPositionList. That method builds the query and
 * picks the student or teacher endpoint, and the response callbacks replace or extend jobList
 * before redrawing the adapter.
 */
package student.com.lemondm.yixiaozhao.Fragments;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.RedBagProject.RedBagJobListActivity;
import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.Bean.MoneyRewardPositionListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.PopWindow.CityPopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.HotPopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.ProfessionModeWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.ProfessionTypeWindow;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Implements View.OnClickListener so that a single onClick serves the four filter tabs, the clear
 * button and the search button; initView registers this fragment on exactly those six views.
 */
public class RecruitFragment extends BaseFragment implements View.OnClickListener {
    private EditText mSearchEt;
    private TextView mSearchText;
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
    private LinearLayout mNoRecruit;
    private ImageView mCLear;

    private RecyclerView mRvRedBagJob;

    private LinearLayout mllAllFeatures;
    private TextView mTvRedBagRuler;
    private ImageView mIvJumpRedBagJobList;
    /**
     * The 1-based page number sent as pageNum. Every new query resets it to 1, reaching the list
     * end raises it by one, and a failed load lowers it again when it is above 1.
     */
    private int mPage = 1;
    /**
     * The same list instance is handed to the job adapter and is never reassigned. It is cleared
     * and appended in place, and each change is followed by notifyDataSetChanged.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobList = new ArrayList<>();

    // hot 排序  cityId 城市  type 职位类型  salary 薪资待遇1-7  educationalBackground 学历要求1-5
    private String hot = "1", cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType;

    /**
     * The popups are built on the first tap of their tab and reused after that. Their onDismiss
     * callbacks read the current selection back into the filter fields.
     */
    private CityPopupWindow cityPopupWindow;
    private HotPopupWindow hotPopupWindow;
    private ProfessionModeWindow professionModeWindow;
    private ProfessionTypeWindow professionTypeWindow;
    /**
     * Used by the Enter-key and search-button paths to hide the soft keyboard before a search
     * runs.
     */
    private InputMethodManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before initData, because initData attaches adapters and listeners to
        // the fields initView binds. initData also starts the first page load, so loading begins
        // as soon as the view is created.
        View view = inflater.inflate(R.layout.fragment_recruit, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Looks up every view once and keeps it in a field. Only mCLear, mSearchText and the four tab
     * containers get this fragment as click listener. The job list scrolls vertically and the
     * reward strip horizontally.
     */
    private void initView(View view) {
        mllAllFeatures = view.findViewById(R.id.mllAllFeatures);
        mSearchEt = view.findViewById(R.id.mSearchEt);
        mTvRedBagRuler = view.findViewById(R.id.mTvRedBagRuler);
        mIvJumpRedBagJobList = view.findViewById(R.id.mIvJumpRedBagJobList);

        mCLear = view.findViewById(R.id.mCLear);
        mCLear.setOnClickListener(this);
        mSearchText = view.findViewById(R.id.mSearchText);
        mSearchText.setOnClickListener(this);

        mHot = view.findViewById(R.id.mHot);
        mHot.setOnClickListener(this);
        mHotText = view.findViewById(R.id.mHotText);
        mHotArrow = view.findViewById(R.id.mHotArrow);
        mHotIndicator = view.findViewById(R.id.mHotIndicator);

        mCity = view.findViewById(R.id.mCity);
        mCity.setOnClickListener(this);
        mCityText = view.findViewById(R.id.mCityText);
        mCityArrow = view.findViewById(R.id.mCityArrow);
        mCityIndicator = view.findViewById(R.id.mCityIndicator);

        mType = view.findViewById(R.id.mType);
        mType.setOnClickListener(this);
        mTypeText = view.findViewById(R.id.mTypeText);
        mTypeArrow = view.findViewById(R.id.mTypeArrow);
        mTypeIndicator = view.findViewById(R.id.mTypeIndicator);

        mMode = view.findViewById(R.id.mMode);
        mMode.setOnClickListener(this);
        mModeText = view.findViewById(R.id.mModeText);
        mModeArrow = view.findViewById(R.id.mModeArrow);

        mRefresh = view.findViewById(R.id.mRefresh);

        mModeIndicator = view.findViewById(R.id.mModeIndicator);

        mRecruitList = view.findViewById(R.id.mRecruitList);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mRecruitList.setLayoutManager(layoutManager1);
        mNoRecruit = view.findViewById(R.id.mNoRecruit);

        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The reward strip uses its own horizontal LinearLayoutManager, which keeps it independent
        // of the vertical job list.
        mRvRedBagJob = view.findViewById(R.id.mRvRedBagJob);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvRedBagJob.setLayoutManager(layoutManager);

    }

    /**
     * initRecyclerAdapter must run before any getPositionList call, because getPositionList calls
     * mRecruitList.getAdapter().notifyDataSetChanged() and needs an adapter in place. The reward
     * strip is requested first and fills in on its own once its response arrives.
     */
    private void initData() {
        initRedBagJobModel();
        initRecyclerAdapter();
        mRefresh.setColorSchemeColors(Color.parseColor("#FDCC14"));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current filters and keyword.
                // Clearing jobList first leaves the list empty until the response arrives.
                mPage = 1;
                jobList.clear();
                getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
            }
        });

        mRecruitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The load-more trigger fires only when scrolling has stopped (SCROLL_STATE_IDLE)
                // and the last visible position is the adapter's last index. For example, with 10
                // rows loaded, totalItemCount is 10 and lastVisibleItem is 9, so mPage goes from 1
                // to 2 and page 2 is requested and appended.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // getChildCount counts the attached row views, which is zero when nothing is laid
                // out, so an empty list never triggers load-more.
                int itemCount = recyclerView.getChildCount();

                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem) == totalItemCount - 1 && itemCount > 0) {
                    // The page is raised before the request. The fault and net-error handlers
                    // lower it again so that the same page is retried on the next scroll to the
                    // end.
                    mPage++;
                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                }
            }
        });

        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN alone means the search runs once per Enter press and not
                // again on key-up. Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }
                    mPage = 1;
                    jobList.clear();
                    // The trimmed text becomes the keyword. An empty result makes getPositionList
                    // leave the name parameter out, which searches without a keyword.
                    mKeyword = mSearchEt.getText().toString().trim();
                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                }
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only when the trimmed text is not empty, so
                // whitespace-only input keeps it hidden. Typing here never starts a search; only
                // Enter or the search button does.
                if (mSearchEt.getText().toString().trim().length() > 0) {
                    mCLear.setVisibility(View.VISIBLE);
                } else {
                    mCLear.setVisibility(View.GONE);
                }
            }
        });

        // First load with the defaults. hot starts as "1" and the other filters are null, so only
        // sort, pageNum 1 and pageSize 10 are sent.
        getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
    }


    /**
     * Requests the first five reward positions once and, on success, builds a fresh adapter for
     * the horizontal strip from the parsed records. The fault and net-error handlers do nothing,
     * so after a failure the strip has no adapter and shows no items. The method also wires the
     * "see all" arrow and the rules text.
     */
    private void initRedBagJobModel() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageNum", "1");
        hashMap.put("pageSize", "5");

        NetApi.getMoneyRewardPositionList(hashMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed with Gson, and result.records is passed directly as the
                // strip adapter's data.
                MoneyRewardPositionListBean moneyRewardPositionListBean = new Gson().fromJson(result, MoneyRewardPositionListBean.class);

                mRvRedBagJob.setAdapter(new CommonAdapter<MoneyRewardPositionListBean.ResultDTO.RecordsDTO>(getActivity(), R.layout.joblist_regbag_job_item, moneyRewardPositionListBean.result.records) {

                    @Override
                    protected void convert(ViewHolder holder, MoneyRewardPositionListBean.ResultDTO.RecordsDTO recordsDTO, int position) {
                        holder.setText(R.id.mTvCompanyName, recordsDTO.companyName);
                        holder.setText(R.id.mTvJobName, recordsDTO.name);
                        // An isDel value of "1" gives the card the faded background drawable, and
                        // tapping it shows the 该赏金职位已失效 message instead of opening the detail
                        // screen.
                        if (recordsDTO.isDel.equals("1")) {
                            holder.setImageDrawable(R.id.mIvRedBagBg, getResources().getDrawable(R.drawable.icon_red_bag_bg_aplhe));
                        } else {
                            holder.setImageDrawable(R.id.mIvRedBagBg, getResources().getDrawable(R.drawable.icon_red_bag_bg));
                        }
                        String jobEduRequire = "";
                        String jobPrice = "";
                        // Education codes "1" to "5" map to labels; any other code leaves the
                        // label empty.
                        switch (recordsDTO.educationalBackground) {
                            case "1":
                                jobEduRequire = "不限";
                                break;
                            case "2":
                                jobEduRequire = "专科";
                                break;
                            case "3":
                                jobEduRequire = "本科";
                                break;
                            case "4":
                                jobEduRequire = "硕士";
                                break;
                            case "5":
                                jobEduRequire = "博士";
                                break;
                        }
                        holder.setText(R.id.mTvEdu, jobEduRequire);

                        // Salary codes "2" to "7" map to ranges. Code "1" has no case here, unlike
                        // the main list, so it and any unlisted code leave the price text empty.
                        switch (recordsDTO.salary) {
                            case "2":
                                jobPrice = "3-4k";
                                break;
                            case "3":
                                jobPrice = "4-5k";
                                break;
                            case "4":
                                jobPrice = "5-10k";
                                break;
                            case "5":
                                jobPrice = "10-20k";
                                break;
                            case "6":
                                jobPrice = "20-50k";
                                break;
                            case "7":
                                jobPrice = "50k以上";
                                break;
                        }
                        holder.setText(R.id.mTvJobPrice, jobPrice);
                        // Amount and remaining count are formatted with fixed suffixes. For
                        // example, moneyReward 200 and surplusNumber 3 show "200元" and "剩3人".
                        holder.setText(R.id.mTvPrice, recordsDTO.moneyReward + "元");
                        holder.setText(R.id.mTvNumber, "剩" + recordsDTO.surplusNumber + "人");
                        holder.setOnClickListener(R.id.mRl, view -> {
                            if (recordsDTO.isDel.equals("1")) {
                                showMessage("该赏金职位已失效");
                            } else {
                                // Valid reward cards open the position detail through YxzRoute,
                                // passing positionId under the same "professionsId" key the main
                                // list uses for its job id.
                                Bundle bundle = new Bundle();
                                bundle.putString("professionsId", recordsDTO.positionId);
                                YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                            }
                        });
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {
            }
        }));

        // The arrow opens RedBagJobListActivity, where the full reward list is shown beyond the
        // five items in the strip.
        mIvJumpRedBagJobList.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), RedBagJobListActivity.class));
        });
        mTvRedBagRuler.setOnClickListener(view -> {
            // isDestroyOnDismiss(true) discards the popup on close, so each tap builds a new one.
            // The cancel text is empty, the custom one-button layout my_confim_popup_onebt is
            // used, and onConfirm does nothing except let the popup close.
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("领赏规则",
                            "在72小时内与企业面试且时间超过5分钟完成后可得全额赏金，如投递简历后企业认为条件不符合岗位要求，不开始面试流程，学生只可获得20%赏金。",
                            "", "知道了",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }, null, false, R.layout.my_confim_popup_onebt)
                    .show();
        });

    }

    private void initRecyclerAdapter() {
        // Binds the job list adapter to jobList once. Later loads only change jobList and notify,
        // so rows always reflect the list's current contents.
        mRecruitList.setAdapter(new CommonAdapter<JobListBean.ResultBean.RecordsBean>(getActivity(), R.layout.new_red_bag_job_item, jobList) {
            @Override
            protected void convert(ViewHolder holder, JobListBean.ResultBean.RecordsBean bean, int position) {
                holder.setText(R.id.mTvJobName, bean.getName());
                // The integer salary codes 1 to 7 map to display ranges, with 1 shown as 面议. Any
                // other code leaves whatever text the recycled holder already had.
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
                }
                // Builds the address line as the city followed by the education label. For
                // example, cityName "北京" and educationalBackground 3 give "北京 本科". An empty city
                // name gives only "本科", with no leading space.
                String jobEdu = bean.getCityName().isEmpty() ? "" : bean.getCityName() + " ";
                holder.setText(R.id.mTvAddress, bean.getCityName() + " ");

                switch (bean.getEducationalBackground()) {
                    case 1:
                        jobEdu = jobEdu + "不限";
                        break;
                    case 2:
                        jobEdu = jobEdu + "专科";
                        break;
                    case 3:
                        jobEdu = jobEdu + "本科";
                        break;
                    case 4:
                        jobEdu = jobEdu + "硕士";
                        break;
                    case 5:
                        jobEdu = jobEdu + "博士";
                        break;
                }
                // This write decides the final text of mTvAddress, because it runs after the
                // earlier setText on the same view.
                holder.setText(R.id.mTvAddress, jobEdu);
                holder.setText(R.id.mTvCompanyName, bean.getCompanyName());

                // Comparing with "1".equals keeps a null hot value from throwing; it simply hides
                // the badge.
                if ("1".equals(bean.getHot())) {
                    holder.setVisible(R.id.mHot, true);
                } else {
                    holder.setVisible(R.id.mHot, false);
                }

                // A row tap first records the "StuRecruitClickJob" count event with JAnalytics and
                // then opens the detail screen with the job id under "professionsId".
                holder.setOnClickListener(R.id.mLl, view -> {
                    JAnalyticsInterface.onEvent(RecruitFragment.this.getActivity(), new CountEvent("StuRecruitClickJob"));
                    Bundle bundle = new Bundle();
                    bundle.putString("professionsId", bean.getId());
                    YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                });

                // Both branches set the price and count texts. Row holders are recycled, so a
                // non-reward row must not keep the texts of a reward row shown in the same holder
                // earlier.
                if (bean.isReward()) {
                    holder.setVisible(R.id.mRl1, true);
                    holder.setText(R.id.mTvPrice, bean.getReward().getMoneyReward() + "元");
                    holder.setText(R.id.mTvNumber, "剩" + bean.getReward().getSurplusNumber() + "人");
                } else {
                    holder.setVisible(R.id.mRl1, false);
                    holder.setText(R.id.mTvPrice, "0元");
                    holder.setText(R.id.mTvNumber, "剩0人");
                }
            }
        });
    }

    /**
     * 职位列表：按筛选条件和分页组装参数，学生与教师分别请求
     */
    private void getPositionList(String hot, String cityId, String modelId, String salaryId, String educationBackground, String keyword, String cityType, String typeType) {
        // The spinner is turned on for every load, including load-more from scrolling. The
        // success, fault and net-error callbacks in both endpoint methods turn it off.
        mRefresh.setRefreshing(true);
        // The callers empty jobList for a new first page, so the rows are redrawn from it now.
        mRecruitList.getAdapter().notifyDataSetChanged();
        // Only non-empty filters are sent, and the parameter names differ from the argument names:
        // hot goes as sort, modelId as type and keyword as name. For example, hot "2", keyword
        // "java" and mPage 3 give sort=2, name=java, pageNum=3, pageSize=10.
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(hot)) {
            maps.put("sort", hot);
        }
        if (!TextUtils.isEmpty(cityId)) {
            maps.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(modelId)) {
            maps.put("type", modelId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            maps.put("name", keyword);
        }
        if (!TextUtils.isEmpty(salaryId)) {
            maps.put("salary", salaryId);
        }
        if (!TextUtils.isEmpty(educationBackground)) {
            maps.put("educationalBackground", educationBackground);
        }
        if (!TextUtils.isEmpty(cityType)) {
            maps.put("cityType", cityType);
        }
        if (!TextUtils.isEmpty(typeType)) {
            maps.put("typeType", typeType);
        }
        // The page number comes from the mPage field and not from an argument, so each caller sets
        // mPage before calling this method.
        maps.put("pageNum", mPage + "");
        maps.put("pageSize", "10");
        // The account role decides which endpoint is called. Both responses parse into JobListBean
        // and update jobList the same way.
        if (AccountManager.INSTANCE.isStudent()) {// 学生
            getStuProfessions(maps);
        } else {// 教师
            getTeaProfessions(maps);
        }
    }


    // 教师版获取职位列表
    private void getTeaProfessions(Map<String, String> maps) {
        // Fetches one page from the teacher endpoint. Success replaces or extends jobList
        // depending on mPage, failure rolls back the page counter, and every outcome stops the
        // refresh spinner.
        NetApi.getTeaProfessions(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mRefresh.setRefreshing(false);
                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // On page 1 the list is cleared again before adding, so the first page always
                // replaces the contents and is never appended to rows already present.
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                } else {
                    jobList.addAll(jobListBean.getResult().getRecords());
                }

                // The empty view depends on the total across all loaded pages. An empty page 1
                // shows mNoRecruit and hides the list, while an empty later page leaves the
                // earlier rows visible.
                if (jobList.size() <= 0) {
                    mNoRecruit.setVisibility(View.VISIBLE);
                    mRecruitList.setVisibility(View.GONE);
                } else {
                    mNoRecruit.setVisibility(View.GONE);
                    mRecruitList.setVisibility(View.VISIBLE);
                }
                mRecruitList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                mRefresh.setRefreshing(false);
                // Lowering the page after a failure makes the next scroll to the end ask for the
                // same page, and the guard keeps it at 1 or above. For example, a failed load of
                // page 3 sets mPage back to 2, and the next trigger requests page 3 again.
                if (mPage > 1) mPage--;
            }

            @Override
            public void onNetError(String errorMsg) {
                mRefresh.setRefreshing(false);
                if (mPage > 1) mPage--;
            }
        }));
    }


    // 学生版获取学生版职位、职位搜索列表
    private void getStuProfessions(Map<String, String> maps) {
        // Same page handling and empty-state logic as getTeaProfessions, against the student
        // endpoint. The only addition is that both failure paths log the error message.
        NetApi.getProfessions(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mRefresh.setRefreshing(false);

                JobListBean jobListBean = new Gson().fromJson(result, JobListBean.class);
                // Page 1 replaces the contents and later pages append, so scrolling builds one
                // continuous list across pages.
                if (mPage == 1) {
                    jobList.clear();
                    jobList.addAll(jobListBean.getResult().getRecords());
                } else {
                    jobList.addAll(jobListBean.getResult().getRecords());
                }

                if (jobList.size() <= 0) {
                    mNoRecruit.setVisibility(View.VISIBLE);
                    mRecruitList.setVisibility(View.GONE);
                } else {
                    mNoRecruit.setVisibility(View.GONE);
                    mRecruitList.setVisibility(View.VISIBLE);
                }
                mRecruitList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                mRefresh.setRefreshing(false);
                if (mPage > 1) mPage--;
                MyLogUtils.e("getProfessions===", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                mRefresh.setRefreshing(false);
                // Rolls back the page exactly as the fault path does, so a network error and a
                // server fault both leave the next load-more on the same page.
                if (mPage > 1) mPage--;
                MyLogUtils.e("getProfessions===", "onNetError====" + errorMsg);
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Each tab highlights its own text, arrow and indicator and resets the other three tabs
        // through viewSetGone. It then builds its popup on the first tap and shows it. All four
        // popups are anchored at mHot, not at their own tab.
        switch (v.getId()) {
            case R.id.mHot:
                viewSetVisible(mHotText, mHotArrow, mHotIndicator);
                viewSetGone(mCityText, mCityArrow, mCityIndicator, mTypeText, mTypeArrow, mTypeIndicator, mModeText, mModeArrow, mModeIndicator);
                if (null == hotPopupWindow) {// 按热门、最新排序
                    hotPopupWindow = (HotPopupWindow) new XPopup.Builder(getActivity())
                            .atView(mHot)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Reads the chosen sort after the popup closes. "0" is
                                    // rewritten to "1", "1" is labelled 热门 and "2" is labelled 最新;
                                    // any other value is sent unchanged and keeps the old label.
                                    // The list reloads from page 1 on every dismissal, even when
                                    // the choice did not change.
                                    hot = hotPopupWindow.selected();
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
                                    }
                                    mPage = 1;
                                    jobList.clear();
                                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                                }
                            })
                            .asCustom(new HotPopupWindow(getContext()));
                }
                hotPopupWindow.show();
                break;
            case R.id.mCity:
                viewSetVisible(mCityText, mCityArrow, mCityIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mTypeText, mTypeArrow, mTypeIndicator, mModeText, mModeArrow, mModeIndicator);
                if (null == cityPopupWindow) {// 根据城市筛选
                    cityPopupWindow = (CityPopupWindow) new XPopup.Builder(getActivity())
                            .atView(mHot)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Stores the city id and city type from the popup and always
                                    // reloads from page 1 when the popup closes. Empty values drop
                                    // the cityId and cityType parameters.
                                    cityId = cityPopupWindow.cityId();
                                    cityType = cityPopupWindow.cityType();
                                    mPage = 1;
                                    jobList.clear();
                                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                                }
                            })
                            .asCustom(new CityPopupWindow(getContext()));
                }
                cityPopupWindow.show();
                break;
            case R.id.mType:
                viewSetVisible(mTypeText, mTypeArrow, mTypeIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mCityText, mCityArrow, mCityIndicator, mModeText, mModeArrow, mModeIndicator);
                if (null == professionTypeWindow) {// 根据岗位类型筛选
                    professionTypeWindow = (ProfessionTypeWindow) new XPopup.Builder(getActivity())
                            .atView(mHot)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // The type popup's id is stored in modeId, which
                                    // getPositionList sends as the type parameter, and its
                                    // typeType is sent under the same name.
                                    modeId = professionTypeWindow.typeId();
                                    typeType = professionTypeWindow.typeType();
                                    mPage = 1;
                                    jobList.clear();
                                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                                }
                            })
                            .asCustom(new ProfessionTypeWindow(getContext()));
                }
                professionTypeWindow.show();
                break;
            case R.id.mMode:
                viewSetVisible(mModeText, mModeArrow, mModeIndicator);
                viewSetGone(mHotText, mHotArrow, mHotIndicator, mCityText, mCityArrow, mCityIndicator, mTypeText, mTypeArrow, mTypeIndicator);
                if (null == professionModeWindow) {// 按薪资待遇、学历要求筛选
                    professionModeWindow = (ProfessionModeWindow) new XPopup.Builder(getActivity())
                            .atView(mHot)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    salaryId = professionModeWindow.getSalaryId();
                                    eduId = professionModeWindow.getEduId();
                                    // The salary and education fields are updated before this
                                    // check, but no reload happens when both are empty. The
                                    // current list then stays on screen, and the emptied values
                                    // are applied on the next load from any other trigger.
                                    if (TextUtils.isEmpty(salaryId) && TextUtils.isEmpty(eduId)) {
                                        return;
                                    }
                                    mPage = 1;
                                    jobList.clear();
                                    getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent,
                                                   boolean upOrLeft) {
                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                                }
                            })
                            .asCustom(new ProfessionModeWindow(getContext()));
                }
                professionModeWindow.show();
                break;
            case R.id.mCLear:
                // Clearing the text lets the TextWatcher hide this button. Setting the keyword to
                // null removes the name parameter from later loads, but no reload starts here.
                mSearchEt.setText("");
                mKeyword = null;
                break;
            case R.id.mSearchText:
                // Follows the same steps as the Enter-key path: hide the keyboard, reset to page
                // 1, take the trimmed text as keyword and load.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                }
                mPage = 1;
                jobList.clear();
                mKeyword = mSearchEt.getText().toString().trim();
                getPositionList(hot, cityId, modeId, salaryId, eduId, mKeyword, cityType, typeType);
                break;
        }
    }

    // 点亮相关筛选
    private void viewSetVisible(TextView mTextView, ImageView mImageView, View mView) {
        // Marks the tab as active with the text_28 color, the selected arrow and a visible
        // indicator.
        mTextView.setTextColor(getResources().getColor(R.color.text_28));
        mImageView.setImageResource(R.drawable.arrow_selected);
        mView.setVisibility(View.VISIBLE);
    }

    // 取消点亮相关筛选
    private void viewSetGone(TextView mTextView1, ImageView mImageView1, View mView1,
                             TextView mTextView2, ImageView mImageView2, View mView2,
                             TextView mTextView3, ImageView mImageView3, View mView3) {
        // Takes exactly three tab triples, which is why onClick always passes the three tabs other
        // than the one tapped. Each gets the text_7f color, the default arrow and a hidden
        // indicator.
        mTextView1.setTextColor(getResources().getColor(R.color.text_7f));
        mImageView1.setImageResource(R.drawable.arrow_default);
        mView1.setVisibility(View.GONE);

        mTextView2.setTextColor(getResources().getColor(R.color.text_7f));
        mImageView2.setImageResource(R.drawable.arrow_default);
        mView2.setVisibility(View.GONE);

        mTextView3.setTextColor(getResources().getColor(R.color.text_7f));
        mImageView3.setImageResource(R.drawable.arrow_default);
        mView3.setVisibility(View.GONE);
    }
}
