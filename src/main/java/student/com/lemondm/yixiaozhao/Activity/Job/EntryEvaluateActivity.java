/*
 * Collects a student's four star ratings of a company after joining it and posts them as a JSON
 * review. Each StarLinearLayout reports its score through a change listener, which stores the
 * score minus 3 in the matching field. Tapping submit packs the four values with the company id
 * and the stored user id and sends them through addComEvaluation.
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
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.StarLinearLayout;

/**
 * 学生入职点评
 */
public class EntryEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private StarLinearLayout mInviteTime;
    private StarLinearLayout mAttitude;
    private StarLinearLayout mPro;
    private StarLinearLayout mMatch;
    /**
     * Ratings are held as score minus 3, so 1 star becomes -2 and 5 stars become 2. The -2 default
     * matches the 1-star score set on each bar in initView, so an untouched bar submits -2.
     */
    private int inviteTime=-2;
    private int attitude=-2;
    private int pro=-2;
    private int match=-2;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_evaluate);
        // Company being reviewed; sent as companyId.
        mId=getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("入职点评");
        mInviteTime = findViewById(R.id.mInviteTime);
        mAttitude = findViewById(R.id.mAttitude);
        mPro = findViewById(R.id.mPro);
        mMatch = findViewById(R.id.mMatch);
        // Each bar starts at 1 star, matching the -2 field defaults.
        mInviteTime.setScore(1);
        mAttitude.setScore(1);
        mPro.setScore(1);
        mMatch.setScore(1);
        TextView mSubmit = findViewById(R.id.mSubmit);
        mSubmit.setOnClickListener(this);
    }

    private void initData() {
        mInviteTime.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {
                // Shift the star score down by 3, e.g. 4 stars is stored as 1.
                inviteTime=score-3;

            }
        });
        mAttitude.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {
                attitude=score-3;

            }
        });
        mPro.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {
                pro=score-3;

            }
        });
        mMatch.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {
                match=score-3;

            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mSubmit:
                Map<String,String>map=new HashMap<>();
                // type is fixed to 2 for this review. The stored USER_ID identifies the student,
                // and the four vote fields carry the shifted ratings as strings.
                map.put("type","2");
                map.put("companyId",mId);
                map.put("stuId", SPUtil.INSTANCE.getString("USER_ID"));
                map.put("voteOne",inviteTime+"");
                map.put("voteTwo",attitude+"");
                map.put("voteThree",pro+"");
                map.put("voteFour",match+"");
                saveInterview(map);
                break;

        }
    }



    private void saveInterview(Map<String, String> map){
        // The map is serialized to a flat JSON object and posted with a UTF-8 JSON content type.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetApi.addComEvaluation(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            // All three callbacks only log, so the screen stays open with no message either way,
            // and each further tap on submit sends another request.
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("addComEvaluation====","onSuccess==="+result);


            }
            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("addComEvaluation====","onFault==="+errorMsg);

            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("addComEvaluation====","onNetError==="+msg);

            }
        }));
    }

}
