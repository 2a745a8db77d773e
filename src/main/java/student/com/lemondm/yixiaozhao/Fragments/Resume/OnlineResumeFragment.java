/*
 * Builds the student's online resume page: a header with avatar, name and school, then sections
 * for job intentions, job experience, school experience, practice activities, education,
 * certificates, skills and a self-evaluation text box. When the view is created, each section
 * issues its own network request, and its callback parses the JSON into a list and installs a new
 * adapter on that section's RecyclerView. Tapping a row opens that section's edit screen with the
 * row id and type "update". Tapping an add icon opens the same screen with type "add". Every such
 * launch goes through the hosting activity with request code 2000. The self-evaluation text is
 * loaded once and saved to the server each time the box loses focus.
 */
package student.com.lemondm.yixiaozhao.Fragments.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.student.yxzjob.common.ui.view.IconFontTextView;
import com.student.yxzjob.library.util.SPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.UserInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.CertificateActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.EducationExperienceActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ExperienceActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.IntentionActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.SkillActivity;
import student.com.lemondm.yixiaozhao.Adapter.ActiveListAdapter;
import student.com.lemondm.yixiaozhao.Adapter.CertificateListAdapter;
import student.com.lemondm.yixiaozhao.Adapter.EducationListAdapter;
import student.com.lemondm.yixiaozhao.Adapter.JobExperienceListAdapter;
import student.com.lemondm.yixiaozhao.Adapter.PreferListAdapter;
import student.com.lemondm.yixiaozhao.Adapter.SchoolExperienceListAdapter;
import student.com.lemondm.yixiaozhao.Bean.ActiveBean;
import student.com.lemondm.yixiaozhao.Bean.CertificateBean;
import student.com.lemondm.yixiaozhao.Bean.EducationBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.JobExperienceBean;
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean;
import student.com.lemondm.yixiaozhao.Bean.PreferBean;
import student.com.lemondm.yixiaozhao.Bean.SchoolExpereienceBean;
import student.com.lemondm.yixiaozhao.Bean.SelfOtherBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.SoftHideKeyBoardUtil;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.View.ScrollEditText;

/*
 在线简历
* */
public class OnlineResumeFragment extends BaseFragment implements View.OnClickListener {


    private MaterialButton mViewUserInfo; //点击查看个人的信息

    private CircleImageView mUserHead; //用户头像
    private TextView mUserName;   //用户名
    private TextView mSchoolName; //用户学校
    private ImageView mSchoolLogo; //学校的logo

    /**
     * Hidden by getPrefer whenever the server returns at least one intention, and shown again when
     * the list comes back empty.
     */
    private IconFontTextView mAddPrefer; //添加求职意向

    private RecyclerView mSchoolExperience;  //校内经历的列表

    private RecyclerView mExperience;   //项目/工作经历列表

    private RecyclerView mActive;  //创新实践活动列表

    private RecyclerView mEducation; //教育经历列表

    private RecyclerView mPrefer;   //求职意向列表

    private RecyclerView mCertificate; //证书列表

    private RecyclerView mSkill; //技能标签列表

    private ScrollEditText mSelfEvaluation; //自我评价

    /**
     * Its clicks open UserInfoActivity through onClick, with an extras object that carries no
     * type.
     */
    private RelativeLayout mTopUserEasyInfo; //整个用户名的布局(用来跳转的)

    private IconFontTextView mAddEducation;  //添加教育背景经历

    /**
     * Each tips view in this group is shown only while its section's last response held no
     * entries. Each getX callback switches it between GONE and VISIBLE.
     */
    private TextView mPreferTips; //求职意向的求职tips

    private TextView mEducationTips; //教育经历的tips

    private TextView mExperienceTips; //项目/工作经历的tips

    private TextView mCertificateTips; //证书的tips

    private TextView mSchoolExperienceTips;   //校内经历的tips

    private TextView mActiveTips; //创新实践活动的tips

