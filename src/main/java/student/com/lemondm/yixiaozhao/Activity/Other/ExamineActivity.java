package student.com.lemondm.yixiaozhao.Activity.Other;

import android.os.Bundle;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * Shown after a teacher registers or logs in while the account is still being reviewed: the
 * account can be used once the review has passed.
 */
public class ExamineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examine_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("账号审核");
    }
}
