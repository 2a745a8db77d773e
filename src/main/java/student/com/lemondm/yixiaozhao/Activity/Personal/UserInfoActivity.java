/*
 * Shows and edits the signed-in user's profile, taking a student or teacher path chosen by
 * AccountManager.INSTANCE.isStudent(). On create, the views are bound, the profile is fetched with
 * getStu or getTea, and the birthday and graduation pickers are built. Each resume runs
 * loadRCWData, which for FKY accounts preloads rcwInfo and decides whether the sync button shows.
 * Editable values live in stuMap or TeaMap. The fetch fills them, and the pickers and
 * onActivityResult (from the chooser screens) update them, until mOK posts the map as JSON. An
 * avatar change runs through a permission check, then Matisse selection, UCrop cropping, a server
 * upload and a chat-avatar update.
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.student.yxzjob.library.util.YxzDataBus;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Activity.Other.ChooseIdActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.DialogActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.RCWInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.User.ChangePhoneActivity;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean;
import student.com.lemondm.yixiaozhao.Bean.RCWStudentResumeInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GifSizeFilter;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GlideImageEngine;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.RCWUtils;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * Registers itself as the click listener for every tappable row, so one onClick dispatches on view
 * id. Results from the chooser screens come back through the single onActivityResult.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mOK;
    private CircleImageView mUserAvatar;
    private View mRightBtn;
    private TextView mUserNameText;
    //姓名
    private TextView mSchoolNameText;
    //学校
    private TextView mStudentIdText;
    //学号
    private TextView mEducationText;
    //学历
    private TextView mMajorText;
    //专业
    private TextView mSexText;
    //性别
    private TextView mBirthdayText;
    //生日
    private TextView mPhoneText;
    //手机号
    private EditText mEmailText;
    //邮箱
    private int REQUEST_CODE_ACTIVITY = 666;
    /**
     * Request code for the Matisse picker. onActivityResult tests it first; the later crop result
     * is recognised by UCrop.REQUEST_CROP instead.
     */
    private int REQUEST_CODE_CHOOSE = 999;
    private TextView mGraduationText;//毕业时间
    private TextView mCollegeNameText;//学院
    private TimePickerView pvTime;//生日
    private TimePickerView GraduationTime;//毕业时间

    /**
     * For REQUEST_CODE_ACTIVITY results, onActivityResult switches on these as result codes, not
     * request codes, to tell which field came back. COLLEGE is 1003, outside the 100–103 run of
     * the others.
     */
    public static final int SCHOOL = 100;//学校
    public static final int EDUCITION = 101;//学历
    public static final int MAJOR = 102;//专业
    public static final int SEX = 103;//性别
    public static final int COLLEGE = 1003;//学院
    /**
     * Sent to DialogActivity through IntentExtras.setSelected as the initial selection for the
     * education and sex dialogs.
     */
    private int eductionSelected = 0;
    private int sexSelected = 0;
    /**
     * Assigned in getStu's success callback and null until then. savaStu reads getRealname from it
     * in the FKY branch, so it reflects the fetched name rather than the text view.
     */
    private NewUserInfoBean.ResultBean userInfo;
    /**
     * Body of the student save. getStu seeds every key from the fetched profile. The pickers and
     * onActivityResult then overwrite single keys, and email is refreshed from the EditText just
     * before savaStu.
     */
    private Map<String, String> stuMap = new HashMap<>();//学生信息
    /**
     * Body of the teacher save, holding only departId, email and userId. A college result updates
     * departId here as well as in stuMap.
     */
    private Map<String, String> TeaMap = new HashMap<>();//老师信息
    /**
     * Ids of the current school and college. The college chooser needs schoolId and the major
     * chooser needs collegeId; an empty value stops onClick with a toast instead of opening the
     * chooser.
     */
    private String schoolId, collegeId;//临时存储学校和学院id
    private RelativeLayout mView;
    private View mOtherInfo;
    /**
     * Set by getStu from the school id and again by loadRCWData from the bean, whichever runs
     * last. It gates the extra checks in savaStu, the resume sync after saving, and the mRightBtn
     * action.
     */
    private boolean isFKY = false;
    /**
     * Filled asynchronously by getCurStuResumeInfo in loadRCWData. While it is null, an FKY
     * student cannot save because savaStu asks them to complete other info first.
     */
    RCWStudentResumeInfoBean.Result rcwInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // initView must come first. The pickers use mView as their decor view, and the fetch
        // callbacks write into views bound here.
        initView();
        initData();
        initTimePicker();
        initGraduationTimePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from RCWInfoActivity or another screen refreshes
        // rcwInfo and the sync button state.
        loadRCWData();
    }

    private void initView() {
        TextView stateBar = findViewById(R.id.state_bar);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // On API levels above KITKAT the placeholder is shown and given the status bar height from
        // UIUtils, pushing the title bar below the status bar. On older levels it keeps its layout
        // visibility.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            stateBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = stateBar.getLayoutParams();
            layoutParams.height = UIUtils.getStatusBarHeight(this);
            stateBar.setLayoutParams(layoutParams);
        }
        TextView tv = findViewById(R.id.mTitle);
        tv.setText("我的资料");
        mUserAvatar = findViewById(R.id.mUserAvatar);
        mRightBtn = findViewById(R.id.mRightBtn);
        // Hidden at start. Only checkIsSync shows it, when the resume is complete but not yet
        // synced.
        mRightBtn.setVisibility(View.GONE);
        mRightBtn.setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
        mUserNameText = findViewById(R.id.mUserNameText);
        LinearLayout mSchoolNameLayout = findViewById(R.id.mSchoolName);
        mSchoolNameLayout.setOnClickListener(this);
        mSchoolNameText = findViewById(R.id.mSchoolNameText);
        // Both school ids get listeners, but onClick returns at once for them, so the school
        // cannot be changed from this screen.
        mSchoolNameText.setOnClickListener(this);
        LinearLayout mStudentIdLayout = findViewById(R.id.mStudentId);
        mStudentIdText = findViewById(R.id.mStudentIdText);
        LinearLayout mEducationLayout = findViewById(R.id.mEducation);
        mEducationLayout.setOnClickListener(this);
        mEducationText = findViewById(R.id.mEducationText);
        mEducationText.setOnClickListener(this);
        LinearLayout mMajorLayout = findViewById(R.id.mMajor);
        mMajorLayout.setOnClickListener(this);
        mMajorText = findViewById(R.id.mMajorText);
        mMajorText.setOnClickListener(this);
        LinearLayout mSexLayout = findViewById(R.id.mSex);
        mSexLayout.setOnClickListener(this);
        mSexText = findViewById(R.id.mSexText);
        mSexText.setOnClickListener(this);
        LinearLayout mBirthdayLayout = findViewById(R.id.mBirthday);
        mBirthdayLayout.setOnClickListener(this);
        mBirthdayText = findViewById(R.id.mBirthdayText);
        mBirthdayText.setOnClickListener(this);
        LinearLayout mPhoneLayout = findViewById(R.id.mPhone);
        mPhoneLayout.setOnClickListener(this);
        mPhoneText = findViewById(R.id.mPhoneText);
        // The email row has no click listener. Email is typed straight into mEmailText and read
        // back only when saving.
        LinearLayout mEmailLayout = findViewById(R.id.mEmail);
        mEmailText = findViewById(R.id.mEmailText);
        mView = findViewById(R.id.mView);
        mUserNameText.setClickable(false);
        mOK = (TextView) findViewById(R.id.mOK);
        mOK.setOnClickListener(this);

        LinearLayout mGraduationLayout = findViewById(R.id.mGraduation);//毕业时间
        mGraduationLayout.setOnClickListener(this);
        mGraduationText = findViewById(R.id.mGraduationText);

        LinearLayout mCollegeLayout = findViewById(R.id.mCollegeName);//学院
        mCollegeLayout.setOnClickListener(this);
        mCollegeNameText = findViewById(R.id.mCollegeNameText);
        mOtherInfo = findViewById(R.id.mOtherInfo);
        mOtherInfo.setOnClickListener(this);

        // Teachers hide the student-only rows. Their listeners stay attached, but GONE views
        // cannot receive taps, so only college, phone, email and avatar stay editable.
        if (!AccountManager.INSTANCE.isStudent()) {
            //老师
            mStudentIdLayout.setVisibility(View.GONE);
            mEducationLayout.setVisibility(View.GONE);//学历
            mMajorLayout.setVisibility(View.GONE);//专业
            mSexLayout.setVisibility(View.GONE);//性别
            mBirthdayLayout.setVisibility(View.GONE);//生日
            mGraduationLayout.setVisibility(View.GONE);//毕业时间
        }
    }

    private void initData() {
        if (AccountManager.INSTANCE.isStudent()) {
            getStu();
        } else {
            getTea();
        }
    }

    /**
     * Asks RCWUtils for the student's FKY status. The assignment inside the if both stores
     * bean.isFky() into isFKY and tests it, so a false bean clears a true value set by getStu.
     * When true, the resume-info request and checkIsSync start without waiting for each other.
     */
    private void loadRCWData() {
        RCWUtils.Companion.getStuInfo(bean -> {
            if (isFKY = bean.isFky()) {//预先获取数据
                NetApi.getCurStuResumeInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a successful response replaces rcwInfo. Failures fall through the
                        // empty handlers and leave the previous value, which may still be null.
                        RCWStudentResumeInfoBean rcwBean = new Gson().fromJson(result, RCWStudentResumeInfoBean.class);
                        rcwInfo = rcwBean.getResult();
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onNetError(String msg) {

                    }
                }));
                // Runs in parallel with the resume request above, so the button state does not
                // depend on rcwInfo having arrived.
                checkIsSync();
            }

            // The callback is a Kotlin function passed from Java, so the lambda returns null to
            // satisfy its return type. The other RCWUtils lambdas here do the same.
            return null;
        });
    }

    /**
     * Asks about sync state only when the resume counts as complete, then shows mRightBtn when not
     * synced and hides it when synced. An incomplete resume leaves the button as it was, hidden
     * unless an earlier check showed it.
     */
    private void checkIsSync() {
        RCWUtils.Companion.checkIsCompleteRCWResume(isComplete -> {
            MyLogUtils.e("RCW_TAG", "简历完善状态：" + isComplete);
            if (isComplete) {
                RCWUtils.Companion.checkIsSyncRCWResume(this, isSync -> {
                    mRightBtn.setVisibility(isSync ? View.GONE : View.VISIBLE);
                    return null;
                });
            }

            return null;
        });
    }

    /**
     * Fetches the student profile and, on success, fills the avatar, the text rows and stuMap, and
     * caches the school name. Failures are only logged, so the rows keep their layout defaults and
     * stuMap stays empty.
     */
    private void getStu() {
        NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getStuInfo===", "onSuccess====" + result);
                NewUserInfoBean userInfo = new Gson().fromJson(result, NewUserInfoBean.class);
                // Gender "1" picks the boy default head as the fallback image. Any other value,
                // null included, picks the girl one; the same rule sets the sex text below.
                if ("1".equals(userInfo.getResult().getGender())) {
                    ImageLoad.loadHeadImageIdentityErr(userInfo.getResult().getAvatarUrl(), mUserAvatar, R.drawable.yxz_student_defalut_head_boy);
                } else {
                    ImageLoad.loadHeadImageIdentityErr(userInfo.getResult().getAvatarUrl(), mUserAvatar, R.drawable.yxz_student_defalut_head_girl);
                }
                // True only for a student whose schoolId equals FKY_SCHOOL_ID. Calling equals on
                // the constant means a null schoolId gives false rather than throwing.
                isFKY = (RCWUtils.FKY_SCHOOL_ID.equals(userInfo.getResult().getSchoolId()) && AccountManager.INSTANCE.isStudent());
                // The field is set before loadRCWData runs, so a later FKY save can read the real
                // name from it.
                UserInfoActivity.this.userInfo = userInfo.getResult();
                // Runs again here, besides onResume, so the FKY check and resume preload also run
                // once the profile has arrived.
                loadRCWData();
                mOtherInfo.setVisibility(isFKY ? View.VISIBLE : View.GONE);
                mUserNameText.setText(userInfo.getResult().getRealname());
                mSchoolNameText.setText(userInfo.getResult().getSchoolName());
                mStudentIdText.setText(userInfo.getResult().getStudentId());
                mPhoneText.setText(userInfo.getResult().getMobile());
                mEmailText.setText(userInfo.getResult().getEmail());
                mBirthdayText.setText(userInfo.getResult().getBirthday());
                schoolId = userInfo.getResult().getSchoolId();
                collegeId = userInfo.getResult().getDepartId();
                mGraduationText.setText(userInfo.getResult().getGraduationTime());//毕业时间
                // An empty major or department name is shown as "不限". A null name is passed
                // straight to setText, so "" becomes "不限" but null leaves the row blank.
                mMajorText.setText("".equals(userInfo.getResult().getMajorName()) ? "不限" : userInfo.getResult().getMajorName());//专业
                mCollegeNameText.setText("".equals(userInfo.getResult().getDepartName()) ? "不限" : userInfo.getResult().getDepartName());//学院
                // Caches the school name in preferences under "userSchool". The teacher path
                // writes the same key.
                PrefUtils.setString(UserInfoActivity.this, "userSchool", userInfo.getResult().getSchoolName());
                // Maps the numeric code to a label, for example 3 → "本科" and 5 → "博士". A value
                // outside 1–5 matches no case and leaves the text as the layout set it.
                switch (userInfo.getResult().getEducationBackground()) {
                    case 1:
                        mEducationText.setText("不限");//不限
                        break;
                    case 2:
                        mEducationText.setText("专科");//专科
                        break;
                    case 3:
                        mEducationText.setText("本科");//本科
                        break;
                    case 4:
                        mEducationText.setText("硕士");//硕士
                        break;
                    case 5:
                        mEducationText.setText("博士");//博士
                        break;
                }
                if ("1".equals(userInfo.getResult().getGender())) {
                    mSexText.setText("男");
                } else {
                    mSexText.setText("女");
                }

                // Snapshot of the fetched values. The keys become the JSON field names in savaStu,
                // and educationBackground is turned into a string, for example 3 → "3".
                stuMap.put("birthday", userInfo.getResult().getBirthday());
                stuMap.put("departId", userInfo.getResult().getDepartId());
                stuMap.put("educationBackground", userInfo.getResult().getEducationBackground() + "");
                stuMap.put("email", userInfo.getResult().getEmail());
                stuMap.put("gender", userInfo.getResult().getGender());
                stuMap.put("majorId", userInfo.getResult().getMajorId());
                stuMap.put("studentId", userInfo.getResult().getStudentId());
                stuMap.put("userId", userInfo.getResult().getUserId());
                stuMap.put("graduationTime", userInfo.getResult().getGraduationTime());
                stuMap.put("realname", userInfo.getResult().getRealname());
                stuMap.put("schoolId", userInfo.getResult().getSchoolId());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getStuInfo===", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("getStuInfo===", "onNetError====" + msg);
            }
        }));
    }

    /**
     * Fetches the teacher profile and fills only the rows teachers keep, plus TeaMap. Besides the
     * school name, it also caches the school logo in preferences under "schoolLogo".
     */
    private void getTea() {
        NetApi.getTeacherInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeacherInfo===", "onSuccess====" + result);
                NewUserInfoBean userInfo = new Gson().fromJson(result, NewUserInfoBean.class);
                if ("1".equals(userInfo.getResult().getGender())) {
                    ImageLoad.loadHeadImageIdentityErr(userInfo.getResult().getAvatarUrl(), mUserAvatar, R.drawable.yxz_teacher_defalut_head_boy);
                } else {
                    ImageLoad.loadHeadImageIdentityErr(userInfo.getResult().getAvatarUrl(), mUserAvatar, R.drawable.yxz_teacher_defalut_head_girl);
                }
                // Teachers never see the other-info row, whatever their school.
                mOtherInfo.setVisibility(View.GONE);
                mUserNameText.setText(userInfo.getResult().getRealname());
                mSchoolNameText.setText(userInfo.getResult().getSchoolName());
                mPhoneText.setText(userInfo.getResult().getMobile());
                mEmailText.setText(userInfo.getResult().getEmail());
                schoolId = userInfo.getResult().getSchoolId();
                collegeId = userInfo.getResult().getDepartId();
                // Unlike the student path, the department name is shown as returned, with no "不限"
                // substitution for an empty value.
                mCollegeNameText.setText(userInfo.getResult().getDepartName());

                // Teachers can change only college and email, so this is all the teacher save
                // sends, together with userId.
                TeaMap.put("departId", userInfo.getResult().getDepartId());
                TeaMap.put("email", userInfo.getResult().getEmail());
                TeaMap.put("userId", userInfo.getResult().getUserId());

                PrefUtils.setString(UserInfoActivity.this, "userSchool", userInfo.getResult().getSchoolName());
                PrefUtils.setString(UserInfoActivity.this, "schoolLogo", userInfo.getResult().getSchoolLogo());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getTeacherInfo===", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("getTeacherInfo===", "onNetError====" + msg);
            }
        }));
    }

    /**
     * A fresh Intent and IntentExtras are built on every click. Cases that set a target break to
     * the shared tail, which attaches the extras and starts for result; cases that act on this
     * screen return before it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        IntentExtras intentExtras = new IntentExtras();
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityCollector.finishActivity(this);
                return;
            case R.id.mOtherInfo:
                // Opens RCWInfoActivity through the shared tail with empty extras, where the
                // FKY-only extra resume fields are edited.
                intent.setClass(this, RCWInfoActivity.class);
                break;
            case R.id.mRightBtn:
                // Sync is offered only to FKY students. RCWUtils prompts and syncs, and the button
                // is hidden only when the callback reports success.
                if (isFKY) {
                    //点同步简历信息
                    RCWUtils.Companion.tipSyncAndManualSync(this, isSuccess -> {
                        if (isSuccess) {
                            mRightBtn.setVisibility(View.GONE);
                        }
                        return null;
                    });
                }
                return;
            case R.id.mSchoolName://学校
            case R.id.mSchoolNameText:
                return;
            case R.id.mUserAvatar:
                // Checks permissions first; the image picker opens only after they are held or
                // granted.
                CheckStorePre();//检测权限
                return;
            case R.id.mBirthday:
            case R.id.mBirthdayText:
                chooseTime();
                return;
            case R.id.mGraduation://毕业时间
                // Only the graduation row's id is handled here, because mGraduationText has no
                // listener of its own; taps on it reach the row.
                GraduationTime.show();
                return;
            case R.id.mEducation://学历
            case R.id.mEducationText:
                intent.setClass(this, DialogActivity.class);
                intentExtras.setType("education");//学历
                intentExtras.setSelected(eductionSelected);
                intentExtras.setTitle("请选择学历");
                break;
            case R.id.mMajor://专业
            case R.id.mMajorText:
                // The major list is scoped to a college. For example, with collegeId "12",
                // ChooseIdActivity receives type "major" and mId "12".
                if (TextUtils.isEmpty(collegeId)) {
                    Toast.makeText(this, "请先选择学院", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent.setClass(this, ChooseIdActivity.class);
                    intentExtras.setType("major");//专业
                    intentExtras.setmId(collegeId);
                }
                break;
            case R.id.mSex://性别
            case R.id.mSexText:
                intent.setClass(this, DialogActivity.class);
                intentExtras.setType("sex");//性别
                intentExtras.setSelected(sexSelected);
                intentExtras.setTitle("请选择性别");
                break;
            case R.id.mPhone://手机号
                // Opens ChangePhoneActivity with type "change". The number shown is not updated
                // here when that screen returns.
                intent.setClass(this, ChangePhoneActivity.class);
                intent.putExtra("type", "change");
                break;
            case R.id.mCollegeName://学院
                // The college list is scoped to schoolId, which comes from the fetched profile
                // because school cannot be changed here.
                if (!TextUtils.isEmpty(schoolId)) {
                    intent.setClass(this, ChooseIdActivity.class);
                    intentExtras.setType("college");//学院
                    intentExtras.setmId(schoolId);
                } else {
                    Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.mOK:
                //保存
                if (AccountManager.INSTANCE.isStudent()) {
                    // Email is the one field not tracked while editing, so it is trimmed from the
                    // EditText into the map right before saving.
                    stuMap.put("email", mEmailText.getText().toString().trim());
                    savaStu(stuMap);
                } else {
                    TeaMap.put("email", mEmailText.getText().toString().trim());
                    savaTea(TeaMap);
                }
                return;
            default:
                break;
        }
        // Every chooser uses REQUEST_CODE_ACTIVITY. The returned result code, not the request
        // code, tells onActivityResult which field changed.
        intent.putExtra("extras", intentExtras);
        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
    }


    /**
     * Checks the student map, then posts it as JSON. A majorId of exactly "" is rejected for
     * everyone, which is the value set after a college change, so picking a new college forces a
     * new major. A null majorId passes this first check.
     */
    private void savaStu(Map<String, String> hashMap) {
        if ("".equals(hashMap.get("majorId"))) {
            showMessage("请选择专业");
            return;
        }
        // FKY students have stricter checks that run in order, and the first missing field stops
        // the save with its own prompt. For example, an empty birthday stops at "请选择出生年月" even if
        // graduationTime is also empty.
        if (isFKY) {
            if (StringUtils.isEmpty(hashMap.get("departId"))) {
                showMessage("请选择学院");
                return;
            }

            if (StringUtils.isEmpty(hashMap.get("majorId"))) {
                showMessage("请选择专业");
                return;
            }
            if (StringUtils.isEmpty(hashMap.get("educationBackground"))) {
                showMessage("请选择学历");
                return;
            }
            if (StringUtils.isEmpty(hashMap.get("gender"))) {
                showMessage("请选择性别");
                return;
            }
            if (StringUtils.isEmpty(hashMap.get("birthday"))) {
                showMessage("请选择出生年月");
                return;
            }
            if (StringUtils.isEmpty(hashMap.get("graduationTime"))) {
                showMessage("请选择毕业年份");
                return;
            }
            if (StringUtils.isEmpty(hashMap.get("email"))) {
                showMessage("请输入邮箱");
                return;
            }

            // A missing rcwInfo, or any listed resume field that is empty, blocks the save until
            // the other-info screen has been completed.
            if (rcwInfo == null || StringUtils.isEmpty(rcwInfo.getAac058()) || StringUtils.isEmpty(rcwInfo.getAac002())
                    || StringUtils.isEmpty(rcwInfo.getAac005()) || StringUtils.isEmpty(rcwInfo.getAac009())
                    || StringUtils.isEmpty(rcwInfo.getAac010()) || StringUtils.isEmpty(rcwInfo.getAab299())
                    || StringUtils.isEmpty(rcwInfo.getAcb239()) || StringUtils.isEmpty(rcwInfo.getAcc217())
                    || StringUtils.isEmpty(rcwInfo.getAac015()) || StringUtils.isEmpty(rcwInfo.getBac014())
                    || StringUtils.isEmpty(rcwInfo.getAcc216()) || StringUtils.isEmpty(rcwInfo.getAca111())
                    || StringUtils.isEmpty(rcwInfo.getAcc01y())
            ) {
                showMessage("请完善其他信息后再保存");
                return;
            }

            // The name check reads the fetched profile, not mUserNameText, and runs only after all
            // the resume fields above are present.
            if (rcwInfo != null && StringUtils.isEmpty(userInfo.getRealname())) {
                showMessage("请输入姓名后再保存");
                return;
            }

        }

        // Gson turns the String map into a flat JSON object whose field names are the map keys.
        String jsonStr = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        NetApi.saveStuInfo(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveStuInfo===", "onSuccess===" + result);
                // For FKY students the success toast waits for the resume sync callback and
                // appears whether or not the sync worked; the sync button hides only when it did.
                if (isFKY) {
                    RCWUtils.Companion.syncRCWResume(UserInfoActivity.this, isSync -> {
                        UserInfoActivity.this.showMessage("保存成功");
                        if (isSync) {
                            mRightBtn.setVisibility(View.GONE);
                        }

                        return null;
                    });
                } else {
                    UserInfoActivity.this.showMessage("保存成功");
                }
                // Mirrors the displayed name into the JMessage nickname when a chat user is logged
                // in. The update result is ignored, so a failure there does not affect the profile
                // save.
                UserInfo myinfo = JMessageClient.getMyInfo();
                if (myinfo != null) {
                    myinfo.setNickname(mUserNameText.getText().toString().trim());
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myinfo, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                        }
                    });
                }
                //更新用户信息
                YxzDataBus.INSTANCE
                        .with("LoginStatusUserFragment")
                        .postStickyData("");
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("saveStuInfo===", "onFault===" + errorMsg);
                // Fault messages are parsed as a JSON NetErrorBean, and its message is shown to
                // the user.
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("saveStuInfo===", "onNetError===" + msg);
                showMessage("保存失败");
            }
        }));
    }


    /**
     * Posts TeaMap as JSON with no checks, since a teacher can only change departId and email.
     */
    private void savaTea(Map<String, String> hashMap) {

        String jsonStr = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        NetApi.saveTeaInfo(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("saveTeaInfo===", "onSuccess===" + result);
                showMessage("保存成功");
                //更新用户信息
                YxzDataBus.INSTANCE
                        .with("LoginStatusUserFragment")
                        .postStickyData("");

            }

            @Override
            public void onFault(String errorMsg) {
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(netErrorBean.getMessage());
            }

            @Override
            public void onNetError(String msg) {
                showMessage("保存失败");
            }
        }));
    }


    /**
     * The picker is built once in onCreate and reused, so it reopens showing the last scrolled
     * date.
     */
    private void chooseTime() {
        pvTime.show();
    }


    /**
     * Opens Matisse for a single image in portrait, with camera capture saved under the app's file
     * provider authority. The selection comes back to onActivityResult under REQUEST_CODE_CHOOSE,
     * and the two listeners only log.
     */
    private void chooseImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(

                        new CaptureStrategy(true, "student.com.lemondm.yixiaozhao.fileprovider", "img"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)
                .imageEngine(new GlideImageEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    MyLogUtils.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    MyLogUtils.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }


    /**
     * Result处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters. The picker result is tested first, then a successful crop, then a
        // crop error (whatever the request code), and last the chooser results, which need
        // non-null data.
        super.onActivityResult(requestCode, resultCode, data);
        //选择头像返回的结果
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                // maxSelectable(1) means the list holds one path, and the first is taken.
                String imagePath = Matisse.obtainPathResult(data).get(0);
                File file = new File(imagePath);
                UCrop.Options options = new UCrop.Options();
                //是否隐藏底部容器，默认显示
                options.setHideBottomControls(true);
                options.setToolbarColor(Color.parseColor("#FDCC14"));//设置标题栏颜色
                options.setStatusBarColor(Color.parseColor("#FDCC14"));//设置状态栏颜色
                options.setFreeStyleCropEnabled(true);//是否能调整裁剪框
                options.setToolbarTitle("剪裁");//设置标题字
                // A 1:1 ratio makes the cropped avatar square.
                options.withAspectRatio(1, 1);//设置图片显示比例
                options.setCompressionQuality(75);
                options.setFreeStyleCropEnabled(false);
                // The crop is written to the cache directory, with the current millisecond count
                // prefixed to the original name. For example, photo.jpg becomes "123photo.jpg", so
                // cropping the same file twice gives two different names. withMaxResultSize caps
                // the output at 300×300.
                UCrop.of(Uri.parse("file://" + imagePath), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + file.getName())))
                        .withOptions(options)
                        .withMaxResultSize(300, 300)
                        .start(context);
            }
        }
        //剪裁返回的结果
        else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped file is shown at once from its local path, uploaded to the server for
            // the current role, and also set as the chat avatar when a JMessage user is logged in.
            Uri uri = UCrop.getOutput(data);
            String cutPath = uri.getPath();
            ImageLoad.loadImage("file://" + cutPath, mUserAvatar);
            uploadUserAvatar(cutPath);
            if (JMessageClient.getMyInfo() != null) {
                File fileInput = new File(cutPath);
                JMessageClient.updateUserAvatar(fileInput, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                    }
                });
            }
        }
        //剪裁出错
        else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            showMessage("图片获取失败");
        } else if (requestCode == REQUEST_CODE_ACTIVITY && data != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            IntentExtras intentExtras = (IntentExtras) data.getSerializableExtra("extras");
            switch (resultCode) {
                case SCHOOL://学校
                    hashMap.put("schoolId", intentExtras.getmId());
                    break;
                case COLLEGE://学院
                    // A new college updates departId in both maps and collegeId, then resets the
                    // major label to a prompt and majorId to "". savaStu rejects that "" until a
                    // major is chosen for the new college.
                    stuMap.put("departId", intentExtras.getmId());
                    TeaMap.put("departId", intentExtras.getmId());
                    collegeId = intentExtras.getmId();
                    mCollegeNameText.setText(intentExtras.getmName());
                    mMajorText.setText("请选择专业");
                    stuMap.put("majorId", "");
                    break;
                case MAJOR://专业
                    mMajorText.setText(intentExtras.getmName());
                    // Only stuMap is updated, since teachers have no major.
                    stuMap.put("majorId", intentExtras.getmId());
                    break;
                case EDUCITION://学历
                    hashMap.put("educationBackground", intentExtras.getmId());
                    // The education id is stored as a string in stuMap and its name goes to the
                    // label. eductionSelected is not changed here.
                    stuMap.put("educationBackground", intentExtras.getmId());
                    mEducationText.setText(intentExtras.getmName());
                    break;
                case SEX://性别
                    hashMap.put("sex", intentExtras.getmId());
                    mSexText.setText(intentExtras.getmName());
                    // The sex choice is stored under the "gender" key that the save body uses. The
                    // default avatar chosen by gender is not recomputed here.
                    stuMap.put("gender", intentExtras.getmId());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Uploads the file as a multipart form part named "file" with its own file name, to the
     * student or teacher endpoint. Success posts a sticky empty value on the
     * "LoginStatusUserFragment" channel, as the saves do; either failure shows the same toast.
     */
    public void uploadUserAvatar(String uri) {
        File file = new File(uri);
        // MultipartBody.FORM is the media type given to the file part's body.
        RequestBody requestBody = MultipartBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        if (AccountManager.INSTANCE.isStudent()) {
            NetApi.newAvatar(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    //更新用户信息
                    YxzDataBus.INSTANCE
                            .with("LoginStatusUserFragment")
                            .postStickyData("");
                }

                @Override
                public void onFault(String errorMsg) {
                    showMessage("头像上传失败");
                }

                @Override
                public void onNetError(String msg) {
                    showMessage("头像上传失败");
                }
            }));
        } else {
            NetApi.teaAvatar(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    //更新用户信息
                    YxzDataBus.INSTANCE
                            .with("LoginStatusUserFragment")
                            .postStickyData("");
                }

                @Override
                public void onFault(String errorMsg) {
                    showMessage("头像上传失败");
                }

                @Override
                public void onNetError(String msg) {
                    showMessage("头像上传失败");
                }
            }));
        }

    }

    /**
     * Builds the birthday picker once. Calendar months are zero-based, so 0 and 11 set the range
     * from the first day of the start year to the last day of the end year, and it opens on today.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.set(1990, 0, 1);
        Calendar mEndCalendar = Calendar.getInstance();
        mEndCalendar.set(2030, 11, 31);
        // Formats the chosen date as yyyy-MM-dd once for the label and once for stuMap, so both
        // hold the same 10-character string.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime(date);
                mBirthdayText.setText(getTime(date));
                stuMap.put("birthday", getTime(date));
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView mCancel = (TextView) v.findViewById(R.id.mCanale);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.BLACK)
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.text_28))//设置中间的色
                .setTextColorOut(getResources().getColor(R.color.text_7f))//设置两侧的色
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xFF282828)
                .setRangDate(mStartCalendar, mEndCalendar)//起始终止年月日设定
                .setDecorView(mView)
                .setOutSideCancelable(false)
                .build();

    }

    /**
     * Builds the graduation picker, with the same range and layout handling as the birthday picker
     * but only the year wheel shown.
     */
    private void initGraduationTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.set(1990, 0, 1);
        Calendar mEndCalendar = Calendar.getInstance();
        mEndCalendar.set(2030, 11, 31);
        GraduationTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the year is kept, as four digits, both on the label and under
                // graduationTime in stuMap.
                getgrTime(date);
                mGraduationText.setText(getgrTime(date));
                stuMap.put("graduationTime", getgrTime(date));
            }
        }).setLayoutRes(R.layout.pickerview_graduation_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView mCancel = (TextView) v.findViewById(R.id.mCanale);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData triggers the onTimeSelect above before the dialog closes.
                        GraduationTime.returnData();
                        GraduationTime.dismiss();
                    }
                });
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GraduationTime.dismiss();
                    }
                });


            }
        }).setType(new boolean[]{true, false, false, false, false, false})//年月日时分秒 的显示与否
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.BLACK)
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.text_28))//设置中间的色
                .setTextColorOut(getResources().getColor(R.color.text_7f))//设置两侧的色
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(0xFF282828)
                .setRangDate(mStartCalendar, mEndCalendar)//起始终止年月日设定
                .setDecorView(mView)
                .setOutSideCancelable(false)

                .build();

    }

    /**
     * Builds a new SimpleDateFormat on each call, in the default locale and time zone, and returns
     * a date such as "YYYY-MM-DD" with zero-padded month and day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns only the four-digit year of the date.
     */
    private String getgrTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }


    /**
     * On each ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the
     * touch lands outside it, then dispatches normally. Other actions go to the window first and
     * fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The window token comes from the focused view, which isShouldHideInput has
                    // just unfocused.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v     Focused包含Focused视图的输入事件 （当前获得焦点可输入的View）
     * @param event 可获取点击屏幕的位置
     * @return true代表为获得焦点为EditText，false则相反
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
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
                // Clearing focus is a side effect of this check, so the caret leaves the email
                // field before the keyboard is hidden.
                getCurrentFocus().clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the picker directly when storage and camera permissions are already held; otherwise
     * requests them through XXPermissions.
     */
    private void CheckStorePre() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (XXPermissions.hasPermission(this, permissions)) {
            chooseImage();

        } else {
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                            // Opens the picker from the grant callback, so the first tap after
                            // granting continues straight to image selection.
                            chooseImage();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true, the app's permission screen is opened through
                            // startPermissionActivity; otherwise only a toast is shown and the
                            // picker stays closed.
                            if (quick) {
                                XXPermissions.startPermissionActivity(UserInfoActivity.this);
                            } else {

                                showMessage("您未同意授权文件读取权限");
                            }
                        }
                    });
        }
    }

    private void upUserInfo(Map<String, String> hashMap) {
    }

}
