/*
 * Shows the personal tab: a header with the signed-in user's avatar, name, school and details,
 * plus rows that open other screens. initView looks up the views and registers this fragment as
 * their click listener. onResume then calls initData, which uses AccountManager to choose the
 * student or teacher path and starts getStuInfo or getTeaInfo. Each network callback parses the
 * JSON reply with Gson into NewUserInfoBean, fills the header views and saves school details into
 * PrefUtils. The scan button passes through a runtime permission check before the QR capture
 * screen opens.
 */
package student.com.lemondm.yixiaozhao.Fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.AboutUsActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.CollectActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.InviteActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.SettingActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.UserInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.MyWalletActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity;
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.QRCode.activity.CaptureActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.Utils.qimo.MoorWebCenter;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogStarQuestion;
import student.com.lemondm.yixiaozhao.View.StarLinearLayout;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * Most rows are routed through onClick via the ids wired in initView. The wallet row and the
 * customer-service icon instead get lambdas in initData.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    private TextView mStudentId;
    private LinearLayout mResumeLin;
    private LinearLayout mCollect;
    private LinearLayout mWallet;
    private CircleImageView mUserHead;
    /**
     * Holds the star rating. It is shown only for students whose reply carries an evaluation
     * score.
     */
    private StarLinearLayout mStar;
    private TextView mStarName;
    private LinearLayout mStarLin;
    private ImageView mSchoolLogoImg;
    private TextView mSchoolNameText;
    private TextView textLine1;
  private TextView textLine2;
  private ImageView mIvSchoolQrCode;
    private ImageView mIvKefu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(mView);
        return mView;
    }

    /**
     * Gender icon. It is hidden for non-students and set to a boy or girl drawable from the
     * student reply.
     */
    private ImageView mUserSex;


    /**
     * Must run before initData, since initData and the network callbacks use the fields assigned
     * here without null checks.
     */
    private void initView(View mView) {
        RelativeLayout mTop = mView.findViewById(R.id.mTop);
        TextView statebar = mView.findViewById(R.id.state_bar);
        LinearLayout mUserInfo = mView.findViewById(R.id.mUserInfo);
        mUserInfo.setOnClickListener(this);
        mUserHead = mView.findViewById(R.id.mUserHead);
        mUserHead.setOnClickListener(this);
        mUserSex = mView.findViewById(R.id.mUserSex);
        mUserSex.setOnClickListener(this);
        TextView mEditResume = mView.findViewById(R.id.mEditResume);
        mEditResume.setOnClickListener(this);
        mCollect = mView.findViewById(R.id.mCollect);
        mWallet = mView.findViewById(R.id.mWallet);
        mCollect.setOnClickListener(this);
        LinearLayout mInvite = mView.findViewById(R.id.mInvite);
        mInvite.setOnClickListener(this);
        LinearLayout mGuide = mView.findViewById(R.id.mGuide);
        mGuide.setOnClickListener(this);
        LinearLayout mAbout = mView.findViewById(R.id.mAbout);
        mAbout.setOnClickListener(this);
        LinearLayout mSetting = mView.findViewById(R.id.mSetting);
        mSetting.setOnClickListener(this);
        mResumeLin = mView.findViewById(R.id.mResumeLin);
        mStudentId = mView.findViewById(R.id.mStudentId);
        ImageView mStarQuestion = mView.findViewById(R.id.mStarQuestion);
        mStarQuestion.setOnClickListener(this);
        ImageView mScanQr = mView.findViewById(R.id.mScanQr);
        mScanQr.setOnClickListener(this);
        mStarLin = mView.findViewById(R.id.mStarLin);
        mStar = mView.findViewById(R.id.mStar);
        mStarName = mView.findViewById(R.id.mStarName);
        mSchoolLogoImg = mView.findViewById(R.id.mSchoolLogoImg);
        mSchoolNameText = mView.findViewById(R.id.mSchoolNameText);
        textLine1 = mView.findViewById(R.id.textLine1);
      textLine2 = mView.findViewById(R.id.textLine2);
      mIvSchoolQrCode = mView.findViewById(R.id.mIvSchoolQrCode);
      // Tapping either header text line opens the user info screen, just like the avatar and the
      // info block.
      textLine2.setOnClickListener(this);
      textLine1.setOnClickListener(this);

        // On API levels above KITKAT the placeholder bar is shown and given the height
        // UIUtils.getStatusBarHeight returns, so the header starts below the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            statebar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams linearParams = statebar.getLayoutParams();
            linearParams.height = UIUtils.getStatusBarHeight(getContext());
            statebar.setLayoutParams(linearParams);
        }
      mIvKefu = mView.findViewById(R.id.mIvKefu);

  }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not once per creation. Returning from the user info or
        // settings screens therefore shows fresh values, at the cost of a request per resume.
        initData();
    }

    private void initData() {
        // Non-students lose the résumé, collect, gender and star views. Nothing in the student
        // branch makes the résumé, collect or gender views visible again.
        if (!AccountManager.INSTANCE.isStudent()) {
            mResumeLin.setVisibility(View.GONE);
            mCollect.setVisibility(View.GONE);
            mUserSex.setVisibility(View.GONE);
            mStarLin.setVisibility(View.GONE);
        }

        // The role is checked a second time rather than using else on the block above. The hiding
        // block and the fetch choice are independent.
        if (AccountManager.INSTANCE.isStudent()) {
            getStuInfo();
            mWallet.setVisibility(View.VISIBLE);
            // The wallet row is enabled only for students. Its listener is a lambda, so it has no
            // case in onClick.
            mWallet.setOnClickListener(view ->
              startActivity(new Intent(getActivity(), MyWalletActivity.class)));
        } else {
            getTeaInfo();
        }

      // This listener is reassigned on each resume. It opens the customer-service web screen
      // through the host activity.
      mIvKefu.setOnClickListener(view -> {
        getActivity().startActivity(new Intent(getActivity(), MoorWebCenter.class));
      });
    }

  private void getStuInfo() {
        NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The raw JSON is logged on every successful fetch.
                MyLogUtils.e("stuinfo====", "onSuccess=====" + result);
                // Each field below is read from the result object of the parsed bean.
                NewUserInfoBean resultBean = new Gson().fromJson(result, NewUserInfoBean.class);
                // The number line is written only when a student id is present. Otherwise it keeps
                // whatever text it already had.
                if (!TextUtils.isEmpty(resultBean.getResult().getStudentId())) {
                    mStudentId.setText("学号：" + resultBean.getResult().getStudentId());
                }
                textLine1.setText(resultBean.getResult().getRealname());
                mSchoolNameText.setText(resultBean.getResult().getSchoolName());
                ImageLoad.initImageWithFileCache(getActivity(), resultBean.getResult().getSchoolLogo(), mSchoolLogoImg);


                // Maps the education code to a label: 1 means "no limit", 2 college, 3 bachelor, 4
                // master and 5 doctor. Any other code gives an empty label.
                int i = resultBean.getResult().getEducationBackground();
                String string = "";
                if (i == 1) {
                    string = "不限";
                } else if (i == 2) {
                    string = "专科";
                } else if (i == 3) {
                    string = "本科";
                } else if (i == 4) {
                    string = "硕士";
                } else if (i == 5) {
                    string = "博士";
                } else {
                    string = "";
                }
                // For example, code 3 with an empty major name produces "本科 暂无". An unknown code
                // with major "数学" produces " 数学" with a leading space.
                textLine2.setText(string + " " + (TextUtils.isEmpty(resultBean.getResult().getMajorName()) ? "暂无" : resultBean.getResult().getMajorName()));

                // Calling "1".equals keeps a null gender from throwing. Any value other than "1",
                // null included, gets the girl icon and the girl fallback avatar.
                if ("1".equals(resultBean.getResult().getGender())) {
                    ImageLoad.loadImage(R.drawable.personal_sex_boy, mUserSex);
                    ImageLoad.loadHeadImageBoyErr(resultBean.getResult().getAvatarUrl(), mUserHead);
                } else {
                    ImageLoad.loadImage(R.drawable.personal_sex_gril, mUserSex);
                    ImageLoad.loadHeadImageGirlErr(resultBean.getResult().getAvatarUrl(), mUserHead);
                }
                // The score is an object type that may be null. Null hides both the star view and
                // its row.
                if (resultBean.getResult().getEvaluationScore() != null) {
                    mStar.setVisibility(View.VISIBLE);
                    mStarLin.setVisibility(View.VISIBLE);
                    mStarName.setText("");
                    // The server score is divided by 100 before it reaches the star view. For
                    // example, 450 becomes 4.5f.
                    mStar.setScore((float) (resultBean.getResult().getEvaluationScore() / 100.0));
                } else {
                    mStar.setVisibility(View.GONE);
                    mStarName.setText("暂无星级评价");
                    mStarLin.setVisibility(View.GONE);

                }

                PrefUtils.setString(getActivity(), "userSchool", resultBean.getResult().getSchoolName());
                // The "studentId" preference stores getId(), not the getStudentId() value shown on
                // screen.
                PrefUtils.setString(getActivity(), "studentId", resultBean.getResult().getId());
                PrefUtils.setString(getActivity(), "schoolLogo", resultBean.getResult().getSchoolLogo());
            }

            // Failures are ignored, so the header keeps its previous or layout-default content.
            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String string) {

            }
        }));
    }

    /**
     * Teacher profile. It always uses the boy fallback avatar and shows the department and mobile
     * number in place of the education line and student id.
     */
    private void getTeaInfo() {

        NetApi.getTeacherInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeacherInfo====", "onSuccess====" + result);
                NewUserInfoBean resultBean = new Gson().fromJson(result, NewUserInfoBean.class);
              ImageLoad.loadHeadImageBoyErr(resultBean.getResult().getAvatarUrl(), mUserHead);
              // The school QR icon appears only on the teacher path.
              mIvSchoolQrCode.setVisibility(View.VISIBLE);
              mIvSchoolQrCode.setOnClickListener(view -> {

              });
                textLine2.setText(resultBean.getResult().getDepartName());
                textLine1.setText(resultBean.getResult().getRealname());
                mSchoolNameText.setText(resultBean.getResult().getSchoolName());
                ImageLoad.initImageWithFileCache(getActivity(), resultBean.getResult().getSchoolLogo(),
                  mSchoolLogoImg);
                mStudentId.setText("手机：" + resultBean.getResult().getMobile());
                // Only school name and logo are saved here. The "studentId" key is left untouched
                // for teachers.
                PrefUtils.setString(getActivity(), "userSchool", resultBean.getResult().getSchoolName());
                PrefUtils.setString(getActivity(), "schoolLogo", resultBean.getResult().getSchoolLogo());
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String string) {

            }
        }));

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // The switch works on R.id values because app-module resource ids are compile-time
        // constants.
        switch (view.getId()) {
            case R.id.mEditResume:
                startActivity(new Intent(getActivity(), ResumeActivity.class));
                break;
            case R.id.mCollect:
                  JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuMyCollect"));//统计上传事件
                  startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.mInvite://邀请新同学
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            // The avatar, gender icon, both text lines and the info block all fall through to the
            // same user info screen.
            case R.id.mUserHead:
            case R.id.mUserSex:
            case R.id.textLine1:
            case R.id.textLine2:
            case R.id.mUserInfo:
                //用户详情页
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.mSetting:
                //系统设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.mAbout://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.mGuide://使用指南
                  JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuMyGuide"));//统计上传事件
                  intent = new Intent(getActivity(), WebViewActivity.class);
                // type 2 is the extra WebViewActivity receives for the guide page.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.mStarQuestion:
                new DialogStarQuestion(getContext()).show();
                break;
            case R.id.mScanQr:
                // The scanner never opens directly; it always goes through the permission check
                // first.
                CheckCameraPre();
                break;
        }
    }

    //打开二维码扫描界面
    private void CheckCameraPre() {
        //检查权限

        if (XXPermissions.hasPermission(getActivity(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            // All four permissions are already held, so capture opens at once.
            // startActivityForResult is called on the host activity, so request code 200 comes
            // back to that activity's onActivityResult, not to this fragment.
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            getActivity().startActivityForResult(intent, 200);
        } else {//没有权限启动

            // This requests the same four permissions as the check above, in a different order.
            XXPermissions.with(getActivity()).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAllGranted) {
                    // This opens the scanner whenever the camera permission is among those granted,
                    // whatever the value of isAllGranted.
                    if (granted.contains(Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        getActivity().startActivityForResult(intent, 200);
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // quick is true when the denial is permanent. The user is then sent to the
                    // system permission settings, because a new request would not show a dialog.
                    if (quick) {//权限被永久拒绝，跳转到系统权限设置
                        XXPermissions.startPermissionActivity(getActivity());
                    } else {
                        // A duration argument of 1 equals Toast.LENGTH_LONG.
                        Toast.makeText(getActivity(), "您未同意相关权限", 1).show();
                    }
                }
            });
        }
    }
}
