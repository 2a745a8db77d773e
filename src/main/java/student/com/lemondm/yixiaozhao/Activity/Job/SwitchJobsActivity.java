package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * Asked before chatting about an application for the first time: confirming answers 888 (the
 * interview screen then marks the application as being communicated and opens the chat); going
 * back answers nothing.
 */
public class SwitchJobsActivity extends BaseActivity {
    public static final int RESULT_CONFIRM = 888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_jobs_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("沟通职位");
        findViewById(R.id.switch_jobs_confirm).setOnClickListener(v -> {
            setResult(RESULT_CONFIRM);
            finish();
        });
    }
}
