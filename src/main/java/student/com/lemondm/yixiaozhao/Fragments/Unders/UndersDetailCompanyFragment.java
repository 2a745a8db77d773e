/*
 * Shows a paged, filterable list of the companies signed up under one undersId, for either a
 * student or a teacher account. newInstance puts the id in the fragment arguments, onCreate reads
 * it and subscribes to EventBus, and onCreateView only binds views. Nothing loads until a
 * RefreshUnderDetailEvent arrives: getDetailInfo stores its detail bean and calls initData, which
 * installs the adapter, the listeners and the first request. getCompanyList turns the shared page,
 * filter and keyword fields into request parameters, and the success callbacks merge each page
 * into companyList, the list the adapter draws. restorePage rolls the page counter back when a
 * request fails.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import student.com.lemondm.yixiaozhao.Bean.UnderCompanyBean;
import student.com.lemondm.yixiaozhao.Bean.UnderDetailBean;
import student.com.lemondm.yixiaozhao.Event.RefreshUnderDetailEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.CustomCircleImageView;
import student.com.lemondm.yixiaozhao.View.PopWindow.IndustryPopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.NaturePopupWindow;
import student.com.lemondm.yixiaozhao.View.PopWindow.ScalePopupWindow;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * One onClick handles the search button, the clear icon and the three filter headers, dispatching
 * on the view id.
 */
public class UndersDetailCompanyFragment extends BaseFragment implements View.OnClickListener {

    private EditText mSearchEt;
    private ImageView mCLear;
    private TextView mSearchText;
    private LinearLayout mIndustry;
    private TextView mIndustryText;
    private ImageView mIndustryArrow;
    private View mIndustryIndicator;
    private LinearLayout mScale;
    private TextView mScaleText;
    private ImageView mScaleArrow;
    private View mScaleIndicator;
    private LinearLayout mNature;
    private TextView mNatureText;
    private ImageView mNatureArrow;
    private View mNatureIndicator;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    /**
     * Starts empty and is replaced from the arguments in onCreate. It is sent as the "undersId"
     * request parameter and passed on to the company detail screen.
     */
    private String undersId = "";
    /**
     * 1-based page number. Refresh, search, clear and every filter dismissal reset it to 1, and
     * reaching the end of the list adds 1. Each request captures the value current when it was
     * sent, so a later reset makes older responses stale.
     */
    private int mPage = 1;
    /**
     * The three lists are parallel: index 0 is industry, 1 is scale and 2 is nature. selectedView
     * depends on initView adding them in this same order.
     */
    private List<TextView> textViewList;
    private List<ImageView> imageViewList;
    private List<View> viewList;
    /**
     * Non-null only while a popup exists. Each onDismiss sets its own reference back to null, so
     * the next tap builds a fresh popup.
     */
    private IndustryPopupWindow industryPopupWindow;

    private ScalePopupWindow scalePopupWindow;
    private NaturePopupWindow naturePopupWindow;
    /**
     * Filter ids chosen in the popups. Both empty and null mean no filter, because getCompanyList
     * checks them with TextUtils.isEmpty; a popup result of "0" is stored as null.
     */
    private String indurtryId = "";
    private String scaleId = "";
    private String natureId = "";
    /**
     * Set only by getDetailInfo, before initData installs the adapter. The row click handler reads
     * its unexpire value to decide whether a company can be opened.
     */
    private UnderDetailBean detailBean;
    /**
     * The same list instance is given to the adapter. Callbacks change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private List<UnderCompanyBean.ResultBean.RecordsBean> companyList = new ArrayList<>();
    /**
     * Snapshot of the search text, taken only on Enter, the search button or clear. Typing alone
     * does not change the query the next page request sends.
     */
    private String mKeyword;
    private InputMethodManager manager;

