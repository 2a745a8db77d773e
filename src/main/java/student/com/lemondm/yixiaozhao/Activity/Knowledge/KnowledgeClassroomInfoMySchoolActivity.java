/*
 * Loads one article of the user's own school by the id extra and shows it the same way as the
 * general knowledge screen, but through NetApi.getSchoolKnowById and under its own title. A
 * successful reply is parsed into KnowledgeRoomInfoBean and handed to an IntroduceFragment in
 * knowledge_info_container. A fault shows the server's message; a network error is only logged.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeRoomInfoBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Fragments.Knowledge.IntroduceFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * One article of my school's knowledge (extra "id"): loaded with getSchoolKnowById and shown by
 * IntroduceFragment.
 */
public class KnowledgeClassroomInfoMySchoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_classroom_info_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("本校资讯");
        // Callers put the id as a String or as a number.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        // The map is typed String to Object, as getSchoolKnowById takes it, yet the id still goes
        // in as text through String.valueOf; a number 7 is sent as "7".
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        NetApi.getSchoolKnowById(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeRoomInfoBean bean = new Gson().fromJson(result, KnowledgeRoomInfoBean.class);
                // The reply may come after the user has closed the screen. isFinishing stops a
                // transaction on a closing activity, and a null bean or result leaves the
                // container empty.
                if (isFinishing() || bean == null || bean.getResult() == null) {
                    return;
                }
                // commitAllowingStateLoss does not throw if the state was already saved, which
                // plain commit would. replace swaps out any fragment already in the container.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.knowledge_info_container, new IntroduceFragment(bean))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getSchoolKnowById====", "onFault====" + errorMsg);
                // The error text is JSON from the server; its message field is what the user
                // reads.
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String errorInfo) {
                MyLogUtils.e("getSchoolKnowById====", "onNetError====" + errorInfo);
            }
        }));
    }
}
