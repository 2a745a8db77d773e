/*
 * Lets a student add, edit or delete one honor-certificate entry on a resume. onCreate reads an
 * IntentExtras under "extras": type "add" shows only the Save button, and "update" shows the
 * edit/delete row and loads the stored record for mId into the fields. The date picker fills
 * mDate. check() copies the two text fields into activeName and className and requires all three
 * values before saveData posts them as JSON. A successful delete or save sets result 805 and
 * finishes; tapping outside a focused EditText drops its focus and hides the keyboard.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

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

import student.com.lemondm.yixiaozhao.Bean.CertificateInfoBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class CertificateActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRootView;
    private TextView mTimeName;
    private EditText mActiveName, mClassName;
    private LinearLayout mUpdataLinear;//修改&&删除
    private TextView mSave;            //保存
    private IntentExtras getExtras;//传值
    /**
     * mDate is set only by the picker or by the loaded record, while activeName and className are
     * re-read from the fields in check(), so values typed after loading always win.
     */
    private String mId, mDate, activeName, className;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // The extras are dereferenced at once, so every launch of this screen must put an
        // IntentExtras under "extras" or onCreate throws.
        getExtras = (IntentExtras) getIntent().getSerializableExtra("extras");
        mId = getExtras.getmId();
        initView();
        initData();
        // The picker is built after initView because it uses mRootView as its decor view; built
        // earlier, it would get a null root.
        initTimePicker();
    }

    private void initView() {
        mRootView = findViewById(R.id.mRootView);
        TextView mTitle = findViewById(R.id.mTitle);
        LinearLayout mTime = findViewById(R.id.mTime);
        mTime.setOnClickListener(this);
        mTitle.setText("荣誉证书");
        mTimeName = findViewById(R.id.mTimeName);
        mActiveName = findViewById(R.id.mActiveName);
        mClassName = findViewById(R.id.mClassName);
        mUpdataLinear = findViewById(R.id.mUpdataLinear);
        TextView mDel = findViewById(R.id.mDel);
        mDel.setOnClickListener(this);
        TextView mUpdata = findViewById(R.id.mUpdata);
        mUpdata.setOnClickListener(this);
        mSave = findViewById(R.id.mSave);
        mSave.setOnClickListener(this);
    }

    private void initData() {
        // A type other than "add" or "update" matches no case, so nothing is loaded and the button
        // visibility stays as the layout defines it.
        switch (getExtras.getType()) {
            case "add":
                mUpdataLinear.setVisibility(View.GONE);
                mSave.setVisibility(View.VISIBLE);
                break;
            case "update":
                mUpdataLinear.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.GONE);
                getCertificate();
                break;
        }
    }

    private void getCertificate() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        // On fault or network error nothing is shown and the fields stay empty, so the user sees a
        // blank form in update mode.
        NetApi.getCertificateInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("resumeActivity====证书获取", result);
                CertificateInfoBean certificateInfo = new Gson().fromJson(result, CertificateInfoBean.class);
                mTimeName.setText(certificateInfo.getResult().getStartDate());
                mActiveName.setText(certificateInfo.getResult().getCertificateName());
                mClassName.setText(certificateInfo.getResult().getCertificateType());
                activeName = certificateInfo.getResult().getCertificateName();
                className = certificateInfo.getResult().getCertificateType();
                // Keeping the loaded date matters because check() reads only mDate for the time;
                // without it, updating a record whose date was not re-picked would be rejected.
                mDate = certificateInfo.getResult().getStartDate();
            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTime:
                pvTime.show();
                break;
            case R.id.mDel://删除
                delData();
                break;
            case R.id.mUpdata://修改
                // Type 2 makes saveData include the record id, while the Save branch passes 1,
                // which sends no id.
                if (check()) saveData(2);
                break;
            case R.id.mSave://保存
                if (check()) saveData(1);
                break;
        }
    }

    private void delData() {
        Map<String, String> map = new HashMap<>();
        map.put("certificateId", mId);
        NetApi.delCertificate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Delete and both save paths set the same result code 805, so the caller cannot
                // tell which change happened, only that one did.
                setResult(805);
                ActivityCollector.finishActivity(CertificateActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        }));
    }

    /**
     * Checks run in order date, activity name, award level; the first empty value shows its toast
     * and stops. TextUtils.isEmpty does not trim, so a field of only spaces passes.
     */
    private boolean check() {
        activeName = mActiveName.getText().toString();
        className = mClassName.getText().toString();

        if (TextUtils.isEmpty(mDate)) {
            Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(activeName)) {
            Toast.makeText(this, "请输入活动名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(className)) {
            Toast.makeText(this, "请输入奖项级别", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void saveData(int type) {
        Map<String, String> map = new HashMap<>();
        // Sending the id is what separates editing an existing certificate from creating a new one
        // through the same save call.
        if (type == 2 || type == 3) map.put("id", mId);
        map.put("startDate", mDate);
        map.put("certificateName", activeName);
        map.put("certificateType", className);
        // The student id comes from the value stored under "USER_ID"; if none is stored, the
        // request goes out with whatever the lookup returns.
        map.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
        // Gson turns the map into one flat JSON object whose keys are the map keys above, and that
        // object becomes the request body.
        String jsonData = new Gson().toJson(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        jsonData);
        NetApi.saveCertificate(requestBody,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("saveCertificate", "onSuccess===" + result);
                        setResult(805);
                        ActivityCollector.finishActivity(CertificateActivity.this);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        MyLogUtils.e("saveCertificate", "onFault===" + errorMsg);
                    }

                    @Override
                    public void onNetError(String msg) {
                        MyLogUtils.e("saveCertificate", "onNetError===" + msg);
                    }
                }));
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 select January and December, bounding the
        // wheel from the first day of the lower year to the last day of the upper one.
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted string is both stored for the request and shown, so the text the
                // user sees is exactly what is sent.
                mDate = getTime(date);
                mTimeName.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mWancheng = v.findViewById(R.id.tv_finish);
                        TextView mCanale = v.findViewById(R.id.mCanale);
                        mWancheng.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The custom layout replaces the library's own buttons, so the
                                // finish button must call returnData to fire onTimeSelect before
                                // closing; cancel only dismisses and leaves mDate unchanged.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        mCanale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示
                .setDividerColor(Color.BLACK)
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.text_28))//设置选中文本的颜色值
                .setTextColorOut(getResources().getColor(R.color.text_7f))//设置没有被选中文本的颜色
                .setDate(selectedDate)//设置当前时间
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xFF282828)
                .setRangDate(startDate, endDate)//设置起始时间
                .setDecorView(mRootView)
                .setOutSideCancelable(false)
                .build();
    }

    private String getTime(Date date) {
        // The yyyy-MM-dd pattern zero-pads month and day, so the seventh of March becomes
        // yyyy-03-07, the same shape as the startDate loaded from the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so the keyboard is hidden once per gesture and the
        // event still goes on to normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The window token of the focused field is used because
                    // hideSoftInputFromWindow needs the token of the window showing the keyboard.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Events other than the press go to the window first and fall back to the activity's
        // onTouchEvent only if no view consumed them.
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive and compare window coordinates of the touch with the field's
            // window position. For a field at left 40, top 300, size 600 by 120, a touch at (100,
            // 350) is inside and returns false; one at (100, 500) is outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Focus is cleared here, before the caller hides the keyboard, so the field also
                // loses its cursor and a later tap has to focus it again.
                getCurrentFocus().clearFocus();
                return true;
            }
        }
        return false;
    }
}
