/*
 * Lets the user pick one of two resume kinds, online or enclosure, and returns the pick to the
 * caller. initView gathers each row's text, image and check views into three lists kept in the
 * same order, so index 0 is the online row and index 1 the enclosure row. setSelected walks those
 * lists to mark one row and stores its index in mType. Confirming returns result code 147 with
 * mType under "type"; cancelling returns 111 with an empty intent.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;

public class ChooseResumeActivity extends BaseActivity implements View.OnClickListener {

    private List<TextView> resumeText;
    private List<ImageView> resumeImg;
    private List<ImageView> resumeCheck;
    /**
     * Index of the selected row, 0 or 1. It starts at 0, so confirming without any tap returns the
     * online kind.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_resume);
        initView();
        initData();
    }

    private void initView() {
        TextView mCanale = (TextView) findViewById(R.id.mCanale);
        mCanale.setOnClickListener(this);
        TextView mDetermine = (TextView) findViewById(R.id.mDetermine);
        mDetermine.setOnClickListener(this);

        LinearLayout mResumeOnline = (LinearLayout) findViewById(R.id.mResumeOnline);
        mResumeOnline.setOnClickListener(this);
        ImageView mResumeOnlineImg = (ImageView) findViewById(R.id.mResumeOnlineImg);
        TextView mResumeOnlineText = (TextView) findViewById(R.id.mResumeOnlineText);
        ImageView mResumeOnlineCheck = (ImageView) findViewById(R.id.mResumeOnlineCheck);
        mResumeOnlineCheck.setOnClickListener(this);

        LinearLayout mResumeEnclosure = (LinearLayout) findViewById(R.id.mResumeEnclosure);
        mResumeEnclosure.setOnClickListener(this);
        ImageView mResumeEnclosureImg = (ImageView) findViewById(R.id.mResumeEnclosureImg);
        TextView mResumeEnclosureText = (TextView) findViewById(R.id.mResumeEnclosureText);
        ImageView mResumeEnclosureCheck = (ImageView) findViewById(R.id.mResumeEnclosureCheck);
        mResumeEnclosureCheck.setOnClickListener(this);

        TextView mOk = (TextView) findViewById(R.id.mOk);
        mOk.setOnClickListener(this);

        // The add order must match across all three lists, because setSelected uses one index for
        // all of them.
        resumeText = new ArrayList<>();
        resumeText.add(mResumeOnlineText);
        resumeText.add(mResumeEnclosureText);
        resumeImg = new ArrayList<>();
        resumeImg.add(mResumeOnlineImg);
        resumeImg.add(mResumeEnclosureImg);
        resumeCheck = new ArrayList<>();
        resumeCheck.add(mResumeOnlineCheck);
        resumeCheck.add(mResumeEnclosureCheck);
    }

    private void initData() {
        // Marks the online row at start so the views agree with the starting value of mType.
        setSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mResumeOnline:
            // A tap on the whole row or on its check view selects the same entry.
            case R.id.mResumeOnlineCheck:
                setSelected(0);
                break;
            case R.id.mResumeEnclosure:
            case R.id.mResumeEnclosureCheck:
                setSelected(1);
                break;
            // Both buttons confirm the same way; for example, after a tap on the enclosure row the
            // caller gets code 147 with "type" set to 1.
            case R.id.mDetermine:
            case R.id.mOk:
                Intent intent = new Intent();
                intent.putExtra("type", mType);
                setResult(147, intent);
                ActivityCollector.finishActivity(this);
                break;
            case R.id.mCanale:
                setResult(111, new Intent());
                ActivityCollector.finishActivity(this);
                break;
        }
    }


    /**
     * Sets the View selected state on the chosen row's three views and clears it on the other row,
     * so only one row ever shows as chosen.
     */
    private void setSelected(int position) {
        mType = position;
        for (int i = 0; i < resumeText.size(); i++) {
            if (position == i) {
                resumeText.get(i).setSelected(true);
                resumeImg.get(i).setSelected(true);
                resumeCheck.get(i).setSelected(true);
            } else {
                resumeText.get(i).setSelected(false);
                resumeImg.get(i).setSelected(false);
                resumeCheck.get(i).setSelected(false);
            }
        }
    }
}
