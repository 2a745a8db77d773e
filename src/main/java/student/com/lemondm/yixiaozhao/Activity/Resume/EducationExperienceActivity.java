/*
 * Lets the student add a new education entry, or edit or delete an existing one, depending on the
 * type carried in the "extras" IntentExtras. In update mode, getEducation loads the entry by id
 * and fills both the views and the fields mStartDate, mEndDate, schoolName, majorName and
 * eductionId. The two date pickers and the result from DialogActivity later overwrite those same
 * fields. Save and update both run check() first, and saveData then posts the fields as JSON. A
 * successful save, update or delete sets result code 804 before the screen finishes. A tap outside
 * a focused EditText hides the soft keyboard.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.content.Context;
import android.content.Intent;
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
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import com.student.yxzjob.library.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Activity.Other.DialogActivity;
import student.com.lemondm.yixiaozhao.Bean.EducationInfoBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.RCWUtils;
import student.com.lemondm.yixiaozhao.Utils.TimeFormat;
import student.com.lemondm.yixiaozhao.View.ScrollEditText;

/**
 * 作用：教育经历
 */
public class EducationExperienceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mStartTimeName;
    private TextView mEndTimeName;
    private EditText mSchoolName;
    private EditText mMajorName;
    private TextView mEducationName;
    private ScrollEditText mDescribe;
    private LinearLayout mUpdataLinear;
    private TextView mSave;

    /**
     * There are two separate pickers, both built once in initTimePicker. Each one writes only its
     * own date field and its own label.
     */
    private TimePickerView startTime;
    private TimePickerView endTime;

    private RelativeLayout mRootView;

    /**
     * Holds the education level as a string and is sent as educationBackground. It is filled from
     * the loaded entry or from the chooser result, and it stays empty until one of those runs.
     */
    private String eductionId = "";//学历ID

    /**
     * Read once in onCreate. Its type decides add versus update mode, and its mId is the entry id
     * used by load, delete and update.
     */
    private IntentExtras getExtras;
    private String mId;

    /**
     * These are the result codes onActivityResult matches for request 100. 0x00065 is 101 and
     * 0x00066 is 102.
     */
    public static final int EDUCITION_CHOOSE = 0x00065;
    public static final int MAJOR_CODE = 0x00066;

    /**
     * Sent to the chooser as its selected value and replaced by the selection it returns. It
     * starts at 0.
     */
    private int eductionSelected = 0;
    private String schoolName;
    private String majorName;
    /**
     * Set only from a MAJOR_CODE result. saveData sends majorName, not this value.
     */
    private String majorId = "";

    /**
     * These hold yyyy-MM-dd text from getTime or from the loaded entry. They are null until one of
     * those sets them, and check() reports that case as missing.
     */
    private String mStartDate,mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_experience);

        // The caller must pass this extra. It has to be read before initData, which switches on
        // getType() and uses mId.
        getExtras = (IntentExtras) getIntent().getSerializableExtra("extras");
        mId = getExtras.getmId();

        // The order matters. initData writes into views, so initView must run first, and
        // initTimePicker needs mRootView from initView.
        initView();
        initData();
        initTimePicker();



    }

    /**
     * 初始化view
     */
    private void initView() {

        mRootView = findViewById(R.id.mRootView);

        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("教育经历");

        LinearLayout mStartTime = findViewById(R.id.mStartTime);
        mStartTime.setOnClickListener(this);
        mStartTimeName = findViewById(R.id.mStartTimeName);

        LinearLayout mEndTime = findViewById(R.id.mEndTime);
        mEndTime.setOnClickListener(this);
        mEndTimeName = findViewById(R.id.mEndTimeName);

        mSchoolName = findViewById(R.id.mSchoolName);

        mMajorName = findViewById(R.id.mMajorName);

        LinearLayout mEducation = findViewById(R.id.mEducation);
        mEducation.setOnClickListener(this);
        mEducationName = findViewById(R.id.mEducationName);

        mDescribe = findViewById(R.id.mDescribe);


        mUpdataLinear = findViewById(R.id.mUpdataLinear);
        TextView mDel = findViewById(R.id.mDel);
        mDel.setOnClickListener(this);
        TextView mUpdata = findViewById(R.id.mUpdata);
        mUpdata.setOnClickListener(this);

        mSave = findViewById(R.id.mSave);
        mSave.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The add type shows only the save button. The update type shows the delete/update row and
        // loads the entry. Any other type changes neither view.
        switch (getExtras.getType()){
            case "add":
                mUpdataLinear.setVisibility(View.GONE);
                mSave.setVisibility(View.VISIBLE);
                break;
            case "update":
                mUpdataLinear.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.GONE);

                getEducation();

                break;
        }


    }

    /**
     * 获取教育经历信息
     */
    private void getEducation(){
        // The load request keys the entry as id, while delEdu sends the same value as eduId.
        Map<String,String> map = new HashMap<>();
        map.put("id",mId);

        NetApi.getEduInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                MyLogUtils.e("getEduInfo===","onSuccess====="+result);
                EducationInfoBean eductionInfo = new Gson().fromJson(result,EducationInfoBean.class);


                // The views and the state fields are filled together, so an update that never
                // opens a picker or the chooser still sends the loaded dates, school, major and
                // level.
                mStartTimeName.setText(eductionInfo.getResult().getStartDate());//开始时间
                mEndTimeName.setText(eductionInfo.getResult().getEndDate());//结束时间
                mSchoolName.setText(eductionInfo.getResult().getSchoolName());//学校名称
                schoolName = eductionInfo.getResult().getSchoolName();
                //技能描述
                mDescribe.setText(eductionInfo.getResult().getContent());


                mStartDate = eductionInfo.getResult().getStartDate();
                mEndDate = eductionInfo.getResult().getEndDate();
                majorName = eductionInfo.getResult().getMajor();

                // String concatenation turns the numeric level, for example 3, into the text "3"
                // that saveData sends back.
                eductionId = eductionInfo.getResult().getEducationBackground()+"";

                //教育背景
                if (eductionInfo.getResult().getEducationBackground() == 1){
                    mEducationName.setText("不限");
                }else if (eductionInfo.getResult().getEducationBackground() == 2){
                    mEducationName.setText("专科");
                }else if (eductionInfo.getResult().getEducationBackground() == 3){
                    mEducationName.setText("本科");
                }else if (eductionInfo.getResult().getEducationBackground() == 4){
                    mEducationName.setText("硕士");
                }else if (eductionInfo.getResult().getEducationBackground() == 5){
                    mEducationName.setText("博士");
                }

                mMajorName.setText(eductionInfo.getResult().getMajor());


            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String netError) {

            }
        }));



    }

    /**
     * 初始化TimePicker
     */
    private void initTimePicker(){

        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January and month 11 is December. Both
        // pickers allow the first day of 1990 through the last day of 2030, and both open on
        // today's date through calendar.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990,0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030,11,31);

        //时间选择器
        startTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                mStartDate = getTime(date);
                mStartTimeName.setText(getTime(date));
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. Finish must call returnData() to
                // deliver the date before dismissing. Cancel dismisses without changing
                // mStartDate.
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.mCanale);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTime.returnData();
                        startTime.dismiss();

                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTime.dismiss();
                    }
                });

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("","","","","","").setDividerColor(Color.BLACK)
                .setContentTextSize(16).setTextColorCenter(getResources().getColor(R.color.text_28))
                .setTextColorOut(getResources().getColor(R.color.text_7f))
                .setDate(calendar)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xFF282828)
                .setRangDate(startDate,endDate)
                .setDecorView(mRootView)
                .setOutSideCancelable(false)
                .build();


            //时间选择器
            endTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                mEndDate = getTime(date);
                mEndTimeName.setText(getTime(date));
                }
            }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView ivCancel = v.findViewById(R.id.mCanale);
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endTime.returnData();
                            endTime.dismiss();

                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endTime.dismiss();
                        }
                    });
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("","","","","","").setDividerColor(Color.BLACK)
                    .setContentTextSize(16).setTextColorCenter(getResources().getColor(R.color.text_28))
                    .setTextColorOut(getResources().getColor(R.color.text_7f))
                    .setDate(calendar)
                    .setLineSpacingMultiplier(1.8f)
                    .setDividerColor(0xFF282828)
                    .setRangDate(startDate,endDate)
                    .setDecorView(mRootView)
                    .setOutSideCancelable(false)
                    .build();

    }

    /**
     * Formats the date as year-month-day with zero padding, so month 9 day 1 prints as -09-01
     * after the year. This text is what check() compares and what saveData sends.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard. The event is still passed to super afterwards,
        // so the tap reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View view = getCurrentFocus();
            if (isShouldHideInput(view,ev)){
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null){
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent事件了
        if (getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the tap lies outside that view's
     * rectangle in the window. In that case it also clears the focus. For example, an EditText at
     * (40,200) sized 300x50 covers 40<x<340 and 200<y<250, so a tap at (100,300) clears focus and
     * returns true. The comparisons are strict, so a tap exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                getCurrentFocus().clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // The intent is built before the switch because only the education row falls through to
        // the launch below. Every other handled case returns early.
        Intent intent = new Intent();
        IntentExtras extras = new IntentExtras();
        switch (v.getId()){
            case R.id.mStartTime:
                startTime.show();
                return;
            case R.id.mEndTime:
                endTime.show();
                return;
            case R.id.mEducation://教育背景
                intent.setClass(EducationExperienceActivity.this, DialogActivity.class);
                extras.setType("education");
                extras.setSelected(eductionSelected);
                extras.setTitle("请选择学历");
                break;

            case R.id.mDel:
                delEdu();
                return;
            case R.id.mSave://保存
                // Code 1 saves a new entry. Code 2 also sends id, so the entry mId is the one
                // updated.
                if(check()){
                    saveData(1);
                }
                return;
            case R.id.mUpdata://更新
                if(check()){
                    saveData(2);
                }
                return;
            default:
                break;
        }
        // The choice comes back through onActivityResult with request code 100.
        intent.putExtra("extras", extras);
        startActivityForResult(intent, 100);
    }

    /**
     * 删除教育经历信息
     */
    private void delEdu() {
        // Deletes the entry whose id came in the extras. On success the screen finishes with the
        // same 804 result as a save.
        Map<String,String> map = new HashMap<>();
        map.put("eduId",mId);

        NetApi.delEdu(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                setResult(804);
                ActivityCollector.finishActivity(EducationExperienceActivity.this);

            }

            @Override
            public void onFault(String errorMsg) {
                // The fault text is parsed as JSON into NetErrorBean and its message is shown. The
                // screen stays open.
                Toast.makeText(EducationExperienceActivity.this,new Gson().fromJson(errorMsg,NetErrorBean.class).getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String netError) {
                Toast.makeText(EducationExperienceActivity.this,netError,Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * 保存数据
     */
    private void saveData(int code) {

        String description = mDescribe.getText().toString();//技能描述
        Map<String,String>  params = new HashMap<>();
        // Only codes 2 and 3 add id. The callers here pass 1 for save and 2 for update.
        if(code==2||code == 3){
            params.put("id",mId);
        }
        // check() has just refreshed schoolName and majorName. The dates come from the pickers or
        // the loaded entry. eductionId can still be empty if no level was loaded or chosen.
        params.put("startDate",mStartDate);
        params.put("endDate",mEndDate);
        params.put("schoolName",schoolName);
        params.put("major",majorName);
        params.put("educationBackground",eductionId);//教育背景
        //技能描述
        if (!TextUtils.isEmpty(description)){
            params.put("content",description);
        }

        // The student id is read from SPUtil under USER_ID each time a save runs.
        params.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
        String json = new Gson().toJson(params);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        NetApi.saveEdu(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveEdu====","onSuccess==="+result);

                // The result is set before the asynchronous student-info lookup, so it is in place
                // whichever branch finishes the screen. When the info reports isFky() true, the
                // résumé is synced first and the screen finishes in that callback. Otherwise,
                // including when bean is null, the screen finishes at once.
                setResult(804);
                RCWUtils.Companion.getStuInfo(bean->{
                    if (bean != null && bean.isFky()){
                        RCWUtils.Companion.syncRCWResume(EducationExperienceActivity.this, next->{
                            ActivityCollector.finishActivity(EducationExperienceActivity.this);
                            return null;
                        });
                    }else{
                        ActivityCollector.finishActivity(EducationExperienceActivity.this);
                    }
                    return null;
                });
            }

            // On a fault or a network error the screen stays open, and both cases are only logged.
            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("saveEdu====","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("saveEdu====","onNetError==="+netError);

            }
        }));

    }

    /**
     * 检查数据
     * @return
     */
    private boolean check() {

        // School and major are reread and trimmed here, replacing any values loaded by
        // getEducation. Only the two dates, their order and the school are required, so major may
        // be empty.
        schoolName = mSchoolName.getText().toString().trim();
        majorName = mMajorName.getText().toString().trim();
        if (TextUtils.isEmpty(mStartDate)){
            Toast.makeText(EducationExperienceActivity.this,"请选择开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mEndDate)){
            Toast.makeText(EducationExperienceActivity.this,"请选择结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        //检查时间大小
        if (!TimeFormat.isDateOneBigger(mStartDate,mEndDate)){
            Toast.makeText(EducationExperienceActivity.this,"结束时间必须晚于开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(schoolName)){
            Toast.makeText(EducationExperienceActivity.this,"请输入学校名称",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a null data intent are ignored.
        if (requestCode == 100 && data != null){
            IntentExtras extras = (IntentExtras) data.getSerializableExtra("extras");
            switch (resultCode){
                case EDUCITION_CHOOSE:
                    // The chooser's id becomes the level sent as educationBackground. Its selected
                    // value is kept in eductionSelected and passed on the next launch.
                    eductionId = extras.getmId();
                    MyLogUtils.e("per====",extras.getmId());
                    mEducationName.setText(extras.getmName());
                    eductionSelected = extras.getSelected();
                    break;
                case MAJOR_CODE:
                    majorId = extras.getmId();
                    mMajorName.setText(extras.getmName());
                    break;
            }
        }
    }
}
