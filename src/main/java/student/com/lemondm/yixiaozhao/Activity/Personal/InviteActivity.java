/*
 * Lets the user share an invitation. onCreate only wires the share button. Each tap calls share,
 * which posts type "invite" and the stored USER_ID to getShareUrl. The reply is parsed into
 * ShareBean, and DialogShare opens with its link, title and text. Faults show the error text;
 * network errors are ignored.
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.student.yxzjob.library.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.ShareBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;

/**
 * Invite classmates: asks the server for the invitation link of this user (the share-link call a
 * position's share uses, type "invite") and opens the share dialog with it.
 */
public class InviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("邀请新同学");
        // Each tap sends a fresh request, so the link is fetched again every time.
        findViewById(R.id.invite_share).setOnClickListener(v -> share());
    }

    private void share() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "invite");
        // param carries the user id read from SPUtil's stored USER_ID value.
        map.put("param", SPUtil.INSTANCE.getString("USER_ID"));
        NetApi.getShareUrl(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ShareBean bean = new Gson().fromJson(result, ShareBean.class);
                // The dialog takes result.html as the link, then title and content in that order.
                new DialogShare(InviteActivity.this, bean.result.html, bean.result.title, bean.result.content).show();
            }

            @Override
            public void onFault(String errorMsg) {
                // Unlike the knowledge screens, the fault text is shown as it arrives, without
                // being parsed as JSON.
                showMessage(errorMsg);
            }

            @Override
            public void onNetError(String errorInfo) {
            }
        }));
    }
}
