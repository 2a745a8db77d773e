/*
 * Shows a centered, non-cancelable notice whose message and button label depend on an integer
 * type. Its OK button is the only way to close it. initView picks the text from the type, and
 * onClick reads the same type to decide whether closing also finishes an activity. The activity is
 * read from BaseActivity.context in onCreate, not taken from the constructor's context.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class DialogPreach extends Dialog implements View.OnClickListener {

    Activity mContext;

    /**
     * The values 1, 2 and 3 each select a message. Any other value keeps the layout's default
     * text, and OK then only dismisses.
     */
    private int mType;


    public DialogPreach(Context context, int type) {
        super(context, R.style.MyDialog);//样式
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preach);//界面
        setCanceledOnTouchOutside(false);//不能触摸消失
        setCancelable(false);//不能物理消失
        mContext = BaseActivity.context;
        initView();
        initData();
    }


    //设置弹窗尺寸
    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so mContext is set before dip2px reads it.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(UIUtils.dip2px(mContext, 15), 0, UIUtils.dip2px(mContext, 15), 0);
        getWindow().setAttributes(params);


    }

    //初始化界面上的组件
    private void initView() {
        TextView mTips = findViewById(R.id.mTips);
        Button mOk = findViewById(R.id.mOk);
        mOk.setOnClickListener(this);

        switch (mType) {
            case 1:
                mTips.setText(R.string.preach_review);
                break;
            case 2:
                mTips.setText(R.string.preach_time_over);
                break;
            case 3:
                // Only type 3 relabels the button, because tapping it ends the screen as well as
                // the dialog.
                mTips.setText(R.string.preach_exit);
                mOk.setText("确认退出");
                break;

        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mOk) {
            // For type 3 the activity from BaseActivity.context is finished first, and it may
            // differ from the constructor's context. The dialog is dismissed for every type.
            if (mType == 3) {
                ActivityCollector.finishActivity(mContext);
            }
            dismiss();
        }
    }
}
