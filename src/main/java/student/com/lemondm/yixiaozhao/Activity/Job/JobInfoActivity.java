/*
 * Shows one job posting, chosen by the "id" intent extra, and lets a student collect it, share it,
 * or send a resume that then opens a chat. onCreate reads the launch extras and binds the views
 * once. Each onResume reloads the posting from the student or non-student endpoint and re-reads
 * the resume flags from MyApplication, so returning from another screen refreshes the page. Taps
 * go through onClick, which routes to share, collect or the delivery logic. Delivery either
 * resumes an existing chat or picks a resume type and calls sendResume, possibly after
 * ChooseResumeActivity returns through onActivityResult, with the loaded bean, collect and chat
 * flags, HR id and resume flags kept in fields between these steps.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.ChooseResumeActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.StudentCardAuthenticationActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity;
import student.com.lemondm.yixiaozhao.Adapter.MajorChoosedAdapter;
import student.com.lemondm.yixiaozhao.Bean.JobInfoBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.SendResumeBean;
import student.com.lemondm.yixiaozhao.Bean.ShareBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.View.AutoLineFeedLayoutManager;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;
import student.com.lemondm.yixiaozhao.View.SpacesItemDecoration;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Acts as the click listener for the share icon, company rows, collect row and delivery button, so
 * the view ids handled in onClick must match the ones registered in initView and initData.
 */
