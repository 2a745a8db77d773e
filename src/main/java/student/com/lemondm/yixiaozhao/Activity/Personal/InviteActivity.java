package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.os.Bundle;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;

import com.student.yxzjob.library.util.SPUtil;

/**
 * Invite classmates: shares an invitation link carrying the user's id through the share dialog.
 */
public class InviteActivity extends BaseActivity {
    /** The invitation page; follows the api.base.url setting. */
    private static final String INVITE_URL = ApiConfig.baseUrl("http://share.campusjobs.example/") + "#/invite?userId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("邀请新同学");
        findViewById(R.id.invite_share).setOnClickListener(v -> {
            String url = INVITE_URL + SPUtil.INSTANCE.getString("USER_ID");
            new DialogShare(this, url, "邀请你一起来找工作", "校园招聘、宣讲会、双选会，尽在掌握").show();
        });
    }
}
