/*
 * Edits one skill entry of the online resume. The launching intent's IntentExtras supplies the
 * mode and the entry id: "update" shows the update and delete row and loads the entry's current
 * text, while "add" shows only the save button. Save, update and delete send the text and id
 * through NetApi.Skill with type 1, 2 or 3. On success the screen finishes with
 * ResumeActivity.SKILL as its result code, which ResumeActivity maps to a skill reload. Server
 * faults and network errors leave the screen open with no message.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;

public class SkillActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mUpdataLinear;
    private TextView mSave;
    /**
     * Read in onCreate from the "extras" serializable entry. The launching intent must supply it,
     * because getmId and getType are called on it with no null check.
     */
    private IntentExtras getExtras;
    private String mId;

    private EditText mSkill;


    /**
     * Set by check() or the delete handler just before saveData reads it.
     */
    private String skillName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skill);
        getExtras = (IntentExtras) getIntent().getSerializableExtra("extras");
        mId = getExtras.getmId();
        initView();

        initData();

    }

    private void initView() {
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("专业技能");

        mSkill=findViewById(R.id.mSkill);

        mUpdataLinear = findViewById(R.id.mUpdataLinear);
        TextView mDel = findViewById(R.id.mDel);
        mDel.setOnClickListener(this);
        TextView mUpdata = findViewById(R.id.mUpdata);
        mUpdata.setOnClickListener(this);

        mSave = findViewById(R.id.mSave);
        mSave.setOnClickListener(this);
    }

    private void initData() {
        switch (getExtras.getType()) {
            case "update":
                mUpdataLinear.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.GONE);
                getSkill();
                break;
            case "add":
                mUpdataLinear.setVisibility(View.GONE);
                mSave.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getSkill() {
        // The service lists all skills; the one being edited is found by its id.
        NetApi.Skill(0, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                JSONArray skills = JSON.parseObject(result).getJSONArray("result");
                // The null check in the loop condition skips a response without a result array.
                // Each entry whose id equals mId overwrites the field's text.
                for (int i = 0; skills != null && i < skills.size(); i++) {
                    if (skills.getJSONObject(i).getString("id").equals(mId)) {
                        mSkill.setText(skills.getJSONObject(i).getString("skill"));
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSave:
                if (check()) {
                    saveData(1);
                }
                break;
            case R.id.mUpdata:
                if (check()) {
                    saveData(2);
                }
                break;
            // Delete bypasses check(), so it sends whatever the field holds, including empty text.
            case R.id.mDel:
                skillName = mSkill.getText().toString();
                saveData(3);
                break;
        }
    }

    private void saveData(int type) {
        Map<String, String> encMap = new HashMap<>();
        encMap.put("skill", skillName);
        // In add mode the id can be null, and then no id key is sent.
        if (mId != null) {
            encMap.put("id", mId);
        }

        NetApi.Skill(type, encMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                setResult(ResumeActivity.SKILL);
                ActivityCollector.finishActivity(SkillActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));


    }

    private boolean check() {
        skillName = mSkill.getText().toString();
        if (TextUtils.isEmpty(skillName)) {
            Toast.makeText(this, "请输入技能标签", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
