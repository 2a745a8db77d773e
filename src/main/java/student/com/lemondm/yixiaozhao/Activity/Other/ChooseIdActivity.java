/*
 * Lets the user pick one school, college, major or coded value from a paged, keyword-filtered
 * server list, and returns the choice to the calling screen as an IntentExtras holding its id and
 * name. The string type in the incoming extras picks the list and the loader; for school and
 * college, the student flag in AccountManager further picks the student or teacher endpoint.
 * Pull-to-refresh, load-more, the search button and the Enter key all funnel into the same
 * loaders, which share the page counter mPage and the filter mKeyword. Each loader's success
 * callback merges the page into its own list, toggles the empty view and rebinds a fresh adapter
 * whose item click sets the result and finishes the activity.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import student.com.lemondm.yixiaozhao.Adapter.CollegeAdapter;
import student.com.lemondm.yixiaozhao.Adapter.CommonAdapter;
import student.com.lemondm.yixiaozhao.Adapter.MajorAdapter;
import student.com.lemondm.yixiaozhao.Adapter.SchoolAdapter;
import student.com.lemondm.yixiaozhao.Bean.CollegeBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.NewMajorBean;
import student.com.lemondm.yixiaozhao.Bean.RcwEnumValueItem;
import student.com.lemondm.yixiaozhao.Bean.RcwEnumValuePageBean;
import student.com.lemondm.yixiaozhao.Bean.SchoolListBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * The public int constants double as result codes passed to setResult, so the caller tells the
 * kind of selection apart by resultCode; the coded-value list instead returns the literal 910.
 */
