/*
 * Shows a centered dialog with one image that closes when the image is tapped. onCreate blocks
 * dismissal by outside touch and by the back key, so the image tap is the only way out. It takes
 * its activity from BaseActivity.context rather than from the constructor's context.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class DialogKnowledge extends Dialog {

    /**
     * Assigned in onCreate, so it stays null until the dialog is first shown.
     */
    Activity mContext;

    public DialogKnowledge(Context context) {
        super(context, R.style.MyDialog);//样式

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_knowledge);
        setCanceledOnTouchOutside(false);//不能触摸消失
        setCancelable(false);//不能物理消失
        mContext = BaseActivity.context;
        initView();
        initData();
    }


    //设置弹窗尺寸
    @Override
    public void show() {
        // This call must come first. The first super.show() runs onCreate, which sets mContext,
        // and the dip2px calls below need it.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is full width with a 15dp padding on each side of the decor view, which
        // leaves a margin from the screen edges.
        getWindow().getDecorView().setPadding(UIUtils.dip2px(mContext, 15), 0, UIUtils.dip2px(mContext, 15), 0);
        getWindow().setAttributes(params);


    }

    //初始化界面上的组件
    private void initView() {
        ImageView mSIgn = findViewById(R.id.mSIgn);

        // Glide loads the image as a bitmap, center-cropped to fill the ImageView's bounds.
        Glide.with(mContext).asBitmap()
                .load(R.mipmap.sign_bg)
                .apply(new RequestOptions().centerCrop())
                .into(mSIgn);
        mSIgn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog cannot be cancelled, this tap is the only path to dismiss.
                dismiss();
            }
        });

    }

    private void initData() {

    }


}
