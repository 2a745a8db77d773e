/*
 * Collects a four-part interview review and posts it to the server. onCreate reads the interview
 * and company ids from the launching intent. initView binds four star rows and the submit button,
 * and initData attaches listeners that turn each star change into a stored vote. Tapping submit
 * puts the ids, the logged-in student id and the four votes into a map, and saveInterview sends
 * that map as a JSON body. The screen closes only when the server reports success.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.student.yxzjob.library.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.StarLinearLayout;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener{
 //面试点评
    private StarLinearLayout mInviteTime;//邀约时间是否合理

    private StarLinearLayout mAttitude;//面试官氛围
    private StarLinearLayout mPro;//面试官专业程度

    private StarLinearLayout mMatch;//岗位与专业需求是否趋近

    /**
     * Both ids come straight from intent extras and are not checked, so a missing extra goes into
     * the request map as null.
     */
    private String companyId;
    private String mId;
    /**
     * Each vote holds the last star rate minus 3. The starting -2 is what a rate of 1 gives, so a
     * row the user never touches is submitted as -2.
     */
    private int inviteTime = -2;
    private int attitude = -2;
    private int pro = -2;
    private int match = -2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        companyId = getIntent().getStringExtra("companyId");
        mId = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("面试点评");
        mInviteTime = (StarLinearLayout) findViewById(R.id.mInviteTime);
        mAttitude = (StarLinearLayout) findViewById(R.id.mAttitude);
        mPro = (StarLinearLayout) findViewById(R.id.mPro);
        mMatch = (StarLinearLayout) findViewById(R.id.mMatch);

        //初始状态
        mInviteTime.setScore(1);
        mAttitude.setScore(1);
        mPro.setScore(1);
        // The rows start at one star, which matches the -2 default of the vote fields if the
        // layout counts this as rate 1. onClick reads the fields, not the rows, so only listener
        // callbacks change what is sent.
        mMatch.setScore(1);

        TextView mSubmit = (TextView) findViewById(R.id.mSubmit);
        mSubmit.setOnClickListener(this);

    }

    private void initData(){

        // Shifts the star rate down by 3 before storing it: a rate of 1 becomes -2 and a rate of 5
        // becomes 2. The other three listeners apply the same shift to their own field.
        mInviteTime.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int rate) {
                //type=1面试点评
                //1.邀约时间是否合理VoteOne  2.面试官氛围VoteTwo  3.面试官专业程度VoteThree 4.岗位与专业需求是否趋近VoteFour
                inviteTime = rate-3;
            }
        });

        mAttitude.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int rate) {
                //type=1面试点评
                //1.邀约时间是否合理VoteOne  2.面试官氛围VoteTwo  3.面试官专业程度VoteThree 4.岗位与专业需求是否趋近VoteFour
                attitude = rate-3;
            }
        });

        mPro.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int rate) {
                //type=1面试点评
                //1.邀约时间是否合理VoteOne  2.面试官氛围VoteTwo  3.面试官专业程度VoteThree 4.岗位与专业需求是否趋近VoteFour
                pro = rate-3;
            }
        });

        mMatch.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int rate) {
                //type=1面试点评
                //1.邀约时间是否合理VoteOne  2.面试官氛围VoteTwo  3.面试官专业程度VoteThree 4.岗位与专业需求是否趋近VoteFour
                match = rate-3;
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mSubmit:
                Map<String,String> params = new HashMap<>();
                // Type 1 marks this as an interview review. The four vote keys follow the order
                // given in the listener comments.
                params.put("type","1");
                params.put("interviewId",mId);
                params.put("companyId",companyId);
                // The student id is read from SPUtil under the USER_ID key at submit time, not
                // when the screen opens.
                params.put("stuId", SPUtil.INSTANCE.getString("USER_ID"));
                // Votes are sent as decimal strings because the map holds only strings; -2 becomes
                // "-2".
                params.put("voteOne", inviteTime+"");
                params.put("voteTwo", attitude+"");
                params.put("voteThree", pro+"");
                params.put("voteFour", match+"");
                saveInterview(params);
                break;
        }
    }

    private void saveInterview(Map<String, String> params){
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // Gson turns the string map into one flat JSON object, which is posted with a UTF-8 JSON
        // media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetApi.addComEvaluation(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                MyLogUtils.e("addComEvaluation====", "onSuccess===" + result);
                showMessage("评价成功");
                // The screen is closed through ActivityCollector only after a confirmed save. On a
                // fault or network error the callbacks just log, so the user stays on this screen
                // and can tap submit again.
                ActivityCollector.finishActivity(EvaluateActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("addComEvaluation====","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("addComEvaluation====","onNetError==="+errorMsg);
            }
        }));

    }

}