    /**
     * Attaches a fresh, empty argument Bundle, so getArguments() is non-null for this fragment.
     */
    public static OnlineResumeFragment newInstance(String type, String title) {
        OnlineResumeFragment fragment = new OnlineResumeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from an edit screen counts the
        // page again.
        CountEvent countEvent = new CountEvent("StuOnlineResume");
        JAnalyticsInterface.onEvent(getContext(), countEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时调整页面布局
        SoftHideKeyBoardUtil.assistActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_online_resume, container, false);
        // initView must run before initData: every network callback writes into the view fields
        // assigned there, and would hit null ones if the order were swapped.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mUserHead = view.findViewById(R.id.mUserHead);

        mPreferTips = view.findViewById(R.id.mPreferTips);
        mActiveTips = view.findViewById(R.id.mActiveTips);
        mCertificateTips = view.findViewById(R.id.mCertificateTips);
        mSchoolExperienceTips = view.findViewById(R.id.mSchoolExperienceTips);
        mExperienceTips = view.findViewById(R.id.mExperienceTips);

        mTopUserEasyInfo = view.findViewById(R.id.mTopUserEasyInfo);
        mUserName = view.findViewById(R.id.mUserName);
        mSchoolLogo = view.findViewById(R.id.mSchoolLogo);
        mViewUserInfo = view.findViewById(R.id.mViewUserInfo);
        mViewUserInfo.setOnClickListener(this);

        mSchoolName = view.findViewById(R.id.mSchoolName);

        mUserHead.setOnClickListener(this);
        mTopUserEasyInfo.setOnClickListener(this);

        //求职意向
        mAddPrefer = view.findViewById(R.id.mAddPrefer);
        mPrefer = view.findViewById(R.id.mPrefer); //求职意向的展示列表
        // Scrolling is switched off on this section's layout manager, so the list does not scroll
        // by itself. Every section below repeats this same setup with its own manager instance,
        // because a layout manager can serve only one RecyclerView.
        NoScrollLinearLayoutManager preferManager = new NoScrollLinearLayoutManager(getActivity());
        preferManager.setScrollEnabled(false);
        mPrefer.setLayoutManager(preferManager);
        mAddPrefer.setOnClickListener(this);

        //项目/实习经历
        IconFontTextView mAddExperience = view.findViewById(R.id.mAddExperience);
        mExperience = view.findViewById(R.id.mExperience);  //项目/实习经历的内容展示列表
        NoScrollLinearLayoutManager experienceManager = new NoScrollLinearLayoutManager(getActivity());
        experienceManager.setScrollEnabled(false);
        mExperience.setLayoutManager(experienceManager);
        mAddExperience.setOnClickListener(this);

        //教育经历
        mAddEducation = view.findViewById(R.id.mAddEducation);
        // The education tips view is looked up here, next to its section, rather than with the
        // other tips views above.
        mEducationTips = view.findViewById(R.id.mEducationTips);
        mAddEducation.setOnClickListener(this);
        mEducation = view.findViewById(R.id.mEducation);  //教育经历的内容展示列表
        NoScrollLinearLayoutManager educationManager = new NoScrollLinearLayoutManager(getActivity());
        educationManager.setScrollEnabled(false);
        mEducation.setLayoutManager(educationManager);

        //校内经历
        IconFontTextView mAddschoolExperience = view.findViewById(R.id.mAddschoolExperience);
        mSchoolExperience = view.findViewById(R.id.mSchoolExperience);  //校内经历的内容展示列表
        NoScrollLinearLayoutManager schoolExperienceManager = new NoScrollLinearLayoutManager(getActivity());
        schoolExperienceManager.setScrollEnabled(false);
        mSchoolExperience.setLayoutManager(schoolExperienceManager);
        mAddschoolExperience.setOnClickListener(this);

        //创新性实践活动
        IconFontTextView mAddACtive = view.findViewById(R.id.mAddACtive);
        mActive = view.findViewById(R.id.mActive);  //这是创新性实践活动的列表
        NoScrollLinearLayoutManager activeManager = new NoScrollLinearLayoutManager(getActivity());
        activeManager.setScrollEnabled(false);
        mActive.setLayoutManager(activeManager);
        mAddACtive.setOnClickListener(this);

        //证书
        IconFontTextView mAddcertificate = view.findViewById(R.id.mAddcertificate);
        mCertificate = view.findViewById(R.id.mCertificate);
        NoScrollLinearLayoutManager certificateManager = new NoScrollLinearLayoutManager(getActivity());
        certificateManager.setScrollEnabled(false);
        mCertificate.setLayoutManager(certificateManager);
        mAddcertificate.setOnClickListener(this);

        //掌握技能
        TextView mAddsKill = view.findViewById(R.id.mAddsKill);
        // Uses the same non-scrolling setup; getSkill later fills it with a generic adapter rather
        // than a dedicated one.
        mSkill = view.findViewById(R.id.mSkill);
        NoScrollLinearLayoutManager skillManager = new NoScrollLinearLayoutManager(getActivity());
        skillManager.setScrollEnabled(false);
        mSkill.setLayoutManager(skillManager);
        mAddsKill.setOnClickListener(this);

        //自我评价
        mSelfEvaluation = view.findViewById(R.id.mSelfEvaluation);

    }

