/*
 * Lists records of two kinds, chosen by tabs and held in the type field, with keyword search,
 * pull-to-refresh and load-more paging. Every fetch goes through getUnder, which builds the query
 * from mPage, type and an optional name, then sends it to a student or a teacher endpoint
 * depending on the account. Paging state is shared: callers set mPage before calling, and the
 * callbacks clear underList on page 1 and append otherwise, rebuilding the adapter each time.
 * isSearch records that a keyword search ran, so the next back press drops the filter and reloads
 * instead of leaving. Tapping a row opens UndersDetailActivity with that row's id as "UnderId".
 */
package student.com.lemondm.yixiaozhao.Activity.Under;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.MoreUnderAdapter;
import student.com.lemondm.yixiaozhao.Bean.UnderBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class UnderActivity extends BaseActivity implements View.OnClickListener {
    private XRefreshView xRefreshview;
    private RecyclerView mRecycler;
    /**
     * 1-based page number sent as pageNum. Every fresh query sets it to 1, and load-more
     * increments it.
     */
    private int mPage = 1;
    private ImageView mCLear;
    /**
     * Rows accumulated across pages. After each non-empty page the adapter is rebuilt over this
     * same list.
     */
    private List<UnderBean.ResultBean.RecordsBean> underList = new ArrayList<>();
    /**
     * Keyword reused by refresh and load-more so later pages keep the same filter; null means no
     * filter.
     */
    private String mKeyword;
    private EditText mSearchEt;
    /**
     * Set by a keyword search and reset by the back-press handler, which uses it to decide whether
     * to clear the search or close the screen.
     */
    private boolean isSearch = false;
    private InputMethodManager manager;
    private TextView mNoData;
    private TextView mTvOnlineUnder;
    private TextView mTvOfflineUnder;
    private View mViewOnLine;
    private View mViewOffLine;
    private LinearLayout mLLOfflineUnder;
    private LinearLayout mLLOnLineUnder;
    /**
     * Tab value sent as the type parameter. It starts at "1", the same value the mLLOnLineUnder
     * tab sets.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under);
        initView();
        initData();
    }

    private void initView() {
        TextView state_bar = findViewById(R.id.state_bar);
        // On SDK levels above 19, the placeholder view is shown and its height is set to the
        // status bar height; otherwise it keeps its layout state.
        if (Build.VERSION.SDK_INT > 19) {
            state_bar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = state_bar
                    .getLayoutParams();
            params.height = UIUtils.getStatusBarHeight(getContext());
            state_bar.setLayoutParams(params);
        }
        mSearchEt = findViewById(R.id.mSearchEt);
        TextView mSearchTv = findViewById(R.id.mSearchText);
        mCLear = findViewById(R.id.mCLear);
        mCLear.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        xRefreshview = findViewById(R.id.xRefreshview);
        mRecycler = findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager linearLayoutManager =
                new NoScrollLinearLayoutManager(UnderActivity.this);
        linearLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(linearLayoutManager);
        ImageView back = findViewById(R.id.mBack);
        back.setOnClickListener(this);
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mNoData = findViewById(R.id.mNoData);
        mTvOnlineUnder = findViewById(R.id.mTvOnlineUnder);
        mTvOfflineUnder = findViewById(R.id.mTvOfflineUnder);
        mViewOnLine = findViewById(R.id.mViewOnLine);
        mViewOffLine = findViewById(R.id.mViewOffLine);
        mLLOfflineUnder = findViewById(R.id.mLLOfflineUnder);
        mLLOnLineUnder = findViewById(R.id.mLLOnLineUnder);
    }

    private void initData() {
        xRefreshview.startRefresh();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);
        // Refresh resets to page 1 and load-more advances one page. Both reuse mKeyword, so paging
        // stays within the current search and tab.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                mPage += 1;
                getUnder(mKeyword);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                mPage = 1;
                underList.clear();
                getUnder(mKeyword);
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
                // The clear button shows only when the trimmed text is non-empty, so a field
                // holding only spaces keeps it hidden.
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
                // Reacts to Enter on key-down only, so the matching key-up doesn't start a second
                // search. The keyboard is hidden before the query is sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//隐藏键盘
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }
                    mPage = 1;
                    underList.clear();
                    mKeyword = mSearchEt.getText().toString().trim();
                    getUnder(mKeyword);
                    isSearch = true;
                }
                // Returning false leaves the key event to the EditText's default handling as well.
                return false;
            }
        });
        // Switching tabs restarts at page 1 with no keyword filter and clears the saved keyword.
        mLLOfflineUnder.setOnClickListener(v -> {
            mPage = 1;
            type = "2";
            mKeyword = null;
            // Passing "" sends no name parameter. underList isn't cleared here, but the callbacks
            // clear it because mPage is 1. isSearch is left unchanged.
            getUnder("");
            mTvOfflineUnder.setTextColor(Color.parseColor("#282828"));
            mTvOnlineUnder.setTextColor(Color.parseColor("#7F7F7F"));
            mViewOffLine.setVisibility(View.VISIBLE);
            mViewOnLine.setVisibility(View.INVISIBLE);
        });
        mLLOnLineUnder.setOnClickListener(v -> {
            mPage = 1;
            type = "1";
            mKeyword = null;
            getUnder("");
            mTvOfflineUnder.setTextColor(Color.parseColor("#7F7F7F"));
            mTvOnlineUnder.setTextColor(Color.parseColor("#282828"));
            mViewOffLine.setVisibility(View.INVISIBLE);
            mViewOnLine.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 获取宣讲会数据
     */
    private void getUnder(String name) {
        // Example: page 2 on tab "1" with keyword "abc" gives pageNum "2", pageSize "10", type "1"
        // and name "abc". The page size is fixed at 10.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        map.put("type",type);
        // TextUtils.isEmpty treats null and "" alike, so neither one adds a name entry.
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        // The account role alone picks the endpoint; the map is identical for both.
        if (AccountManager.INSTANCE.isStudent()) {
            getStu(map);
        } else {
            getTea(map);
        }
    }

    /**
     * Sends the query to the student endpoint. Each of the three callbacks first stops both
     * XRefreshView indicators, whichever gesture started the request.
     */
    private void getStu(Map<String, String> map) {
        NetApi.queryUnderPreachList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("queryUnderPreachList===", "onSuccess====" + result);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                Gson gson = new Gson();
                UnderBean bean = gson.fromJson(result, UnderBean.class);
                if (mPage == 1) {
                    underList.clear();
                }
                // A non-empty page appends its rows and installs a fresh adapter and click
                // listener over the whole list. An empty later page leaves the earlier rows and
                // the old adapter in place.
                if (bean.getResult().getRecords().size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    underList.addAll(bean.getResult().getRecords());
                    MoreUnderAdapter adapter = new MoreUnderAdapter(UnderActivity.this, underList);
                    mRecycler.setAdapter(adapter);
                    adapter.setItemClickListener(new MoreUnderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(UnderActivity.this, UndersDetailActivity.class);
                            // The position comes from MoreUnderAdapter and indexes underList, the
                            // same list the adapter was built with.
                            intent.putExtra("UnderId", underList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
                // The empty view shows only when nothing has accumulated, for example page 1
                // returning zero records.
                if (underList.size() <= 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("queryUnderPreachList===", "onFault====" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                // On failure the empty view is shown and the list hidden even if earlier pages are
                // still held in underList.
                mNoData.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("queryUnderPreachList===", "onNetError====" + msg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                mNoData.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }
        }));

    }

    /**
     * Same flow as getStu but against the teacher endpoint, with the records read once into a
     * local list.
     */
    private void getTea(Map<String, String> map) {
        NetApi.queryTeaUnderPreachList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("queryUnderPreachList===", "onSuccess====" + result);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                Gson gson = new Gson();
                UnderBean bean = gson.fromJson(result, UnderBean.class);
                List<UnderBean.ResultBean.RecordsBean> records = bean.getResult().getRecords();
                if (mPage == 1) {
                    underList.clear();
                }
                // An empty later page keeps earlier rows; the empty view appears only when nothing
                // has accumulated.
                if (records.size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    underList.addAll(records);
                    MoreUnderAdapter adapter = new MoreUnderAdapter(UnderActivity.this, underList);
                    mRecycler.setAdapter(adapter);
                    adapter.setItemClickListener(new MoreUnderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            underList.get(position).getOngoing();
                            Intent intent = new Intent(UnderActivity.this, UndersDetailActivity.class);
                            intent.putExtra("UnderId", underList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
                if (underList.size() <= 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("queryUnderPreachList===", "onFault====" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                mNoData.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String msg) {
                // A network error here only stops the indicators, leaving the list and the empty
                // view as they were.
                MyLogUtils.e("queryUnderPreachList===", "onNetError====" + msg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                ActivityCollector.finishActivity(this);
                break;
            case R.id.mCLear:
                // Emptying the text also fires afterTextChanged, which hides this clear button.
                mSearchEt.setText("");
                break;
            // Same reset-and-search as pressing Enter in the field, except the keyboard is left
            // open.
            case R.id.mSearchText:
                underList.clear();
                mPage = 1;
                mKeyword = mSearchEt.getText().toString().trim();
                getUnder(mKeyword);
                isSearch = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press after a search clears the field and keyword and reloads page 1
        // unfiltered in the current tab. Only a later back press closes the screen.
        if (isSearch) {
            underList.clear();
            mPage = 1;
            mSearchEt.setText(null);
            mKeyword = null;
            getUnder(null);
            isSearch = false;
        } else {
            super.onBackPressed();
        }
    }
}