public class JobInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JobInfoActivity";
    /**
     * Text views bound in initView and filled by the load callbacks; mDelivery's label and click
     * handler also change with the account role, mType and the chat state.
     */
    private TextView mJobName, mWages, mCityName, mEducation, mNature,
            mCompanyName, mCompanyCount, mCompanyNatrue, mCompanyType, mAddress,
            mBoard, mWelfare, mDescribe, mRequirement, mCollectText, mDelivery, mCount;
    /**
     * Posting id from the launch or new intent; every request in this class sends it, as
     * professionId or, for sharing, as param.
     */
    private String mId;
    /**
     * teachinId and undersId come only from the launch intent and are added to the plain send
     * request only when non-empty.
     */
    private String teachinId;
    private String undersId;
    private CircleImageView mCompanyLogo;
    /**
     * Launch mode from the "mType" extra, -1 when absent; the value 3 swaps the delivery
     * background and removes its click handler in initData.
     */
    private int mType;
    private LinearLayout mWelfareLin, mRequirementLin, mAddressLin, mCollect, mCompanyCountLin,
            mCompanyNatrueLin, mCompanyTypeLin, mCompanyJob;
    private String mCompanyId;
    /**
     * Set only by getStu; sendResume's non-red-bag path reads its reward flag and returns without
     * sending while this is null.
     */
    private JobInfoBean jobInfoBean;
    /**
     * The re-send after request 369 in onActivityResult happens only while this is false.
     */
    private boolean isSend = false;
    /**
     * Mirrors the server collect state: set on each load and flipped only after a collect request
     * succeeds, so a failed request leaves the label and icon as they were.
     */
    private boolean isCollect = false;
    private ImageView mCollectImg, mCountImg;
    /**
     * Resume availability copied from MyApplication by getResume on each resume; with resumeId it
     * decides which resume sendResume sends and whether the chooser is shown.
     */
    private boolean onlineIshave = false;
    private boolean appendixIshave = false;
    private String resumeId;

    private LinearLayout mMajor;
    private RecyclerView mMajorRv;
    /**
     * When this extra equals "1", sendResume uses the red-bag endpoint and passes redBagJobId as
     * moneyRewardInvitationId.
     */
    private String isSendHelloRedBagJob;
    private String redBagJobId;
    /**
     * Set by getStu from the interview id; when true, delivery opens the chat instead of sending a
     * resume. getTea does not change it.
     */
    private boolean isChat = false;
    /**
     * HR id appended to "yxz_formal_" to build the chat's from_username in every chat intent.
     */
    private String mHRId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        // Only reads extras and binds views here; loading waits for onResume, which always follows
        // onCreate, so the views exist before any callback writes to them.
        mId = getIntent().getStringExtra("id");
        teachinId = getIntent().getStringExtra("teachinId");
        undersId = getIntent().getStringExtra("undersId");
        redBagJobId = getIntent().getStringExtra("redBagJobId");
        isSendHelloRedBagJob = getIntent().getStringExtra("isRedBagJob");

        mType = getIntent().getIntExtra("mType", -1);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only id and mType are replaced; the red-bag and teach-in extras keep their launch
        // values. The following onResume reloads the page with the new id.
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("mType", -1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData starts an asynchronous load, while the resume flags set by getResume are read
        // only when the user taps, so the order of these two calls does not affect the response.
        initData();
        getResume();
    }

    /**
     * Binds every view once and registers this activity as click listener for share, company info,
     * company jobs and collect; delivery's listener is set later in initData because it depends on
     * mType.
     */
    private void initView() {
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("职位详情");
        ImageView mShare = findViewById(R.id.mShare);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(this);
        mJobName = findViewById(R.id.mJobName);
        mWages = findViewById(R.id.mWages);
        mCityName = findViewById(R.id.mCityName);
        mEducation = findViewById(R.id.mEducation);
        mNature = findViewById(R.id.mNature);
        mCompanyLogo = findViewById(R.id.mCompanyLogo);
        mCompanyName = findViewById(R.id.mCompanyName);
        mCompanyType = findViewById(R.id.mCompanyType);
        mCompanyCount = findViewById(R.id.mCompanyCount);
        mCompanyNatrue = findViewById(R.id.mCompanyNatrue);
        LinearLayout mCompanyInfo = findViewById(R.id.mCompanyInfo);
        mCompanyInfo.setOnClickListener(this);
        mCompanyJob = findViewById(R.id.mCompanyJob);
        mCompanyJob.setOnClickListener(this);
        mAddress = findViewById(R.id.mAddress);
        mBoard = findViewById(R.id.mBoard);
        mWelfare = findViewById(R.id.mWelfare);
        mDescribe = findViewById(R.id.mDescribe);
        mRequirement = findViewById(R.id.mRequirement);
        mCollect = findViewById(R.id.mCollect);
        mCollect.setOnClickListener(this);
        mCollectImg = findViewById(R.id.mCollectImg);
        mCollectText = findViewById(R.id.mCollectText);
        mDelivery = findViewById(R.id.mDelivery);
        mAddressLin = findViewById(R.id.mAddressLin);
        mWelfareLin = findViewById(R.id.mWelfareLin);
        mRequirementLin = findViewById(R.id.mRequirementLin);
        mCompanyCountLin = findViewById(R.id.mCompanyCountLin);
        mCompanyNatrueLin = findViewById(R.id.mCompanyNatrueLin);
        mCompanyTypeLin = findViewById(R.id.mCompanyTypeLin);
        mCount = findViewById(R.id.mCount);
        mCountImg = findViewById(R.id.mCountImg);

        mMajor = findViewById(R.id.mMajor);
        mMajorRv = findViewById(R.id.mMajorRv);
        // The majors list gets an AutoLineFeedLayoutManager and a SpacesItemDecoration of 5 dp
        // converted to pixels by UIUtils.dip2px; this runs once because initView is called only
        // from onCreate, while the adapter is replaced on every load.
        AutoLineFeedLayoutManager manager = new AutoLineFeedLayoutManager(this, true);
        mMajorRv.setLayoutManager(manager);
        SpacesItemDecoration decoration = new SpacesItemDecoration
                (UIUtils.dip2px(this, 5));
        mMajorRv.addItemDecoration(decoration);
    }

    private void initData() {
        // Collect and delivery controls are visible only to student accounts; the check runs on
        // each resume, so a role change is picked up on return.
        if (!AccountManager.INSTANCE.isStudent()) {
            mCollect.setVisibility(View.GONE);
            mDelivery.setVisibility(View.GONE);
        } else {
            mCollect.setVisibility(View.VISIBLE);
            mDelivery.setVisibility(View.VISIBLE);
        }
        // mType 3 gives delivery the text_circle_bg_dc background and removes the click handler;
        // any other value re-registers this activity as the handler on each resume.
        if (mType == 3) {
            mDelivery.setBackgroundResource(R.drawable.text_circle_bg_dc);
            mDelivery.setOnClickListener(null);
        } else {
            mDelivery.setOnClickListener(this);
        }
        // Students load through getNewProfession, other accounts through getByProfessionId; both
        // requests send only professionId.
        if (AccountManager.INSTANCE.isStudent()) {
            getStu();
        } else {
            getTea();
        }

    }

    /**
     * Loads the posting for a student, keeps the parsed bean in jobInfoBean for sendResume, and
     * fills all fields on success; failures are only logged, leaving earlier or layout texts in
     * place.
     */
    private void getStu() {
        Map<String, String> maps = new HashMap<>();
        maps.put("professionId", mId);
        NetApi.getNewProfession(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getNewProfession====", "onSuccess====" + result);
                jobInfoBean = new Gson().fromJson(result, JobInfoBean.class);
                mCompanyId = jobInfoBean.getResult().getCompanyId();
                isCollect = jobInfoBean.getResult().isIsCollect();
                jobInfoBean.getResult().getCommunicating();
                mHRId = jobInfoBean.getResult().getHrStrId();
                // An empty interview id means no conversation yet: label "立即投递" and isChat false;
                // otherwise label "继续沟通" and the delivery tap opens the chat.
                if (TextUtils.isEmpty(jobInfoBean.getResult().getInterviewId())) {
                    mDelivery.setText("立即投递");
                    isChat = false;
                } else {
                    mDelivery.setText("继续沟通");
                    isChat = true;
                }


                if (isCollect) {
                    mCollectText.setText("已收藏");
                    ImageLoad.loadImage(R.drawable.job_collect, mCollectImg);
                } else {
                    mCollectText.setText("收藏职位");
                    ImageLoad.loadImage(R.drawable.job_collect_default, mCollectImg);
                }

                mJobName.setText(jobInfoBean.getResult().getName());
                mCount.setText(jobInfoBean.getResult().getNumber() + "人");
                mCityName.setText(jobInfoBean.getResult().getCityName());
                mAddress.setText(jobInfoBean.getResult().getArea());
                ImageLoad.loadImageLogo(jobInfoBean.getResult().getCompanyLogo(), mCompanyLogo);
                mCompanyName.setText(jobInfoBean.getResult().getCompanyName());
                // The scale code maps to a head-count range, for example 4 gives "50~200人"; a code
                // outside 1 to 6 leaves the text from the previous load or the layout.
                switch (jobInfoBean.getResult().getCompanyScale()) {
                    case 1:
                        mCompanyCount.setText("10人以下");
                        break;
                    case 2:
                        mCompanyCount.setText("10~20人");
                        break;
                    case 3:
                        mCompanyCount.setText("20~50人");
                        break;
                    case 4:
                        mCompanyCount.setText("50~200人");
                        break;
                    case 5:
                        mCompanyCount.setText("200~1000人");
                        break;
                    case 6:
                        mCompanyCount.setText("1000人以上");
                        break;
                }
                // Salary codes 2 to 7 map to ranges, for example 5 gives "10-20k"; any other code,
                // 1 included, leaves mWages unchanged.
                switch (jobInfoBean.getResult().getSalary()) {
                    case 2:
                        mWages.setText("3-4k");
                        break;
                    case 3:
                        mWages.setText("4-5k");
                        break;
                    case 4:
                        mWages.setText("5-10k");
                        break;
                    case 5:
                        mWages.setText("10-20k");
                        break;
                    case 6:
                        mWages.setText("20-50k");
                        break;
                    case 7:
                        mWages.setText("50k以上");
                        break;
                }
                // Education codes 1 to 5 and nature codes 1 to 2 map to fixed labels; other codes
                // leave the old text.
                switch (jobInfoBean.getResult().getEducationalBackground()) {
                    case 1:
                        mEducation.setText("不限");
                        break;
                    case 2:
                        mEducation.setText("专科");
                        break;
                    case 3:
                        mEducation.setText("本科");
                        break;
                    case 4:
                        mEducation.setText("硕士");
                        break;
                    case 5:
                        mEducation.setText("博士");
                        break;
                }
                switch (jobInfoBean.getResult().getNature()) {
                    case 1:
                        mNature.setText("全职");
                        break;
                    case 2:
                        mNature.setText("实习");
                        break;
                }
                mCompanyNatrue.setText(jobInfoBean.getResult().getCompanyNature());
                mCompanyType.setText(jobInfoBean.getResult().getCompanyIndustry());
                // Board codes 1 to 4 map to the four meal and lodging combinations; other codes
                // leave the old text.
                switch (jobInfoBean.getResult().getBoard()) {
                    case 1:
                        mBoard.setText("无工作餐有住宿");
                        break;
                    case 2:
                        mBoard.setText("有工作餐有住宿");
                        break;
                    case 3:
                        mBoard.setText("有工作餐无住宿");
                        break;
                    case 4:
                        mBoard.setText("无工作餐无住宿");
                        break;
                }

                // Tags arrive as a JSON array string; items are joined with commas and the
                // trailing comma cut, so ["a","b"] becomes "a,b," and then "a,b". A null or empty
                // array gives an empty label, and a parse exception is caught and printed, leaving
                // the old text.
                try {
                    JSONArray jsonarr = JSONArray.parseArray(jobInfoBean.getResult().getTag());
                    String boon = "";
                    if (jsonarr != null) {
                        for (int i = 0; i < jsonarr.size(); i++) {
                            boon += jsonarr.getString(i) + ",";
                        }
                        if (boon.length() > 0) {
                            boon = boon.substring(0, boon.length() - 1);
                        }
                    }
                    mWelfare.setText(boon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The majors section shows only for a non-empty array, with a new
                // MajorChoosedAdapter on each load; a null or empty array hides it.
                JSONArray jsonarr = JSONArray.parseArray(jobInfoBean.getResult().getMajors());
                if (jsonarr != null) {
                    if (jsonarr.size() > 0) {
                        MajorChoosedAdapter majorChoosedAdapter = new MajorChoosedAdapter(JobInfoActivity.this, jsonarr);
                        mMajorRv.setAdapter(majorChoosedAdapter);
                        mMajor.setVisibility(View.VISIBLE);
                    } else {
                        mMajor.setVisibility(View.GONE);
                    }

                } else {
                    mMajor.setVisibility(View.GONE);
                }


                mDescribe.setText(jobInfoBean.getResult().getContent());
                mRequirement.setText(jobInfoBean.getResult().getRequirement());
            }

            // Failures are only logged; the views keep their previous values.
            @Override
            public void onFault(String errorMsg) {

                MyLogUtils.e("getNewProfession====", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getNewProfession====", "onNetError====" + netError);
            }
        }));
    }

    /**
     * Non-student load with the same display mapping as getStu, but the bean stays local, so
     * jobInfoBean and isChat are not set here. The logs reuse the getNewProfession tags.
     */
    private void getTea() {
        Map<String, String> maps = new HashMap<>();
        maps.put("professionId", mId);
        NetApi.getByProfessionId(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getNewProfession====", "onSuccess====" + result);
                JobInfoBean bean = new Gson().fromJson(result, JobInfoBean.class);
                mCompanyId = bean.getResult().getCompanyId();
                isCollect = bean.getResult().isIsCollect();
                mHRId = bean.getResult().getHrStrId();
                // Only the label changes here; isChat keeps whatever value it had.
                if (TextUtils.isEmpty(bean.getResult().getInterviewId())) {
                    mDelivery.setText("立即投递");
                } else {
                    mDelivery.setText("继续沟通");
                }

                if (isCollect) {
                    mCollectText.setText("已收藏");
                    ImageLoad.loadImage(R.drawable.job_collect, mCollectImg);
                } else {
                    mCollectText.setText("收藏职位");
                    ImageLoad.loadImage(R.drawable.job_collect_default, mCollectImg);
                }

                mJobName.setText(bean.getResult().getName());
                mCount.setText(bean.getResult().getNumber() + "人");
                mCityName.setText(bean.getResult().getCityName());
                mAddress.setText(bean.getResult().getArea());
                ImageLoad.loadImageLogo(bean.getResult().getCompanyLogo(), mCompanyLogo);
                mCompanyName.setText(bean.getResult().getCompanyName());
                switch (bean.getResult().getCompanyScale()) {
                    case 1:
                        mCompanyCount.setText("10人以下");
                        break;
                    case 2:
                        mCompanyCount.setText("10~20人");
                        break;
                    case 3:
                        mCompanyCount.setText("20~50人");
                        break;
                    case 4:
                        mCompanyCount.setText("50~200人");
                        break;
                    case 5:
                        mCompanyCount.setText("200~1000人");
                        break;
                    case 6:
                        mCompanyCount.setText("1000人以上");
                        break;
                }
                switch (bean.getResult().getSalary()) {
                    case 2:
                        mWages.setText("3-4k");
                        break;
                    case 3:
                        mWages.setText("4-5k");
                        break;
                    case 4:
                        mWages.setText("5-10k");
                        break;
                    case 5:
                        mWages.setText("10-20k");
                        break;
                    case 6:
                        mWages.setText("20-50k");
                        break;
                    case 7:
                        mWages.setText("50k以上");
                        break;
                }
                switch (bean.getResult().getEducationalBackground()) {
                    case 1:
                        mEducation.setText("不限");
                        break;
                    case 2:
                        mEducation.setText("专科");
                        break;
                    case 3:
                        mEducation.setText("本科");
                        break;
                    case 4:
                        mEducation.setText("硕士");
                        break;
                    case 5:
                        mEducation.setText("博士");
                        break;
                }
                switch (bean.getResult().getNature()) {
                    case 1:
                        mNature.setText("全职");
                        break;
                    case 2:
                        mNature.setText("实习");
                        break;
                }
                mCompanyNatrue.setText(bean.getResult().getCompanyNature());
                mCompanyType.setText(bean.getResult().getCompanyIndustry());
                switch (bean.getResult().getBoard()) {
                    case 1:
                        mBoard.setText("无工作餐有住宿");
                        break;
                    case 2:
                        mBoard.setText("有工作餐有住宿");
                        break;
                    case 3:
                        mBoard.setText("有工作餐无住宿");
                        break;
                    case 4:
                        mBoard.setText("无工作餐无住宿");
                        break;
                }

                // Unlike getStu, a null or empty tag array becomes the placeholder "暂无,", so the
                // later substring always has a trailing comma to drop: [] yields "暂无" and ["a"]
                // yields "a".
                String string = bean.getResult().getTag();
                JSONArray jsonarr = JSONArray.parseArray(string);
                String boon = "";
                if (jsonarr != null) {
                    for (int i = 0; i < jsonarr.size(); i++) {
                        boon += jsonarr.getString(i) + ",";
                    }
                }
                if (jsonarr == null || jsonarr.size() <= 0) {
                    boon = "暂无,";
                }
                MyLogUtils.e("getNewProfession=", "jsonarr==" + boon);
                boon = boon.substring(0, boon.length() - 1);
                MyLogUtils.e("getNewProfession=", "jsonarr==" + boon);
                mWelfare.setText(boon);

                // Same majors handling as getStu: shown with a new adapter for a non-empty array,
                // hidden otherwise.
                JSONArray jsonarry = JSONArray.parseArray(bean.getResult().getMajors());
                if (jsonarry != null) {
                    if (jsonarry.size() > 0) {
                        MajorChoosedAdapter majorChoosedAdapter = new MajorChoosedAdapter(JobInfoActivity.this, jsonarry);
                        mMajorRv.setAdapter(majorChoosedAdapter);
                        mMajor.setVisibility(View.VISIBLE);
                    } else {
                        mMajor.setVisibility(View.GONE);
                    }
                } else {
                    mMajor.setVisibility(View.GONE);
                }

                mDescribe.setText(bean.getResult().getContent());
                mRequirement.setText(bean.getResult().getRequirement());
            }

            @Override
            public void onFault(String errorMsg) {

                MyLogUtils.e("getNewProfession====", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getNewProfession====", "onNetError====" + netError);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both company rows open the company detail page through YxzRoute with companyId;
            // mCompanyId is null until a load has succeeded.
            case R.id.mCompanyInfo:
            case R.id.mCompanyJob:
                JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuJobInfoJumpCompanyInfo"));
                Bundle bundle = new Bundle();
                bundle.putString("companyId", mCompanyId);
                YxzRoute.INSTANCE.startActivity(this, bundle, YxzRoute.Destination.COMPANY_DETAIL, -1);
                break;
            case R.id.mShare:
                share(); //分享
                break;
            case R.id.mCollect:
                collect(); //收藏
                break;
            case R.id.mDelivery:

                // The submit event is counted before branching, so taps that resume a chat are
                // counted too.
                JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuSubmitJob"));

                // An existing interview opens the chat directly with type "chat" and the posting
                // id, without sending a resume.
                if (isChat) {
                    Intent chatIntent = new Intent(this, ChatroomActivity.class);
                    chatIntent.putExtra("professionId", mId);
                    chatIntent.putExtra("type", "chat");
                    chatIntent.putExtra("from_username", "yxz_formal_" + mHRId);
                    startActivity(chatIntent);
                } else {
                    // With both resume kinds the user picks one in ChooseResumeActivity, request
                    // 258; with only online, type 0 is sent at once; with only appendix, type 1;
                    // with neither, ResumeActivity opens. For example, online true and appendix
                    // false calls sendResume(0).
                    if (onlineIshave && appendixIshave) {
                        Intent intent = new Intent(this, ChooseResumeActivity.class);
                        startActivityForResult(intent, 258);
                    } else if (onlineIshave && !appendixIshave) {
                        sendResume(0);
                    } else if (!onlineIshave && appendixIshave) {
                        sendResume(1);
                    } else if (!onlineIshave && !appendixIshave) {
                        startActivity(new Intent(this, ResumeActivity.class));
                    }
                }

                break;
        }
    }

    /**
     * Fetches a share link for this posting and opens DialogShare with the result's html, title
     * and content; failures show no message and no dialog.
     */
    private void share() {
        JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuJobInfoShare"));
        Map<String, String> map = new HashMap<>();
        map.put("type", "profession");
        map.put("param", mId);
        NetApi.getShareUrl(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("share===", result);
                ShareBean bean = new Gson().fromJson(result, ShareBean.class);
                String url = bean.result.html;
                String logo = bean.result.title;
                String des = bean.result.content;

                DialogShare dialog = new DialogShare(JobInfoActivity.this, url, logo, des);
                dialog.show();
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
     * Requests the opposite of the current state: collected sends collectStatus "0", not collected
     * sends "1". For example, isCollect true sends "0"; on success isCollect becomes false and the
     * row shows "收藏职位".
     */
    private void collect() {
        JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuCollectJob"));
        Map<String, String> maps = new HashMap<>();
        maps.put("professionId", mId);
        if (isCollect) {
            maps.put("collectStatus", "0");
        } else {
            maps.put("collectStatus", "1");
        }
        NetApi.collectNewProfession(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("collectNewProfession=====", "onSuccess===" + result);
                // The state flips only on success, so after a failure the next tap sends the same
                // status again.
                isCollect = !isCollect;
                if (isCollect) {
                    mCollectText.setText("已收藏");
                    ImageLoad.loadImage(R.drawable.job_collect, mCollectImg);
                } else {
                    mCollectText.setText("收藏职位");
                    ImageLoad.loadImage(R.drawable.job_collect_default, mCollectImg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("collectNewProfession=====", "onFault===" + errorMsg);

            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("collectNewProfession=====", "onNetError===" + netError);

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 258 is the resume chooser started from delivery; result 147 carries the chosen
        // type in the "type" extra.
        if (requestCode == 258) {
            if (resultCode == 147) {
                // Type 0 sends the online resume; any other value, including the -1 default when
                // the extra is missing, sends the appendix resume.
                if (data.getIntExtra("type", -1) == 0) {
                    sendResume(0);
                } else {
                    sendResume(1);
                }
            }
        } else if (requestCode == 369) {
            // Request 369 with result 888 repeats the delivery choice, except that with no resume
            // at all nothing happens instead of opening ResumeActivity.
            if (resultCode == 888) {
                if (!isSend) {
                    if (onlineIshave && appendixIshave) {
                        MyLogUtils.e("send========","00000000000000000000");
                        Intent intent = new Intent(this, ChooseResumeActivity.class);
                        startActivityForResult(intent, 258);
                    } else if (onlineIshave && !appendixIshave) {
                        MyLogUtils.e("send========","11111111111111111111");
                        sendResume(0);
                    } else if (!onlineIshave && appendixIshave) {
                        sendResume(1);
                        MyLogUtils.e("send========","2222222222222222222");
                    }
                }
            }
        }
    }

    /**
     * type 0 sends the online resume and type 1 the appendix resume, whose id comes from
     * MyApplication. At most one of three endpoints is called. Every success opens the chat with type
     * "send" and passes type on as "Enclosure".
     */
    private void sendResume(final int type) {
        // The red-bag branch runs whenever isRedBagJob was "1", without needing jobInfoBean; it
        // sends professionId, moneyRewardInvitationId and, for type 1 only, appendixResumeId.
        if (!TextUtils.isEmpty(isSendHelloRedBagJob) && isSendHelloRedBagJob.equals("1")) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("professionId", mId);
            maps.put("moneyRewardInvitationId", redBagJobId);
            if (type == 1) {
                maps.put("appendixResumeId", resumeId);
            }
            NetApi.sendResumeByMoneyReward(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    /**
                     * 红包投递兼打招呼
                     */
                    SendResumeBean bean = new Gson().fromJson(result, SendResumeBean.class);
                    // Unlike the other two branches, this chat intent carries no moneyReward
                    // extra.
                    Intent intent = new Intent(JobInfoActivity.this, ChatroomActivity.class);
                    intent.putExtra("type", "send");
                    intent.putExtra("Enclosure", type);
                    intent.putExtra("interviewId", bean.getResult().getId());
                    intent.putExtra("from_username", "yxz_formal_" + mHRId);
                    startActivity(intent);

                }

                @Override
                public void onFault(String errorMsg) {
                    // The error body is parsed as NetErrorBean and its message shown as it is.
                    NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    showMessage(bean.getMessage());
                }

                @Override
                public void onNetError(String netError) {

                }
            }));
        } else {
            // The reward flag comes from the student bean; without it nothing is sent and no
            // message is shown.
            if (jobInfoBean == null) {
                return;
            }
            // Reward postings use sendResumeToMoneyRewardPosition; others use newSendResume.
            if (jobInfoBean.getResult().isReward()) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("professionId", mId);
                if (type == 1) {
                    maps.put("appendixResumeId", resumeId);
                }
                Log.e(TAG, "调用立即投递......");
                NetApi.sendResumeToMoneyRewardPosition(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        SendResumeBean bean = new Gson().fromJson(result, SendResumeBean.class);
                        Intent intent = new Intent(JobInfoActivity.this, ChatroomActivity.class);
                        intent.putExtra("type", "send");
                        intent.putExtra("Enclosure", type);
                        intent.putExtra("interviewId", bean.getResult().getId());
                        intent.putExtra("moneyReward", bean.getResult().getMoneyReward());
                        intent.putExtra("from_username", "yxz_formal_" + mHRId);
                        startActivity(intent);


                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        // Code "SYS2357" opens a one-button confirm popup whose button starts
                        // StudentCardAuthenticationActivity and which back does not dismiss; any
                        // other code shows the server message.
                        switch (bean.getCode()) {
                            case "SYS2357":
                                new XPopup.Builder(JobInfoActivity.this)
                                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                        .dismissOnBackPressed(false)
                                        .asConfirm("温馨提示", bean.getMessage(), "", "去认证",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        startActivity(new Intent(JobInfoActivity.this, StudentCardAuthenticationActivity.class));
                                                    }
                                                }, null, false, R.layout.my_confim_popup_onebt)
                                        .show();
                                break;
                            default:
                                showMessage(bean.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onNetError(String netError) {

                    }
                }));

            } else {
                // Plain send: appendixResumeId for type 1 only, professionId, plus teachinId and
                // undersId only when the launch intent carried them.
                Map<String, String> maps = new HashMap<>();
                if (type == 1) {
                    maps.put("appendixResumeId", resumeId);
                }
                maps.put("professionId", mId);
                if (!TextUtils.isEmpty(teachinId)) {
                    maps.put("teachinId", teachinId);
                }
                if (!TextUtils.isEmpty(undersId)) {
                    maps.put("undersId", undersId);
                }
                NetApi.newSendResume(maps, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("newSendResume=====", "onSuccess=====" + result);
                        SendResumeBean bean = new Gson().fromJson(result, SendResumeBean.class);
                        Intent intent = new Intent(JobInfoActivity.this, ChatroomActivity.class);
                        intent.putExtra("type", "send");
                        intent.putExtra("Enclosure", type);
                        intent.putExtra("interviewId", bean.getResult().getId());
                        intent.putExtra("moneyReward", bean.getResult().getMoneyReward());
                        intent.putExtra("from_username", "yxz_formal_" + mHRId);
                        startActivity(intent);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        MyLogUtils.e("newSendResume=====", "onFault=====" + errorMsg);
                        NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        showMessage(bean.getMessage());
                    }

                    @Override
                    public void onNetError(String netError) {
                        MyLogUtils.e("newSendResume=====", "onNetError=====" + netError);
                    }
                }));
            }

        }


    }

    /**
     * Copies the resume flags and appendix resume id from MyApplication; runs on each resume, so a
     * resume created in ResumeActivity is used after returning.
     */
    private void getResume() {
        onlineIshave = MyApplication.isOnlineIshave();
        appendixIshave = MyApplication.isAppendixIshave();
        resumeId = MyApplication.getResumeId();
    }
}