    /**
     * Starts nine independent requests with no ordering between them; each callback touches only
     * its own section's views, so they may finish in any order. The self-evaluation listener is
     * attached after the requests start, and the text filled by getSelfEvaluation does not trigger
     * a save because setText does not change focus.
     */
    private void initData() {
        getUserInfo();
        getPrefer();
        getJobExperience(); //实习/工作经历
        getSchoolExperience();//校内经历
        getActive();   //创新实践活动
        getEducation();  //教育经历
        getCertificate();
        getSelfEvaluation();
        getSkill();
        mSelfEvaluation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on every loss of focus, even if the text is unchanged, so each time the
                // user leaves the box the server is sent a save request.
                if (!hasFocus) {//失去焦点的时候
                    Map<String, String> map = new HashMap<>();
                    // The text is trimmed before sending: "  good at teamwork \n" is saved as
                    // "good at teamwork".
                    map.put("selfEvaluation", mSelfEvaluation.getText().toString().trim());
                    // The student id comes from the value stored under "USER_ID" in shared
                    // preferences; the request is built the same way whether or not a value is
                    // stored there.
                    map.put("studentId", SPUtil.INSTANCE.getString("USER_ID"));
                    Gson gson = new Gson();
                    // Gson turns the two-entry map into a flat JSON object such as
                    // {"selfEvaluation":"...","studentId":"..."}; HashMap does not fix key order,
                    // so the field order in the body may vary.
                    String strEntity = gson.toJson(map);
                    // Sent as a JSON body; the outcome is only logged, so the user gets no
                    // feedback if the save fails.
                    NetApi.saveOther(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity),new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            // Success is only logged; the box keeps whatever the user typed and is
                            // not reloaded from the server.
                            MyLogUtils.e("saveOther===","onSuccess==="+result);
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            MyLogUtils.e("saveOther===","onFault==="+errorMsg);
                        }

                        @Override
                        public void onNetError(String errorMsg) {
                            MyLogUtils.e("saveOther===","onNetError==="+errorMsg);
                        }
                    }));
                }
            }
        });
    }

    /**
     * Reads the stored self-evaluation and writes it into the text box. Failures leave the box as
     * it was and are only logged.
     */
    private void getSelfEvaluation() {
        NetApi.getOther(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getOther===","onSuccess==="+result);
                Gson gson = new Gson();
                SelfOtherBean selfOtherBean = gson.fromJson(result, SelfOtherBean.class);
                // Reaches into the parsed bean's result object for the self-evaluation string.
                mSelfEvaluation.setText(selfOtherBean.getResult().getSelfEvaluation());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getOther===","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getOther===","onNetError==="+errorMsg);
            }
        }));
    }

    /**
     * Replaces the certificate section with the latest server list. The same steps recur in the
     * education, activity, school and job methods: parse with Gson, copy the result into a new
     * list, build and install a new adapter, hook row clicks to the edit screen, then toggle the
     * empty-state tips. Because the method is public and builds a new adapter each time, calling
     * it again rebuilds the section from scratch.
     */
    public void getCertificate() {
        NetApi.getCertificate(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getCertificate====", "onSuccess==" + result);
                Gson gson = new Gson();
                CertificateBean certificateBean = gson.fromJson(result, CertificateBean.class);
                // A new list owned by this callback; the click listener below captures it, so a
                // row position always maps to an id from this same response.
                List<CertificateBean.ResultBean> dataBeanList = new ArrayList<>();
                dataBeanList.addAll(certificateBean.getResult());
                CertificateListAdapter certificateListAdapter = new CertificateListAdapter(getActivity(), dataBeanList);
                mCertificate.setAdapter(certificateListAdapter);
                // The listener is set after setAdapter; it is read only when a row is tapped, so
                // setting it after the adapter is installed still takes effect.
                certificateListAdapter.setItemClickListener(new CertificateListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        intent.setClass(getActivity(), CertificateActivity.class);
                        // The edit screen gets the row's id and type "update". A position of 2
                        // opens the third certificate in the list returned by this request.
                        intentExtras.setmId(dataBeanList.get(position).getId());
                        intentExtras.setType("update");
                        intent.putExtra("extras", intentExtras);
                        // Launched through the hosting activity, so the result with request code
                        // 2000 arrives in that activity's onActivityResult, not in this
                        // fragment's.
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });
                // A list with no entries shows the tips text; one or more entries hide it.
                if (dataBeanList.size() > 0) {
                    mCertificateTips.setVisibility(View.GONE);
                } else {
                    mCertificateTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getCertificate====", "onFault==" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getCertificate====", "onNetError==" + errorMsg);
            }
        }));


    }

    /*  获取教育经历
     * */
    public void getEducation() {
        // Same flow as getCertificate, for education entries. Tapping a row opens
        // EducationExperienceActivity with only the id and type, and no title or name.
        NetApi.getEdu(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getEdu====", "onSuccess====" + result);
                Gson gson = new Gson();
                EducationBean educationBean = gson.fromJson(result, EducationBean.class);
                List<EducationBean.ResultBean> dataBeanList = new ArrayList<>();
                dataBeanList.addAll(educationBean.getResult());
                EducationListAdapter educationListAdapter = new EducationListAdapter(getActivity(), dataBeanList);
                mEducation.setAdapter(educationListAdapter);
                educationListAdapter.setItemClickListener(new EducationListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        intent.setClass(getActivity(), EducationExperienceActivity.class);
                        intentExtras.setmId(dataBeanList.get(position).getId());
                        intentExtras.setType("update");
                        intent.putExtra("extras", intentExtras);
                        // Uses the shared request code 2000, like every section, so the code alone
                        // does not say which section changed.
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });
                if (dataBeanList.size() > 0) {
                    mEducationTips.setVisibility(View.GONE);
                } else {
                    mEducationTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getEdu====", "onFault====" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getEdu====", "onNetError====" + errorMsg);
            }
        }));

    }

    /**
     * Unlike the other sections, this one parses with fastjson and uses a generic adapter built
     * here. It reads the "result" array; if that key is absent the list is empty rather than null.
     * For {"result":[{"id":"7","skill":"Java"}]} the list gets one row showing "Java", and tapping
     * it opens SkillActivity with id "7" and type "update". No tips view is toggled for this
     * section.
     */
    public void getSkill() {
        NetApi.Skill(0, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                JSONArray skills = JSON.parseObject(result).getJSONArray("result");
                // toJavaList keeps each element as a JSONObject, so fields are read by key in
                // convert rather than through a bean.
                List<JSONObject> list = skills == null ? new ArrayList<>() : skills.toJavaList(JSONObject.class);
                // A tapped tag opens its edit screen, as the other sections' rows do.
                mSkill.setAdapter(new CommonAdapter<JSONObject>(getActivity(), R.layout.item_education_list, list) {
                    @Override
                    protected void convert(ViewHolder holder, JSONObject skill, int position) {
                        holder.setText(R.id.text1, skill.getString("skill"));
                        // convert runs on every bind, so the listener is reset each time and
                        // always refers to the skill now shown in this recycled row.
                        holder.getConvertView().setOnClickListener(v -> {
                            IntentExtras intentExtras = new IntentExtras();
                            intentExtras.setmId(skill.getString("id"));
                            intentExtras.setType("update");
                            getActivity().startActivityForResult(new Intent(getActivity(), SkillActivity.class).putExtra("extras", intentExtras), 2000);
                        });
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getSkill===", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getSkill===", "onNetError===" + errorMsg);
            }
        }));
    }

    /**
     * Same flow as getCertificate, for practice activities.
     */
    public void getActive() {
        NetApi.getActive(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getActive==", "onSuccess" + result);
                Gson gson = new Gson();
                ActiveBean activeBean = gson.fromJson(result, ActiveBean.class);
                List<ActiveBean.ResultBean> dataBeanList = new ArrayList<>();
                dataBeanList.addAll(activeBean.getResult());
                ActiveListAdapter activeListAdapter = new ActiveListAdapter(getActivity(), dataBeanList);
                mActive.setAdapter(activeListAdapter);
                activeListAdapter.setItemClickListener(new ActiveListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        // ExperienceActivity is shared by three sections; the name extra tells it
                        // which one: "active" here, "school" and "job" below. onClick passes the
                        // same pairs for the add buttons.
                        intent.setClass(getActivity(), ExperienceActivity.class);
                        intentExtras.setmId(dataBeanList.get(position).getId());
                        intentExtras.setType("update");
                        intentExtras.setTitle("实践活动");
                        // The title and name pairs here and in onClick must match, or the add and
                        // update paths would open the shared screen in different modes for the
                        // same section.
                        intentExtras.setmName("active");
                        intent.putExtra("extras", intentExtras);
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });
                if (dataBeanList.size() > 0) {
                    mActiveTips.setVisibility(View.GONE);
                } else {
                    mActiveTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getActive==", "onFault" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));

    }

    /**
     * 校内经历
     */
    public void getSchoolExperience() {
        // Same flow as getActive, for school experience, with name "school".
        NetApi.getSchExp(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getSchExp==", "onSuccess" + result);
                Gson gson = new Gson();
                SchoolExpereienceBean schoolExpereienceBean = gson.fromJson(result, SchoolExpereienceBean.class);
                List<SchoolExpereienceBean.ResultBean> dataBeanList = new ArrayList<>();
                dataBeanList.addAll(schoolExpereienceBean.getResult());
                SchoolExperienceListAdapter schoolExperienceListAdapter = new SchoolExperienceListAdapter(getActivity(), dataBeanList);
                mSchoolExperience.setAdapter(schoolExperienceListAdapter);
                schoolExperienceListAdapter.setItemClickListener(new SchoolExperienceListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        intent.setClass(getActivity(), ExperienceActivity.class);
                        intentExtras.setmId(dataBeanList.get(position).getId());
                        intentExtras.setType("update");
                        intentExtras.setTitle("校内职务");
                        intentExtras.setmName("school");
                        intent.putExtra("extras", intentExtras);
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });
                if (dataBeanList.size() > 0) {
                    mSchoolExperienceTips.setVisibility(View.GONE);
                } else {
                    mSchoolExperienceTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getSchExp==", "onFault" + errorMsg);

            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getSchExp==", "onNetError" + errorMsg);
            }
        }));

    }

    /* 项目/实习工作经历 */
    public void getJobExperience() {
        // Same flow as getActive, for job and internship experience, with name "job"; the copied
        // list is named jobList instead of dataBeanList.
        NetApi.getExp(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getExp===", "onSuccess===" + result);
                Gson gson = new Gson();
                JobExperienceBean jobExperienceBean = gson.fromJson(result, JobExperienceBean.class);
                List<JobExperienceBean.ResultBean> jobList = new ArrayList<>();
                jobList.addAll(jobExperienceBean.getResult());
                JobExperienceListAdapter jobExperienceListAdapter = new JobExperienceListAdapter(getActivity(), jobList);
                mExperience.setAdapter(jobExperienceListAdapter);
                jobExperienceListAdapter.setItemClickListener(new JobExperienceListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        intent.setClass(getActivity(), ExperienceActivity.class);
                        intentExtras.setmId(jobList.get(position).getId());
                        intentExtras.setType("update");
                        intentExtras.setTitle("实习/工作经历");
                        intentExtras.setmName("job");
                        intent.putExtra("extras", intentExtras);
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });

                // An empty response shows the experience tips; any entry hides them.
                if (jobList.size() > 0) {
                    mExperienceTips.setVisibility(View.GONE);
                } else {
                    mExperienceTips.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getExp===", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getExp===", "onNetError===" + errorMsg);
            }
        }));
    }

    /**
     * 求职意向列表
     */
    public void getPrefer() {
        // Same flow as the other list sections for job intentions, except that the add icon is
        // toggled along with the tips.
        NetApi.getPerfer(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getPerfer===", "onSuccess===" + result);
                Gson gson = new Gson();
                PreferBean preferBean = gson.fromJson(result, PreferBean.class);
                List<PreferBean.ResultBean> dataBeanList = new ArrayList<>();
                dataBeanList.addAll(preferBean.getResult());
                PreferListAdapter preferListAdapter = new PreferListAdapter(getActivity(), dataBeanList);
                mPrefer.setAdapter(preferListAdapter);
                preferListAdapter.setItemClickListener(new PreferListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        IntentExtras intentExtras = new IntentExtras();
                        intent.setClass(getActivity(), IntentionActivity.class);
                        intentExtras.setmId(dataBeanList.get(position).getId());
                        intentExtras.setType("update");
                        intent.putExtra("extras", intentExtras);
                        getActivity().startActivityForResult(intent, 2000);
                    }
                });

                // With one or more intentions both the add icon and the tips are hidden; an empty
                // response shows both again.
                if (dataBeanList.size() > 0) {
                    mAddPrefer.setVisibility(View.GONE);
                    mPreferTips.setVisibility(View.GONE);
                } else {
                    mAddPrefer.setVisibility(View.VISIBLE);
                    mPreferTips.setVisibility(View.VISIBLE);
                }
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
     * 获取个人简历信息
     */
    public void getUserInfo() {
        // Fills the header from the student profile: the avatar and school logo are loaded into
        // their image views, and the name and school text are set. The school logo goes through
        // ImageLoad.loadImage2ErrSchoolLogo rather than loadImage.
        NetApi.getStuInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getStuInfo====", "onSuccess=====" + result);
                Gson gson = new Gson();
                NewUserInfoBean newUserInfoBean = gson.fromJson(result, NewUserInfoBean.class);
                // Every header field comes from the same parsed result object, read once per
                // getter call.
                ImageLoad.loadImage(newUserInfoBean.getResult().getAvatarUrl(), mUserHead);
                mUserName.setText(newUserInfoBean.getResult().getRealname());
                mSchoolName.setText(newUserInfoBean.getResult().getSchoolName());
                ImageLoad.loadImage2ErrSchoolLogo(newUserInfoBean.getResult().getSchoolLogo(),mSchoolLogo);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getStuInfo====", "onFault=====" + errorMsg);

            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getStuInfo====", "onNetError=====" + errorMsg);
            }
        }));

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        IntentExtras intentExtras = new IntentExtras();
        switch (v.getId()) {
            // Sets no type on the extras, so UserInfoActivity gets an extras object with its type
            // unset.
            case R.id.mTopUserEasyInfo:   //基本信息
                intent.setClass(getActivity(), UserInfoActivity.class);
                break;
            case R.id.mAddEducation:       //添加教育经历
                intent.setClass(getActivity(), EducationExperienceActivity.class);
                intentExtras.setType("add");
                break;
            case R.id.mAddACtive:     //添加创新实践活动
                intent.setClass(getActivity(), ExperienceActivity.class);
                intentExtras.setType("add");
                intentExtras.setTitle("实践活动");
                intentExtras.setmName("active");
                break;
            case R.id.mAddschoolExperience:     //添加校内经历
                intent.setClass(getActivity(), ExperienceActivity.class);
                intentExtras.setType("add");
                intentExtras.setTitle("校内职务");
                intentExtras.setmName("school");
                break;
            case R.id.mAddcertificate:     //添加证书
                intent.setClass(getActivity(), CertificateActivity.class);
                intentExtras.setType("add");
                break;
            case R.id.mAddsKill:    //添加专业技能
                intent.setClass(getActivity(), SkillActivity.class);
                intentExtras.setType("add");
                break;
            case R.id.mAddPrefer:   //添加求职意向
                intent.setClass(getActivity(), IntentionActivity.class);
                intentExtras.setType("add");
                break;
            case R.id.mAddExperience:      //添加工作/实习经历
                intent.setClass(getActivity(), ExperienceActivity.class);
                intentExtras.setType("add");
                intentExtras.setTitle("实习/工作经历");
                intentExtras.setmName("job");
                break;
            // This case bypasses the shared launch: it passes an integer "type" extra of 6 and
            // starts WebViewActivity with startActivity, expecting no result.
            case R.id.mViewUserInfo:  //查看个人的信息
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("type",6);
                startActivity(intent);
                return;
            // Any other view id returns here, so it launches nothing.
            default:
                return;
        }
        // Every case that breaks out of the switch puts its extras under "extras", the same key
        // the row-tap handlers use.
        intent.putExtra("extras", intentExtras);
        //跳转并等待页面返回数据
        getActivity().startActivityForResult(intent, 2000);
    }


}
