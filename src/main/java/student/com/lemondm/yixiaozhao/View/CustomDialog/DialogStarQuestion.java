/*
 * Shows a centered, non-cancelable dialog with scrollable tip text and two buttons, both of which
 * only close it. The system bars stay hidden while it is open. onCreate first registers a listener
 * that reapplies immersive flags whenever system UI visibility changes. It then sets the layout,
 * reads the activity from BaseActivity.context and binds the views.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class DialogStarQuestion extends Dialog implements View.OnClickListener {

    Activity mContext;

    private Button mCanale;
    private TextView mTips;

    public DialogStarQuestion(Context context) {
        super(context, R.style.MyDialog);//样式

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the bars reappear, for example after a swipe from the screen edge, this callback
        // sets the hiding flags again so the dialog returns to full screen.
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flag = 0;
                // IMMERSIVE_STICKY exists from API 19 on. Older versions use LOW_PROFILE in its
                // place, together with the same layout and hide flags.
                if (Build.VERSION.SDK_INT >= 19) {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar

                }

                // The flags are set on this dialog's own decor view, so they act on the dialog
                // window rather than the activity beneath it.
                getWindow().getDecorView().setSystemUiVisibility(flag);

            }
        });
        setContentView(R.layout.dialog_star_question);//界面
        setCanceledOnTouchOutside(false);//不能触摸消失
        setCancelable(false);//不能物理消失
        mContext = BaseActivity.context;
        initView();
        initData();
    }


    //设置弹窗尺寸
    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which sets mContext before dip2px uses it.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The 15dp padding on each side keeps the full-width window off the screen edges.
        getWindow().getDecorView().setPadding(UIUtils.dip2px(mContext, 15), 0, UIUtils.dip2px(mContext, 15), 0);
        getWindow().setAttributes(params);

    }

    //初始化界面上的组件
    private void initView() {
        mCanale = findViewById(R.id.mCanale);
        Button mUpdata = findViewById(R.id.mUpdata);

        mCanale.setOnClickListener(this);
        mUpdata.setOnClickListener(this);

        mTips = findViewById(R.id.mTips);
        // ScrollingMovementMethod lets the tip scroll inside the TextView when its text is taller
        // than the view.
        mTips.setMovementMethod(ScrollingMovementMethod.getInstance());


    }

    private void initData() {


    }


    @Override
    public void onClick(View v) {
        // Both buttons have the same effect, so the dialog closes without reporting which one was
        // chosen.
        if (v.getId() == R.id.mUpdata || v.getId() == R.id.mCanale) {
            dismiss();
        }
    }


}
