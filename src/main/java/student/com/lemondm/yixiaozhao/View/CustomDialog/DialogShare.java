/*
 * Bottom-anchored dialog that shares one url, title and content through ShareUtils. Each of four
 * buttons selects a share type number from 0 to 3. The constructor stores the share data; onCreate
 * wires the four target buttons and a cancel button to onClick. Unlike the centered dialogs, this
 * one can be closed by the back key or by touching outside it. An optional logo resource can be
 * set with setLogoRes and is handed to every share.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Share.ShareUtils;

public class DialogShare extends Dialog implements View.OnClickListener {
    Activity mContext;
    private String url;
    private String title;
    private String content;
    /**
     * The value -1 means no logo was set, and it is passed to ShareUtils unchanged.
     */
    private int logoRes = -1;

    public DialogShare(Context context, String url,String title,String content) {
        super(context, R.style.MyDialog);//样式
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);//界面
        setCanceledOnTouchOutside(true);//触摸外部可消失
        setCancelable(true);//返回键可消失
        initView();
        initData();
    }


    //设置弹窗尺寸
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is anchored to the bottom edge at full width with no side padding.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

    }

    //初始化界面上的组件
    private void initView() {
        LinearLayout mWechat = findViewById(R.id.mWechat);
        LinearLayout mMoments = findViewById(R.id.mMoments);
        LinearLayout mQQ = findViewById(R.id.mQQ);
        LinearLayout mQZone = findViewById(R.id.mQZone);
        TextView mCancle = findViewById(R.id.mCancle);

        mWechat.setOnClickListener(this);
        mMoments.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mQZone.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    private void initData() {

    }
    // 分享类型：0 微信好友，1 朋友圈，2 QQ，3 QQ空间
    @Override
    public void onClick(View v) {
        // A new ShareUtils is built for each tap and given the current logoRes. A share tap leaves
        // the dialog open; only cancel, the back key or an outside touch closes it.
        ShareUtils shareUtils;
        switch (v.getId()) {
            case R.id.mWechat:
                shareUtils = new ShareUtils();
                shareUtils.setLogRes(logoRes);
                shareUtils.share(0,url,title,content);
                break;
            case R.id.mMoments:
                shareUtils = new ShareUtils();
                shareUtils.setLogRes(logoRes);
                shareUtils.share(1,url,title,content);
                break;
            case R.id.mQQ:
                shareUtils = new ShareUtils();
                shareUtils.setLogRes(logoRes);
                shareUtils.share(2,url,title,content);
                break;
            case R.id.mQZone:
                shareUtils = new ShareUtils();
                shareUtils.setLogRes(logoRes);
                shareUtils.share(3,url,title,content);
                break;
            case R.id.mCancle:
                dismiss();
                break;
        }
    }

    /**
     * This can be called before or after show, because logoRes is read only when a share button is
     * tapped.
     */
    public void setLogoRes(int res) {
        logoRes = res;
    }

}