public class ChooseIdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used as the result code for a school pick, and also matched as both request and result code
     * in onActivityResult.
     */
    public static final int SCHOOL = 100;
    public static final int EDUCITION = 101;
    public static final int MAJOR = 102;
    public static final int RCW_MAJOR = 103;
    public static final int COLLEGE = 1003;


    private TextView title;
    private EditText mSearchEt;
    private ImageView mCLear;
    private TextView mSearchText;
    private XRefreshView xRefreshview;
    private RecyclerView mDatalList;
    private LinearLayout mNoData;
    /**
     * One-based page number shared by every loader and sent as pageNum; refresh and search reset
     * it to 1, load-more raises it, and the callbacks lower it again when a later page comes back
     * empty.
     */
    private int mPage = 1;
    private TextView mNoDataText;
    /**
     * Caller-supplied parameters: type picks the list, rcwEnumCode picks the coded-value set, and
     * mId carries the parent id (a school id for colleges, a department id for majors).
     */
    private IntentExtras extras;
    InputMethodManager manager;
    /**
     * Shared by both school loaders, so student and teacher results go into the same list and the
     * same adapter.
     */
    List<SchoolListBean.ResultBean.RecordsBean> schoolList = new ArrayList<>();

    private List<NewMajorBean.ResultBean.RecordsBean> majorList = new ArrayList<>();
    /**
     * Current search text; null or empty means no name or keywords filter is sent, so the full
     * list is paged.
     */
    private String mKeyword;
    private List<RcwEnumValueItem> rcwEnumValueList = new ArrayList<>();

    private List<CollegeBean.ResultBean.RecordsBean> collegeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_id);
        // The extras are read before initView and initData, because both switch on
        // extras.getType().
        extras = (IntentExtras) getIntent().getSerializableExtra("extras");
        // A fresh IntentExtras is used when the caller sent none. Its type must still be non-null
        // at the switches below, since a switch on a null String throws NullPointerException.
        if (extras==null){
            extras=new IntentExtras();
        }
        // initView must run first: it binds the views that the listeners registered in initData
        // use.
        initView();
        initData();



    }

    private void initView() {
        title = (TextView) findViewById(R.id.mTitle);
        mSearchEt = (EditText) findViewById(R.id.mSearchEt);
        mCLear = (ImageView) findViewById(R.id.mCLear);
        mCLear.setOnClickListener(this);
        mSearchText = (TextView) findViewById(R.id.mSearchText);
        mSearchText.setOnClickListener(this);
        xRefreshview = (XRefreshView) findViewById(R.id.xRefreshview);
        mDatalList = (RecyclerView) findViewById(R.id.mDatalList);
        mNoData = (LinearLayout) findViewById(R.id.mNoData);
        mNoDataText = (TextView) findViewById(R.id.mNoDataText);

        // Kept in a field so the Enter-key handler can hide the soft keyboard.
        manager = (InputMethodManager) this.getSystemService(ChooseIdActivity.INPUT_METHOD_SERVICE);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        // Turns off the RecyclerView's own scrolling through the custom layout manager.
        linearLayoutManager.setScrollEnabled(false);
        mDatalList.setLayoutManager(linearLayoutManager);
        // Sets the title from the type. A type matching none of the cases leaves the title as laid
        // out.
        switch (extras.getType()){
            case "college":
                title.setText("院系选择");
                break;
            case "school":
                title.setText("学校选择");
                break;
            // Both "major" and "rcw" share this branch, so for either type the title depends only
            // on rcwEnumCode; a code outside the three listed leaves the title unchanged.
            case "major":
            case "rcw":
                if("acc01g".equals(extras.getRcwEnumCode())){
                    title.setText("专业选择");
                }else if("aca111".equals(extras.getRcwEnumCode())){
                    title.setText("工种选择");
                }else if("aab299".equals(extras.getRcwEnumCode())){
                    title.setText("区划选择");
                }
                break;
        }
           }

    private void initData() {
        // Triggers the first load through the refresh callback; the listener that performs the
        // load is attached a few lines further down in this same method.
        xRefreshview.startRefresh();

        xRefreshview.setPullRefreshEnable(true);//刷新
        xRefreshview.setPullLoadEnable(true);//加载更多
        xRefreshview.setAutoLoadMore(true);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setAutoLoadMore(true);//自动加载更多

        // Both callbacks dispatch on the same type as search(). Only the page handling differs:
        // load-more advances the page, refresh starts again from page 1.
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the request. The success or failure handler may lower
                // it again, so a failed page is fetched again on the next load-more.
                mPage++;
                switch (extras.getType()){
                    case "school":
                        MyLogUtils.e("is_student===",AccountManager.INSTANCE.isStudent()+"===");
                        if (AccountManager.INSTANCE.isStudent()){
                            getschool();
                            MyLogUtils.e("is_student===","stu===");
                        }else {
                            getTeacherSchool();
                            MyLogUtils.e("is_student===","tea===");
                        }
                        break;
                    case "rcw":
                        getRcwEnumValue();
                        break;
                    case "major":
                        getMajor();
                        break;
                    case "college":
                        if (AccountManager.INSTANCE.isStudent()){
                            getCollege();
                            MyLogUtils.e("is_student===","stu===");
                        }else {
                            getTeacherCollege();
                            MyLogUtils.e("is_student===","tea===");
                        }
                        break;
                }
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Page 1 makes each success handler clear its own list before adding records. Only
                // schoolList is also cleared here at once; the college, major and coded-value
                // lists are cleared when the response arrives.
                mPage = 1;
                schoolList.clear();
                switch (extras.getType()){
                    case "school":
                        if (AccountManager.INSTANCE.isStudent()){
                            getschool();
                            MyLogUtils.e("is_student===","stu===");
                        }else {
                            getTeacherSchool();
                            MyLogUtils.e("is_student===","tea===");
                        }
                        // The empty-view text is chosen per type. The "rcw" and "major" types
                        // share the same text.
                        mNoDataText.setText("暂无相关学校");
                        break;
                    case "rcw":
                        mNoDataText.setText("暂无相关专业");
                        getRcwEnumValue();
                        break;
                    case "major":
                        mNoDataText.setText("暂无相关专业");
                        getMajor();

                        break;
                    case "college":
                        if (AccountManager.INSTANCE.isStudent()){
                            getCollege();
                            MyLogUtils.e("is_student===","getTeacherCollege===stu");
                        }else {
                            getTeacherCollege();
                            MyLogUtils.e("is_student===","getTeacherCollege===tea");
                        }
                        mNoDataText.setText("暂无相关院系");
                        break;
                }

            }
        });

        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter is handled, so one press starts one search
                // rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {   //修改回车键功能
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0); // 隐藏键盘
                    }
                    // Resets paging so a new keyword starts from the first page instead of
                    // appending to the old results.
                    mPage = 1;
                    mKeyword = mSearchEt.getText().toString().trim();
                    // An empty keyword falls back to a plain refresh. Because mKeyword is now
                    // empty, the loaders omit the filter and page the full list.
                    if (!TextUtils.isEmpty(mKeyword)) {
                        search();
                    } else {
                        xRefreshview.startRefresh();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText's default Enter
                // handling still runs after the search starts.
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the trimmed text is non-empty; whitespace alone
                // hides it.
                if (mSearchEt.getText().toString().trim().length() > 0) {
                    mCLear.setVisibility(View.VISIBLE);
                } else {
                    mCLear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Pages through the values of the coded set named by rcwEnumCode, with an optional keywords
     * filter and a fixed page size of 20, and returns the tapped item under result code 910.
     */
    private void getRcwEnumValue() {
        Map<String, String> map = new HashMap<>();
        // The enum code goes into every request, so the caller must supply it for this type.
        map.put("enumCode", extras.getRcwEnumCode());
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("keywords", mKeyword);
        }
        map.put("pageNum", mPage + "");
        // With 20 per page, page 3 asks for items 41 to 60. If page 3 comes back empty, the
        // handler below shows the no-more toast and resets mPage to 2, and the list keeps its 40
        // items.
        map.put("pageSize", "20");
        NetApi.getRcwEnumValuePage(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("major===", "onSuccess" + result);
                // Both indicators are stopped on every response, because the same handler serves
                // refresh and load-more.
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                RcwEnumValuePageBean rcwEnumValuePageBean =new Gson().fromJson(result, RcwEnumValuePageBean.class);
                // On page 1 the old items are dropped so a refresh or new search replaces the
                // list. Later pages append.
                if (mPage == 1) {
                    rcwEnumValueList.clear();
                }
                // An empty first page is not treated as the end of the list. It falls through to
                // the add step, adds nothing, and the empty view is shown below.
                if (rcwEnumValuePageBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    rcwEnumValueList.addAll(rcwEnumValuePageBean.getResult().getRecords());
                }
                // Visibility follows the whole accumulated list, not the last page. An empty later
                // page therefore keeps the earlier items on screen.
                if (rcwEnumValueList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                // A new adapter is built over the shared list after every page and replaces the
                // old one.
                CommonAdapter adapter = new CommonAdapter(ChooseIdActivity.this, rcwEnumValueList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener((position) -> {
                    Intent intent = new Intent();
                    // A new local IntentExtras shadows the field; the field is reached as
                    // ChooseIdActivity.this.extras to copy the enum code back into the result.
                    IntentExtras extras = new IntentExtras();
                    extras.setRcwEnumCode(ChooseIdActivity.this.extras.getRcwEnumCode());
                    extras.setmId(rcwEnumValueList.get(position).getCode());
                    extras.setmName(rcwEnumValueList.get(position).getName());
                    intent.putExtra("extras", extras);
                    // The result carries the enum code, the item's code as id and its name.
                    // ActivityCollector then finishes this screen.
                    setResult(910, intent);
                    ActivityCollector.finishActivity(ChooseIdActivity.this);
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("major===", "onFault" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                // Undoes the load-more increment so the same page is asked for again next time;
                // page 1 is never lowered.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                // The fault text is parsed as JSON into NetErrorBean, and its message is shown to
                // the user.
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onNetError(String result) {
                MyLogUtils.e("getIndustryList====", "onNetError===" + result);
            }
        }));
    }


    /**
     * Teacher-side school list, built like getschool. It fills the same schoolList and returns the
     * pick under SCHOOL, but it calls a different endpoint and also handles network errors.
     */
    private void getTeacherSchool() {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name",mKeyword);
        }
        map.put("pageNum", mPage + "");
        map.put("pageSize", "20");
        NetApi.getTeacherSchoolList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("school====", "onSuccess" + result);
                SchoolListBean schoolListBean = new Gson().fromJson(result, SchoolListBean.class);
                if (mPage == 1) {
                    schoolList.clear();
                }
                // Empty later page: toast and step mPage back one, so a further load-more asks for
                // the same page again.
                if (schoolListBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    schoolList.addAll(schoolListBean.getResult().getRecords());
                }
                if (schoolList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                SchoolAdapter adapter = new SchoolAdapter(ChooseIdActivity.this, schoolList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener(new SchoolAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras extras = new IntentExtras();
                        extras.setmId(schoolList.get(position).getId() + "");
                        extras.setmName(schoolList.get(position).getName());
                        intent.putExtra("extras", extras);
                        // Only the numeric id, turned into a string, and the name are returned;
                        // the caller receives SCHOOL as resultCode.
                        setResult(SCHOOL, intent);
                        ActivityCollector.finishActivity(ChooseIdActivity.this);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("school====", "onFault" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }


            // On a network error this loader stops both indicators, rolls back a load-more page
            // and shows the raw message.
            @Override
            public void onNetError(String result) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                // Page 1 stays at 1, so a failed first load is retried as page 1.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                Toast.makeText(ChooseIdActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Student-side college list under the school passed in extras.mId. Records are merged into
     * collegeList and the pick is returned under COLLEGE.
     */
    private void getCollege() {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name",mKeyword);
        }
        // Here mId holds the parent school id sent as schoolId, not the id of a selection made on
        // this screen.
        map.put("schoolId",extras.getmId());
        map.put("pageNum", mPage + "");
        map.put("pageSize", "20");
        NetApi.getCollegeList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("college===", "onSuccess" + result);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                CollegeBean collegeBean = new Gson().fromJson(result, CollegeBean.class);
                if (mPage == 1) {
                    collegeList.clear();
                }
                // Same end-of-data rule as the other loaders: an empty later page is reported and
                // rolled back, while an empty first page shows the empty view.
                if (collegeBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    collegeList.addAll(collegeBean.getResult().getRecords());
                }
                if (collegeList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                // The student and teacher college loaders share collegeList and this adapter type,
                // so either one can follow the other's page.
                CollegeAdapter adapter = new CollegeAdapter(ChooseIdActivity.this, collegeList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener(new CollegeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras extras = new IntentExtras();
                        extras.setmId(collegeList.get(position).getId() + "");
                        extras.setmName(collegeList.get(position).getName());
                        intent.putExtra("extras", extras);
                        // The returned id is the college's numeric id as a string, under result
                        // code COLLEGE.
                        setResult(COLLEGE, intent);
                        ActivityCollector.finishActivity(ChooseIdActivity.this);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("college===", "onFault" + errorMsg);
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }


            // Network errors change nothing on screen here.
            @Override
            public void onNetError(String result) {

            }
        }));
    }



    /**
     * Major list under the department passed in extras.mId, filtered by name and paged by 20. The
     * pick comes back under MAJOR.
     */
    private void getMajor() {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name",mKeyword);
        }
        // For majors, mId must carry the department id, sent as departId.
        map.put("departId",extras.getmId());
        map.put("pageNum", mPage + "");
        map.put("pageSize", "20");
        NetApi.getMajorList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("major===", "onSuccess" + result);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                NewMajorBean newMajorBean = new Gson().fromJson(result, NewMajorBean.class);
                // Clearing on page 1 keeps a refresh or new search from appending to the previous
                // results.
                if (mPage == 1) {
                    majorList.clear();
                }
                if (newMajorBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    majorList.addAll(newMajorBean.getResult().getRecords());
                }
                if (majorList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                MajorAdapter adapter = new MajorAdapter(ChooseIdActivity.this, majorList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener(new MajorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras extras = new IntentExtras();
                        // Unlike the school and college pickers, the id from the record is passed
                        // on directly, with no string concatenation.
                        extras.setmId(majorList.get(position).getId());
                        extras.setmName(majorList.get(position).getName());
                        intent.putExtra("extras", extras);
                        // MAJOR is the result code the caller must check for a major pick.
                        setResult(MAJOR, intent);
                        ActivityCollector.finishActivity(ChooseIdActivity.this);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("major===", "onFault" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String result) {

            }
        }));
    }

    /**
     * Student-side school list, the default when AccountManager reports a student. It shares
     * schoolList and the SCHOOL result code with getTeacherSchool.
     */
    private void getschool() {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name",mKeyword);
        }
        map.put("pageNum", mPage + "");
        map.put("pageSize", "20");
        NetApi.getSchoolList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("school====", "onSuccess" + result);
                SchoolListBean schoolListBean = new Gson().fromJson(result, SchoolListBean.class);
                // Page 1 clears the shared schoolList again, even though onRefresh has already
                // cleared it.
                if (mPage == 1) {
                    schoolList.clear();
                }
                if (schoolListBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    schoolList.addAll(schoolListBean.getResult().getRecords());
                }
                if (schoolList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                SchoolAdapter adapter = new SchoolAdapter(ChooseIdActivity.this, schoolList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener(new SchoolAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras extras = new IntentExtras();
                        extras.setmId(schoolList.get(position).getId() + "");
                        extras.setmName(schoolList.get(position).getName());
                        intent.putExtra("extras", extras);
                        // The caller receives SCHOOL with the school's id and name.
                        setResult(SCHOOL, intent);
                        ActivityCollector.finishActivity(ChooseIdActivity.this);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("school====", "onFault" + errorMsg);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onNetError(String result) {

            }
        }));
    }


    /**
     * Starts a filtered load from page 1 for the current type, using the same student/teacher
     * dispatch as the refresh callback. It expects mKeyword to be set by the caller, and the
     * loaders read it when they build their requests.
     */
    private void search() {
        // Resetting here means the search button, which does not reset mPage itself, still starts
        // from the first page.
        mPage = 1;
        switch (extras.getType()){
            case "school":
                if (AccountManager.INSTANCE.isStudent()){
                    getschool();
                    MyLogUtils.e("is_student===","stu===");
                }else {
                    getTeacherSchool();
                    MyLogUtils.e("is_student===","tea===");
                }
                break;
            case "rcw":
                getRcwEnumValue();
                break;
            case "major":
                getMajor();

                break;
            case "college":
                if (AccountManager.INSTANCE.isStudent()){
                    getCollege();
                    MyLogUtils.e("is_student===","stu===");
                }else {
                    getTeacherCollege();
                    MyLogUtils.e("is_student===","tea===");
                }
                break;
        }

    }

    /**
     * Teacher-side college list; apart from the endpoint it matches getCollege, including schoolId
     * taken from extras.mId.
     */
    private void getTeacherCollege() {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            map.put("name",mKeyword);
        }
        map.put("schoolId",extras.getmId());
        map.put("pageNum", mPage + "");
        map.put("pageSize", "20");
        NetApi.getTeacherCollegeList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("college===", "onSuccess" + result);
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                CollegeBean collegeBean = new Gson().fromJson(result, CollegeBean.class);
                // Page 1 replaces the list; later pages append to the same collegeList the student
                // loader uses.
                if (mPage == 1) {
                    collegeList.clear();
                }
                if (collegeBean.getResult().getRecords().size() == 0 && mPage > 1) {
                    Toast.makeText(ChooseIdActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    mPage = mPage - 1;
                } else {
                    collegeList.addAll(collegeBean.getResult().getRecords());
                }
                if (collegeList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                    mDatalList.setVisibility(View.GONE);
                } else {
                    mDatalList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
                CollegeAdapter adapter = new CollegeAdapter(ChooseIdActivity.this, collegeList);
                mDatalList.setAdapter(adapter);
                adapter.setItemClickListener(new CollegeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras extras = new IntentExtras();
                        extras.setmId(collegeList.get(position).getId() + "");
                        extras.setmName(collegeList.get(position).getName());
                        intent.putExtra("extras", extras);
                        // A teacher's college pick is returned under COLLEGE, the same code as a
                        // student's.
                        setResult(COLLEGE, intent);
                        ActivityCollector.finishActivity(ChooseIdActivity.this);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshview.stopRefresh();
                xRefreshview.stopLoadMore();
                MyLogUtils.e("college===", "onFault" + errorMsg);
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                Toast.makeText(ChooseIdActivity.this, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String result) {

            }
        }));
    }

    /**
     * Handles the clear icon and the search button, the two views given this activity as click
     * listener in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCLear:
                // Clearing resets the keyword and the text but starts no load; the filtered list
                // stays until the next search or refresh.
                mKeyword = null;
                mSearchEt.setText("");
                break;
            case R.id.mSearchText:
                // Same flow as the Enter key except that the keyboard is not hidden here; search()
                // resets the page itself.
                mKeyword = mSearchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(mKeyword)) {
                    search();
                } else {
                    xRefreshview.startRefresh();
                }
                break;
        }

    }

    /**
     * Passes on a result from a screen started with request code SCHOOL: when it also answers with
     * SCHOOL, its extras are returned to this activity's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal SCHOOL. Any other request or result code leaves this screen open.
        if (requestCode == SCHOOL && resultCode == SCHOOL) {
                Intent intent=new Intent();
                intent.putExtra("extras", (IntentExtras) data.getSerializableExtra("extras"));
                // The forwarded extras are sent under MAJOR rather than SCHOOL, so the caller
                // handles them as a major pick.
                setResult(MAJOR, intent);
                ActivityCollector.finishActivity(ChooseIdActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered keeps this step conditional; nothing in this class
        // registers with EventBus, so the guard decides whether anything happens.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

}
