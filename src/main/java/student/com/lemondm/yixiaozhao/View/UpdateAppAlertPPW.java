/*
 * Centered XPopup popup that announces an app update with a title, a version and release notes,
 * and can force the user toward updating. getImplLayoutId supplies the layout, then onCreate looks
 * up the views and fills them from the constructor values. Tapping update posts a sticky updateAPK
 * event on YxzDataBus for whatever observes that channel, then closes the popup.
 */
package student.com.lemondm.yixiaozhao.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.student.yxzjob.library.util.YxzDataBus;

import student.com.lemondm.yixiaozhao.R;

public class UpdateAppAlertPPW extends CenterPopupView {


    private ImageView mIvDismiss;
    private TextView mTvUpdateTitile;
    private TextView mTvUpdateVersion;
    private TextView mTvUpdateContent;
    private TextView mTvUpdatOk;
    private String title;
    private String version;
    private String content;
    /**
     * The value "0" makes the update optional; any other value hides the close icon. It must not
     * be null, because equals is called on it.
     */
    private String forceUpdate;

    public UpdateAppAlertPPW(Context context, String title, String version, String content, String forceUpdate) {
        super(context);
        this.title = title;
        this.version = version;
        this.content = content;
        this.forceUpdate = forceUpdate;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        mIvDismiss =(ImageView) findViewById(R.id.mIvDismiss);
        mTvUpdateTitile = (TextView) findViewById(R.id.mTvUpdateTitile);
        mTvUpdateVersion = (TextView) findViewById(R.id.mTvUpdateVersion);
        mTvUpdateContent = (TextView) findViewById(R.id.mTvUpdateContent);
        mTvUpdatOk = (TextView)findViewById(R.id.mTvUpdatOk);

    }

    /**
     * 初始化控件数据
     */
    private void initData() {
        mIvDismiss.setOnClickListener(view -> {
            dismiss();
        });
        mTvUpdatOk.setOnClickListener(view -> {
            // A sticky post keeps the value, so an observer that registers on the updateAPK
            // channel after this call still receives it.
            YxzDataBus.INSTANCE.with("updateAPK").postStickyData("updateAPK");
            dismiss();
        });
        // A null or empty title or content falls back to a built-in default text. The version is
        // shown with a v prefix, so 2.1 becomes v2.1.
        mTvUpdateTitile.setText(TextUtils.isEmpty(title) ? "发现新版本" : title );
        mTvUpdateVersion.setText("v"+version);
        mTvUpdateContent.setText(TextUtils.isEmpty(content) ? "有更新啦！！！" : content );
        if(forceUpdate.equals("0")){
            mIvDismiss.setVisibility(View.VISIBLE);
        }else{
            mIvDismiss.setVisibility(View.GONE);
        }


    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.update_app_alert_ppw;
    }
}
