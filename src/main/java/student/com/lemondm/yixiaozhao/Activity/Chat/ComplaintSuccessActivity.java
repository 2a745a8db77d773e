/*
 * Confirms that a complaint was filed; its button opens NewMainActivity.
 */
package student.com.lemondm.yixiaozhao.Activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.student.yxzjob.common.ui.component.YxzBaseActivity;

import student.com.lemondm.yixiaozhao.NewMainActivity;
import student.com.lemondm.yixiaozhao.R;

public class ComplaintSuccessActivity extends YxzBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_success);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("举报成功");
        TextView mOK = (TextView) findViewById(R.id.mOK);
        // NewMainActivity is started with no flags, so this screen and the complaint form stay on
        // the back stack beneath it.
        mOK.setOnClickListener(view -> {
            startActivity(new Intent(this,NewMainActivity.class));
        });
    }

    /**
     * Takes a ComplaintActivity, so only the complaint form launches this screen.
     */
    public static void start(ComplaintActivity activity) {
        activity.startActivity(new Intent(activity,ComplaintSuccessActivity.class));
    }
}
