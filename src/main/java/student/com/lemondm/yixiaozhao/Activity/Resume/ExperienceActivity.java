/*
 * Lets a student add, edit or delete one resume entry of three kinds, chosen by the intent extras'
 * name: "job", "school" or "active". onCreate reads the extras, binds the views, and sets the
 * labels and button visibility. In "update" mode it also fetches the stored entry by id to fill
 * the form. Two date pickers write the start and end date strings. Save or update clicks read the
 * form, validate it in check() and post a JSON body built from kind-specific keys, while delete
 * posts the id under a kind-specific key. Each successful save or delete sets a result code per
 * kind (801 job, 802 school, 803 active) and finishes the screen.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.student.yxzjob.library.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Bean.ActiveInfoBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.JobExperienceInfoBean;
import student.com.lemondm.yixiaozhao.Bean.SchoolExperienceInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.TimeFormat;
import student.com.lemondm.yixiaozhao.View.ScrollEditText;

/**
 * The activity is its own click listener, so the single onClick below serves the start and end
 * date rows and the delete, update and save buttons.
 */
public class ExperienceActivity extends BaseActivity implements View.OnClickListener {

    private TextView title,mStartTimeName,mEndTimeName,mType,mDescribeName,mUpdata,mDel,mSave;
    private LinearLayout mStartTime,mEndTime,mUpdataLinear;
    private EditText mTypeEdit;
    private ScrollEditText mDescribe;
    /**
     * mStartDate and mEndDate hold the dates that are validated and sent, in the form written by
     * getTime or returned by the server; the TextViews only display them. They stay null until a
     * picker confirms or an update fetch fills them, which is what check() tests. typeName and
     * describeName are refreshed from the inputs on every click.
     */
    private String mEndDate, mStartDate,describeName,typeName,mId;
    private TimePickerView startTime, endTime;
    /**
     * Carries the entry kind (getmName), the mode "add" or "update" (getType), the screen title
     * and, for updates and deletes, the entry id copied into mId.
     */
    private IntentExtras getExtras;
    private RelativeLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        // The extras must be read before initData, which switches on their name and type. mId must
        // be set before any fetch or delete uses it.
        getExtras = (IntentExtras) getIntent().getSerializableExtra("extras");
        mId = getExtras.getmId();
        // initView must run before initTimePicker because each picker is attached to mRootView
        // through setDecorView.
        initView();
        initData();
        initTimePicker();
    }

    private void initView() {
        mRootView=findViewById(R.id.mRootView);
        title=findViewById(R.id.mTitle);
        mStartTime=findViewById(R.id.mStartTime);
        mStartTime.setOnClickListener(this);
        mStartTimeName=findViewById(R.id.mStartTimeName);
        mEndTime=findViewById(R.id.mEndTime);
        mEndTime.setOnClickListener(this);
        mEndTimeName=findViewById(R.id.mEndTimeName);
        mType=findViewById(R.id.mType);
        mTypeEdit = findViewById(R.id.mTypeEdit);
        mDescribeName=findViewById(R.id.mDescribeName);
        mDescribe=findViewById(R.id.mDescribe);
        mUpdataLinear=findViewById(R.id.mUpdataLinear);
        mDel=findViewById(R.id.mDel);
        mDel.setOnClickListener(this);
        mUpdata=findViewById(R.id.mUpdata);
        mUpdata.setOnClickListener(this);
        mSave=findViewById(R.id.mSave);
        mSave.setOnClickListener(this);
    }

    private void initData(){
        title.setText(getExtras.getTitle());
        // A name other than the three cases matches nothing, so the labels keep their layout text
        // and both action areas keep their layout visibility.
        switch (getExtras.getmName()){
            case "job":
                mType.setText("公　　司：");
                mTypeEdit.setHint("请输入公司名");
                mDescribeName.setText("工作描述：");
                // Add mode hides mUpdataLinear and shows only mSave. Update mode does the reverse
                // and loads the stored entry so the form starts filled. A type that is neither
                // value changes no visibility.
                if (getExtras.getType().equals("add")){
                    mUpdataLinear.setVisibility(View.GONE);
                    mSave.setVisibility(View.VISIBLE);
                }else if (getExtras.getType().equals("update")){
                    mUpdataLinear.setVisibility(View.VISIBLE);
                    mSave.setVisibility(View.GONE);
                    getJobInfo();
                }
                break;
            case "school":
                mType.setText("职务名称：");
                mTypeEdit.setHint("请输入职务名称");
                mDescribeName.setText("职务描述：");
                if (getExtras.getType().equals("add")){
                    mUpdataLinear.setVisibility(View.GONE);
                    mSave.setVisibility(View.VISIBLE);
                }else if (getExtras.getType().equals("update")){
                    mUpdataLinear.setVisibility(View.VISIBLE);
                    mSave.setVisibility(View.GONE);
                    getSchoolJob();
                }
                break;
            case "active":
                mType.setText("活动名称：");
                mTypeEdit.setHint("请输入活动名称");
                mDescribeName.setText("活动描述：");
                if (getExtras.getType().equals("add")){
                    mUpdataLinear.setVisibility(View.GONE);
                    mSave.setVisibility(View.VISIBLE);
                }else if (getExtras.getType().equals("update")){
                    mUpdataLinear.setVisibility(View.VISIBLE);
                    mSave.setVisibility(View.GONE);
                    getActive();
                }
                break;
        }

    }
    //根据id 查询志愿经历
    private void getActive() {
        // Looks up the activity entry by id and copies its dates, name and content into the views
        // and into mStartDate and mEndDate. Because of this, check() passes in update mode even if
        // the user never opens a picker. On fault or network error the callbacks do nothing, so
        // the form keeps its empty fields.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id",mId);
        NetApi.getActiveInfo(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getActiveInfo====","onSuccess====" + result);
                // getResult() supplies the entry, and its date strings are copied both to the
                // labels and to the fields that check() and the save builders read.
                ActiveInfoBean activeInfoBean = new Gson().fromJson(result, ActiveInfoBean.class);
                mStartTimeName.setText(activeInfoBean.getResult().getStartDate());
                mEndTimeName.setText(activeInfoBean.getResult().getEndDate());
                mTypeEdit.setText(activeInfoBean.getResult().getName());
                mDescribe.setText(activeInfoBean.getResult().getContent());
                mStartDate=activeInfoBean.getResult().getStartDate();
                mEndDate=activeInfoBean.getResult().getEndDate();
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //校内职务
    private void getSchoolJob() {
        // Same fill as for activities, but a school entry stores its title in jobName and its text
        // in jobDescribe.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id",mId);
        NetApi.getSchExpInfo(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getSchExpInfo====","onSuccess====" + result);
                SchoolExperienceInfoBean schoolExperienceInfoBean = new Gson().fromJson(result, SchoolExperienceInfoBean.class);
                mStartTimeName.setText(schoolExperienceInfoBean.getResult().getStartDate());
                mEndTimeName.setText(schoolExperienceInfoBean.getResult().getEndDate());
                mTypeEdit.setText(schoolExperienceInfoBean.getResult().getJobName());
                mDescribe.setText(schoolExperienceInfoBean.getResult().getJobDescribe());
                mStartDate=schoolExperienceInfoBean.getResult().getStartDate();
                mEndDate=schoolExperienceInfoBean.getResult().getEndDate();
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //工作经历
    private void getJobInfo() {
        // Job entries map companyName to the type input and content to the description; the dates
        // are stored the same way as for the other kinds.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id",mId);
        NetApi.getExpInfo(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getExpInfo====","onSuccess====" + result);
                JobExperienceInfoBean jobExperienceInfoBean = new Gson().fromJson(result, JobExperienceInfoBean.class);
                mStartTimeName.setText(jobExperienceInfoBean.getResult().getStartDate());
                mEndTimeName.setText(jobExperienceInfoBean.getResult().getEndDate());
                mTypeEdit.setText(jobExperienceInfoBean.getResult().getCompanyName());
                mDescribe.setText(jobExperienceInfoBean.getResult().getContent());
                mStartDate=jobExperienceInfoBean.getResult().getStartDate();
                mEndDate=jobExperienceInfoBean.getResult().getEndDate();
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }


    private void initTimePicker() {

        // selectedDate is the current time, so each picker opens on the current day.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 and month 11 are the first and last months.
        // The selectable range therefore covers whole years at both ends.
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        //时间选择器
        startTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the formatted string for validation and saving, and shows the same string
                // in the start label.
                mStartDate = getTime(date);
                mStartTimeName.setText(getTime(date));
            }

        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout replaces the library's own buttons, so the finish button must
                // call returnData, which hands the wheel's current date to onTimeSelect above.
                // Cancel only dismisses, leaving mStartDate unchanged.
                final TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView cancel = (TextView) v.findViewById(R.id.mCanale);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTime.returnData();
                        startTime.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.BLACK)
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.text_28))
                .setTextColorOut(getResources().getColor(R.color.text_7f))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xff282828)
                .setRangDate(startDate, endDate)
                .setDecorView(mRootView)
                .setOutSideCancelable(false)
                .build();

        // Same configuration as the start picker, but it writes mEndDate and mEndTimeName. Both
        // pickers share the same range and the same initial date.
        endTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mEndDate = getTime(date);
                mEndTimeName.setText(getTime(date));
            }

        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView cancel = (TextView) v.findViewById(R.id.mCanale);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData runs before dismiss so the chosen end date reaches
                        // onTimeSelect before the dialog closes.
                        endTime.returnData();
                        endTime.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.BLACK)
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.text_28))
                .setTextColorOut(getResources().getColor(R.color.text_7f))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xff282828)
                .setRangDate(startDate, endDate)
                .setDecorView(mRootView)
                .setOutSideCancelable(false)
                .build();

    }

    /**
     * Formats with a four-digit year, two-digit month and two-digit day joined by hyphens, so
     * every picked date string has the same fixed width. A new SimpleDateFormat is built on each
     * call using the default locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Only ACTION_DOWN is inspected. If the focused view is an EditText and the touch lands
     * outside it, the keyboard is hidden before normal dispatch, so the tap still reaches the view
     * that was touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拦截事件 文本框自动消失掉
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Routes non-down events the way Activity's default dispatch does: the window's views
        // first, then onTouchEvent when none consumes the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    // 判断是否为非操作区域
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch falls outside its box, and it
        // clears focus as a side effect. Any other focused view, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The box spans from the view's position in the window to that position plus its size.
            // For example, an input at (40, 300) sized 600 by 120 gives left 40, right 640, top
            // 300 and bottom 420. A tap at (100, 350) keeps focus, while a tap at (100, 500)
            // clears it.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a tap exactly on an edge, such as x equal to 40
            // above, counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留焦点
                return false;
            } else {
                //操作的布局位置 让当前文本框失去焦点和输入法。
                getCurrentFocus().clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read on every click, before the switch, so check and saveData see the
        // current text. The name is trimmed but the description is not, so a description made only
        // of spaces passes the emptiness test.
        typeName=mTypeEdit.getText().toString().trim();
        describeName=mDescribe.getText().toString();
        switch (v.getId()){
            case R.id.mStartTime:
                // Each picker stays open until finish or cancel is pressed, because outside taps
                // were made non-cancelable when it was built.
                startTime.show();
                break;
            case R.id.mEndTime:
                endTime.show();
                break;
            case R.id.mDel:
                delData();
                break;
            case R.id.mUpdata:
                // Update passes 2 and save passes 1, and both validate first. The number decides,
                // in each body builder, whether the stored id is sent.
                if (check()){
                saveData(2);
                }
                break;
            case R.id.mSave:
                if (check()){
                    saveData(1);
                    }
                break;
        }
    }

    /**
     * Each kind has its own delete endpoint. A name other than the three cases sends no request
     * and leaves the screen open.
     */
    private void delData() {
        switch (getExtras.getmName()) {
            case "job":
                delJob();
                break;
            case "school":
                delSchool();
                break;
            case "active":
                delActive();
                break;
        }
    }

    private void delJob() {
        Map<String, String> stringMap = new HashMap<>();
        // The id key differs by kind: expId here, and schExpId and activeId in the two methods
        // below.
        stringMap.put("expId",mId);
        NetApi.delExp(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The result code tells the caller which kind changed. It is set before finishing
                // so it is delivered as the activity closes. A failed request leaves the screen
                // open.
                setResult(801);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    private void delSchool() {
        Map<String, String> stringMap = new HashMap<>();
        // School entries are deleted under schExpId; success reports 802, the same code that a
        // school save uses.
        stringMap.put("schExpId",mId);
        NetApi.delSchExp(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                setResult(802);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    private void delActive() {
        Map<String, String> stringMap = new HashMap<>();
        // Activity entries are deleted under activeId; success reports 803, matching active().
        stringMap.put("activeId",mId);
        NetApi.delActive(stringMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                setResult(803);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: start
     * date, end date, date order, then the kind's name and description. A name other than the
     * three cases skips the name and description checks.
     */
    private boolean check(){
        if (TextUtils.isEmpty(mStartDate)){
            Toast.makeText(ExperienceActivity.this,"请选择开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEndDate)){
            Toast.makeText(ExperienceActivity.this,"请选择结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        // The two date strings are passed start first. When TimeFormat.isDateOneBigger returns
        // false for that pair, saving is blocked with the message that the end must be later.
        if (!TimeFormat.isDateOneBigger(mStartDate,mEndDate)){
            Toast.makeText(ExperienceActivity.this,"结束时间必须晚于开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        switch (getExtras.getmName()) {
            case "job":
                if (TextUtils.isEmpty(typeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入公司名称",Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(describeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入工作描述",Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case "school":
                if (TextUtils.isEmpty(typeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入校内职务名称",Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(describeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入校内职务描述",Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case "active":
                if (TextUtils.isEmpty(typeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入活动名称",Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(describeName)){
                    Toast.makeText(ExperienceActivity.this,"请输入活动描述",Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * i is the mode handed to each builder, 1 for a new entry and 2 for an update. A name outside
     * the three cases sends nothing.
     */
    private void saveData(int i) {
        switch (getExtras.getmName()) {
            case "job":
                job(i);
                break;
            case "school":
                school(i);
                break;
            case "active":
                active(i);
                break;
        }
    }

    //志愿经历——新增志愿经历、修改志愿经历
    private void active(int i) {
        Map<String, Object> stringMap = new HashMap<>();
        // An id is added only for modes 2 and 3. A mode-1 request therefore carries no id, and a
        // mode-2 request names the stored entry.
        if (i==2||i==3){
            stringMap.put("id",mId);
        }
        stringMap.put("startDate", mStartDate);
        stringMap.put("endDate", mEndDate);
        stringMap.put("name", typeName);
        stringMap.put("content", describeName);
        // studentId comes from the stored USER_ID preference, not from the intent extras.
        stringMap.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
        Gson gson = new Gson();
        String strEntity = gson.toJson(stringMap);
        // The map is sent as a UTF-8 JSON body. For an update it holds id, startDate, endDate,
        // name, content and studentId, in no fixed order, because HashMap keeps no insertion
        // order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        NetApi.saveActive(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveActive==","onSuccess" + result);
                // Saving and deleting an activity both report 803, so the caller sees the same
                // code for either change.
                setResult(803);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("saveActive==","onFault" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //校内职务——新增校内职务、修改校内职务
    private void school(int i) {
        // Same body shape as active(), with jobName and jobDescribe as the text keys, sent to
        // saveSchExp. Success sets 802.
        Map<String, Object> stringMap = new HashMap<>();
        if (i==2||i==3){
            stringMap.put("id",mId);
        }
        stringMap.put("startDate", mStartDate);
        stringMap.put("endDate", mEndDate);
        stringMap.put("jobName", typeName);
        stringMap.put("jobDescribe", describeName);
        stringMap.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
        Gson gson = new Gson();
        String strEntity = gson.toJson(stringMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        NetApi.saveSchExp(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveSchExp==","onSuccess" + result);
                setResult(802);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("saveSchExp==","onFault" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("saveSchExp==","onNetError" + msg);
            }
        }));
    }

    //工作经历——新增工作经历、修改工作经历
    private void job(int i) {
        // Job entries use companyName and content as the text keys and are sent to saveExp.
        // Success sets 801, the same code as delJob.
        Map<String, Object> stringMap = new HashMap<>();
        if (i==2||i==3){
            stringMap.put("id",mId);
        }
        stringMap.put("startDate", mStartDate);
        stringMap.put("endDate", mEndDate);
        stringMap.put("companyName", typeName);
        stringMap.put("content", describeName);
        stringMap.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
        Gson gson = new Gson();
        String strEntity = gson.toJson(stringMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        NetApi.saveExp(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveExp===","onSuccess===" + result);
                setResult(801);
                ActivityCollector.finishActivity(ExperienceActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("saveExp===","onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("saveExp===","onNetError===" + msg);
            }
        }));
    }
}
