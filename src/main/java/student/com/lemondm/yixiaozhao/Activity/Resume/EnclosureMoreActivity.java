/*
 * Shows an action menu for one item identified by the id and position extras, and reports the
 * chosen action through EventBus as a MessageEvent tagged "more". The event carries position as
 * ID, id as countMsg, and the action in mCount: 0 for share, 1 for delete, 2 for set default.
 * Cancel posts nothing, and every click finishes the screen.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;

/**
 * 作用：附件更多
 */
public class EnclosureMoreActivity extends BaseActivity implements View.OnClickListener {

    private String mId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure_more);

        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView(){

        LinearLayout mShare = findViewById(R.id.mShare);
        mShare.setOnClickListener(this);
        LinearLayout mDelecte = findViewById(R.id.mDelecte);
        mDelecte.setOnClickListener(this);
        LinearLayout mSetDefault = findViewById(R.id.mSetDefault);
        mSetDefault.setOnClickListener(this);
        LinearLayout mCanale = findViewById(R.id.mCanale);
        mCanale.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        mId = getIntent().getStringExtra("id");
        // Position defaults to -1 when the caller passes none, and that -1 is then sent as the
        // event ID.
        position = getIntent().getIntExtra("position",-1);

    }

    @Override
    public void onClick(View v) {

        // The event is filled before the switch so that all three posting cases share it. Unknown
        // ids post nothing.
        MessageEvent messageEvent = new MessageEvent("more");
        messageEvent.setID(position);;
        messageEvent.setCountMsg(mId);

        switch (v.getId()){
            case R.id.mSetDefault://设为默认
                messageEvent.setmCount(2);
                EventBus.getDefault().post(messageEvent);
                break;
            case R.id.mDelecte://删除
                messageEvent.setmCount(1);
                EventBus.getDefault().post(messageEvent);
                break;
            case R.id.mShare:
                messageEvent.setmCount(0);
                EventBus.getDefault().post(messageEvent);
                break;
            case R.id.mCanale:
                break;

        }

        // Runs after any click, so the menu closes whether or not an event was posted.
        ActivityCollector.finishActivity(EnclosureMoreActivity.this);

    }
}