    /**
     * Storing the id in the arguments bundle lets it be read back in onCreate, including after the
     * system recreates the fragment.
     */
    public static UndersDetailCompanyFragment newInstance(String undersId) {
        UndersDetailCompanyFragment fragment = new UndersDetailCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("undersId", undersId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            undersId = getArguments().getString("undersId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views here. The list is first filled when getDetailInfo receives the detail
        // event.
        View view = inflater.inflate(R.layout.fragment_unders_detail_company, container, false);
        initView(view);

        return view;
    }


    /**
     * Can run once per detail event, and each run starts again from page 1 with a new adapter over
     * the same companyList. initView must already have run, because every view field is used here.
     */
    private void initData() {

        mPage = 1;

        initRecyclerAdapter();
        getCompanyList();

        // A pull-to-refresh asks for page 1 again. Its success callback clears companyList before
        // adding, so the list is replaced, not appended.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getCompanyList();
            }
        });

        // Removes earlier scroll listeners so that repeated detail events do not stack several
        // load-more listeners, each of which would advance the page.
        mRecycler.clearOnScrollListeners();
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any change in scroll state drops focus from the search box and hides the
                // keyboard.
                mSearchEt.clearFocus();

                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads the next page once scrolling stops with the last item visible. Example:
                // with 10 rows and the last visible index at 9 (10 - 1), page 2 is requested. On
                // an empty list the last visible position is -1, which also equals 0 - 1, so the
                // child-count check is what stops the page from advancing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && visibleItemCount > 0) {
                    mPage = mPage + 1;
                    getCompanyList();
                }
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
                // Whitespace-only text counts as empty, so the clear icon stays hidden.
                if (mSearchEt.getText().toString().trim().length() > 0) {
                    mCLear.setVisibility(View.VISIBLE);
                } else {
                    mCLear.setVisibility(View.GONE);
                }
            }
        });

        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN, so one key press runs one search instead of two.
                // Returning false lets the key event continue to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //处理事件

                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }

                    mPage = 1;
                    // Empties the list and redraws before the request, so old results disappear at
                    // once instead of when the response arrives.
                    companyList.clear();
                    mRecycler.getAdapter().notifyDataSetChanged();
                    mKeyword = mSearchEt.getText().toString().trim();
                    getCompanyList();
                }
                return false;
            }
        });

    }

    /**
     * Each call builds a new adapter over companyList; convert fills one row from one record.
     */
    private void initRecyclerAdapter() {

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(new CommonAdapter<UnderCompanyBean.ResultBean.RecordsBean>(getActivity(), R.layout.item_under_company, companyList) {
            @Override
            protected void convert(ViewHolder holder, UnderCompanyBean.ResultBean.RecordsBean item, int position) {

                CustomCircleImageView customImg = holder.getView(R.id.mCompanyLogo);
                ImageLoad.loadImageLogo(item.getLogo(), customImg);
                // "暂无" is the placeholder shown when the company name is empty; the type and
                // nature fields below use the same fallback.
                holder.setText(R.id.mCompanyName, TextUtils.isEmpty(item.getCompanyName()) ? "暂无" : item.getCompanyName());


                holder.setText(R.id.mCompanyType, TextUtils.isEmpty(item.getIndName()) ? "暂无" : item.getIndName());
                holder.setText(R.id.mCompanyNatrue, TextUtils.isEmpty(item.getNatureName()) ? "暂无" : item.getNatureName());

                // Joins region and booth number with no separator. Region "A" and number "12" give
                // "A12" after the prefix; when both are empty the booth view is hidden.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(item.getRegion())) {
                    sb.append(item.getRegion());
                }
                if (!TextUtils.isEmpty(item.getBoothNumber())) {
                    sb.append(item.getBoothNumber());
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    holder.setVisible(R.id.mTvBoothName, false);
                    holder.setText(R.id.mTvBoothName, "暂无");
                } else {
                    holder.setVisible(R.id.mTvBoothName, true);
                    holder.setText(R.id.mTvBoothName, "展位:" + sb.toString());
                }

                // Recycled rows keep their old state, so both branches set the border colour and
                // the badge. Only a hot value of exactly "1" gets the highlighted border and the
                // badge.
                if (!TextUtils.isEmpty(item.getHot()) && item.getHot().equals("1")) {
                    customImg.setBorderColor(Color.parseColor("#FFAD00"));
                    holder.setVisible(R.id.mIvGlodCompany, true);
                } else {
                    customImg.setBorderColor(Color.parseColor("#1A000000"));
                    holder.setVisible(R.id.mIvGlodCompany, false);
                }


                // Maps scale codes 1 to 6 to headcount ranges. Any other code shows the
                // undisclosed-size text.
                switch (item.getScale()) {
                    case 1:
                        holder.setText(R.id.mCompanyCount, "10人以下");
                        break;
                    case 2:
                        holder.setText(R.id.mCompanyCount, "10~20人");
                        break;
                    case 3:
                        holder.setText(R.id.mCompanyCount, "20~50人");
                        break;
                    case 4:
                        holder.setText(R.id.mCompanyCount, "50~200人");
                        break;
                    case 5:
                        holder.setText(R.id.mCompanyCount, "200~1000人");
                        break;
                    case 6:
                        holder.setText(R.id.mCompanyCount, "1000人以上");
                        break;
                    default:
                        holder.setText(R.id.mCompanyCount, "人数保密");
                        break;
                }


                // A null unexpire shows an error message, and "0" shows a toast that the event has
                // ended. Any other value opens the company detail, passing the companyId and this
                // undersId.
                holder.setOnClickListener(R.id.mLL, v -> {

                    if (detailBean.result.unexpire != null) {
                        if (!detailBean.result.unexpire.equals("0")) {

                            String companyId = companyList.get(position).getCompanyId();
                            Bundle bundle = new Bundle();
                            bundle.putString("companyId", companyId);
                            bundle.putString("undersId", undersId);
                            YxzRoute.INSTANCE.startActivity(getActivity(), bundle, YxzRoute.Destination.COMPANY_DETAIL, -1);
                        } else {
                            Toast.makeText(getActivity(), "双选会已结束~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showMessage("内部错误-UCA0001");
                    }


                });

            }


        });


    }

    /**
     * Binds every view and builds the three parallel header lists. It also gets the input method
     * manager that the scroll and key handlers need.
     */
    private void initView(View view) {
        mSearchEt = (EditText) view.findViewById(R.id.mSearchEt);
        mCLear = (ImageView) view.findViewById(R.id.mCLear);
        mSearchText = (TextView) view.findViewById(R.id.mSearchText);
        mIndustry = (LinearLayout) view.findViewById(R.id.mIndustry);
        mIndustryText = (TextView) view.findViewById(R.id.mIndustryText);
        mIndustryArrow = (ImageView) view.findViewById(R.id.mIndustryArrow);
        mIndustryIndicator = view.findViewById(R.id.mIndustryIndicator);
        mScale = (LinearLayout) view.findViewById(R.id.mScale);
        mScaleText = (TextView) view.findViewById(R.id.mScaleText);
        mScaleArrow = (ImageView) view.findViewById(R.id.mScaleArrow);
        mScaleIndicator = view.findViewById(R.id.mScaleIndicator);
        mNature = (LinearLayout) view.findViewById(R.id.mNature);
        mNatureText = (TextView) view.findViewById(R.id.mNatureText);
        mNatureArrow = (ImageView) view.findViewById(R.id.mNatureArrow);
        mNatureIndicator = view.findViewById(R.id.mNatureIndicator);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mRefresh);
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);

        // Colour of the pull-to-refresh spinner.
        mRefresh.setColorSchemeColors(Color.parseColor("#FFDF65"));

        textViewList = new ArrayList<>();
        imageViewList = new ArrayList<>();
        viewList = new ArrayList<>();

        textViewList.add(mIndustryText);
        textViewList.add(mScaleText);
        textViewList.add(mNatureText);

        imageViewList.add(mIndustryArrow);
        imageViewList.add(mScaleArrow);
        imageViewList.add(mNatureArrow);

        viewList.add(mIndustryIndicator);
        viewList.add(mScaleIndicator);
        viewList.add(mNatureIndicator);

        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mIndustry.setOnClickListener(this);
        mScale.setOnClickListener(this);
        mNature.setOnClickListener(this);

        // The search text and the clear icon are also routed to onClick.
        mSearchText.setOnClickListener(this);
        mCLear.setOnClickListener(this);

    }

    /**
     * Always sends a page size of 10 and the current page. The filters and the keyword are added
     * only when they are non-empty, so a cleared filter leaves its key out of the request. The
     * spinner is turned on here, and the callbacks of the chosen endpoint turn it off.
     */
    private void getCompanyList() {
        mSearchEt.clearFocus();
        mRefresh.setRefreshing(true);
        Map<String, String> allParams = new HashMap<>();
        allParams.put("pageNum", Integer.toString(mPage));
        allParams.put("pageSize", Integer.toString(10));
        allParams.put("undersId", undersId);
        if (!TextUtils.isEmpty(indurtryId)) {
            allParams.put("industryId", indurtryId);
        }
        if (!TextUtils.isEmpty(scaleId)) {
            allParams.put("scaleId", scaleId);
        }
        if (!TextUtils.isEmpty(natureId)) {
            allParams.put("natureId", natureId);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            allParams.put("companyName", mKeyword);
        }

        // Student accounts use querySignupList; every other account uses teaQuerySignupList with
        // the same parameters.
        if (AccountManager.INSTANCE.isStudent()) {
            getStuCompanyList(allParams);


        } else {

            getTeaCompanyList(allParams);

        }

    }

    /**
     * requestPage captures the page at send time. If a reset has since lowered mPage, the response
     * is dropped. Example: page 3 is in flight and the user refreshes, so mPage becomes 1; when
     * the page 3 reply arrives, 3 > 1, so it is ignored and the page 1 callback stops the spinner.
     */
    private void getStuCompanyList(Map<String, String> allParams) {
        final int requestPage = mPage;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {


                if (requestPage > mPage) {
                    return;
                }
                UnderCompanyBean Bean = new Gson().fromJson(result, UnderCompanyBean.class);
                // Page 1 replaces the list's contents, and any later page is appended to what is
                // already shown.
                if (requestPage == 1) {
                    companyList.clear();
                    companyList.addAll(Bean.getResult().getRecords());
                } else {
                    companyList.addAll(Bean.getResult().getRecords());
                }

                if (companyList.size() >= 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mRecycler.setVisibility(View.GONE);
                }
                mRecycler.getAdapter().notifyDataSetChanged();
                mRefresh.setRefreshing(false);

            }

            @Override
            public void onFault(String errorMsg) {
                // Failure rolls the page counter back, so the next scroll to the end asks for the
                // same page again.
                restorePage(requestPage);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onNetError(String errorMsg) {
                restorePage(requestPage);
                mRefresh.setRefreshing(false);

            }
        });
        NetApi.querySignupList(allParams, onSuccessAndFaultSub);
    }


    /**
     * Same merge and staleness rules as the student version, except that the response is parsed
     * before the staleness check.
     */
    private void getTeaCompanyList(Map<String, String> allParams) {
        final int requestPage = mPage;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {


                UnderCompanyBean Bean = new Gson().fromJson(result, UnderCompanyBean.class);
                // Drops replies whose page is above the current counter, as in the student path.
                if (requestPage > mPage) {
                    return;
                }
                if (requestPage == 1) {
                    companyList.clear();
                    companyList.addAll(Bean.getResult().getRecords());
                } else {
                    companyList.addAll(Bean.getResult().getRecords());
                }

                if (companyList.size() >= 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mRecycler.setVisibility(View.GONE);
                }
                mRecycler.getAdapter().notifyDataSetChanged();
                mRefresh.setRefreshing(false);

            }

            @Override
            public void onFault(String errorMsg) {
                // Same rollback as the student path: a failed page is requested again on the next
                // scroll to the end.
                restorePage(requestPage);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onNetError(String errorMsg) {
                restorePage(requestPage);
                mRefresh.setRefreshing(false);

            }
        });
        NetApi.teaQuerySignupList(allParams, onSuccessAndFaultSub);
    }

    /**
     * Rolls back only when the failed page is above 1 and is still the current page. Example: page
     * 3 fails while mPage is 3, so mPage becomes 2 and the next end-of-list scroll retries page 3.
     * If the user reset to page 1 in the meantime, 3 differs from 1 and nothing changes.
     */
    private void restorePage(int requestPage) {
        if (requestPage > 1 && requestPage == mPage) {
            mPage = requestPage - 1;
        }
    }


    /**
     * Delivered on the main thread, so it can touch views directly. Every event reloads from page
     * 1 with the new detail data.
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
     * Highlights the header at the given index (0 industry, 1 scale, 2 nature) with the selected
     * colour, arrow and indicator, and resets the other two.
     */
    private void selectedView(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == position) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.text_28));
                ImageLoad.loadImage(R.drawable.arrow_selected, imageViewList.get(i));
                viewList.get(i).setVisibility(View.VISIBLE);
            } else {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.text_7f));
                ImageLoad.loadImage(R.drawable.arrow_default, imageViewList.get(i));
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCLear:
                // Setting empty text also runs the TextWatcher, which hides the clear icon. The
                // keyword then becomes empty, so the request is sent without companyName.
                mSearchEt.setText("");

                companyList.clear();
                mRecycler.getAdapter().notifyDataSetChanged();
                mPage = 1;
                mKeyword = mSearchEt.getText().toString().trim();
                getCompanyList();


                break;
            // Does the same search as the Enter key, but leaves the keyboard as it is.
            case R.id.mSearchText:
                companyList.clear();
                mRecycler.getAdapter().notifyDataSetChanged();
                mPage = 1;
                mKeyword = mSearchEt.getText().toString().trim();
                getCompanyList();
                break;

            case R.id.mIndustry:
                // Highlights the header, then builds the popup only if none exists. All three
                // popups use mIndustry as their anchor view.
                selectedView(0);

                if (industryPopupWindow == null) {
                    industryPopupWindow = (IndustryPopupWindow) new XPopup.Builder(getActivity()).
                            atView(mIndustry)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Reads the popup's choice when it closes. "0" becomes null
                                    // below, which removes the industry filter from the request.
                                    indurtryId = industryPopupWindow.selected();

                                    if (("0").equals(indurtryId)) {
                                        indurtryId = null;
                                    }

                                    // Any dismissal reloads page 1, even when the choice did not
                                    // change; the page 1 success callback replaces the list.
                                    mPage = 1;
                                    getCompanyList();

                                    // Clearing the reference makes the next tap build a new popup,
                                    // so the null check above only skips creation while this one
                                    // is still open.
                                    industryPopupWindow = null;
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new IndustryPopupWindow(getActivity())
                            );
                }
                industryPopupWindow.show();

                break;
            case R.id.mScale:
                // Highlights the scale header; the popup then follows the same build, dismiss and
                // reload cycle as industry.
                selectedView(1);

                if (scalePopupWindow == null) {
                    scalePopupWindow = (ScalePopupWindow) new XPopup.Builder(getActivity()).

                            atView(mIndustry)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // A "0" choice becomes null, so no scaleId is sent.
                                    scaleId = scalePopupWindow.selected();


                                    if (("0").equals(scaleId)) {
                                        scaleId = null;
                                    }
                                    mPage = 1;
                                    getCompanyList();

                                    scalePopupWindow = null;

                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new ScalePopupWindow(getActivity())
                            );
                }
                scalePopupWindow.show();
                break;
            case R.id.mNature:
                // Highlights the nature header; it has the same popup cycle as the other two
                // filters.
                selectedView(2);
                if (naturePopupWindow == null) {
                    naturePopupWindow = (NaturePopupWindow) new XPopup.Builder(getActivity()).

                            atView(mIndustry)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // A "0" choice becomes null, so no natureId is sent; page 1 is
                                    // then reloaded with the remaining filters.
                                    natureId = naturePopupWindow.selected();

                                    if (("0").equals(natureId)) {
                                        natureId = null;
                                    }
                                    mPage = 1;
                                    getCompanyList();

                                    naturePopupWindow = null;
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }
                            })
                            .asCustom(new NaturePopupWindow(getActivity())
                            );

                }
                naturePopupWindow.show();

                break;
        }
    }
}
