/*
 * Shows a centered popup that advertises a home-page live video, built from the HomeLiveData
 * passed in. onCreate wires up two taps. The dismiss icon only closes the popup. A tap anywhere on
 * the root layout opens the live-video screen with that data and then closes the popup. The cover
 * image is drawn with 8dp rounded corners, and the default teach-in drawable stands in when no
 * cover URL is present.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lxj.xpopup.core.CenterPopupView
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * @Description: 直播视频首页提示弹窗
 */
class LiveVideoHomeAlertPPW(context: Context, val liveVideoData: HomeLiveData) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<IconFontTextView>(R.id.live_video_alert_ppw_dismiss).setOnClickListener {
            dismiss()
        }
        // The whole HomeLiveData object is passed as a Serializable under the key "liveVideoData",
        // so the receiving screen must read that exact key. The popup is dismissed after the route
        // call.
        findViewById<RelativeLayout>(R.id.live_video_alert_ppw_root).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("liveVideoData", liveVideoData)
            YxzRoute.startActivity(context, bundle, YxzRoute.Destination.LIVE_VIDEO)
            dismiss()
        }
        // An empty or null cover loads the placeholder directly. Otherwise the URL is loaded with
        // the same placeholder as its error image, so a failed download still shows it. The 8dp
        // radius is converted to pixels for the device.
        if (TextUtils.isEmpty(liveVideoData.liveCover)) {
            findViewById<ImageView>(R.id.live_video_alert_ppw_img).loadCorner(R.drawable.yxz_teachin_defalut_img, YxzDisplayUtil.dp2px(8f))
        } else {
            findViewById<ImageView>(R.id.live_video_alert_ppw_img).loadCornerErr(liveVideoData.liveCover, YxzDisplayUtil.dp2px(8f), R.drawable.yxz_teachin_defalut_img)
        }
    }

    /**
     * 指定布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.yxz_live_video_home_alert_ppw
    }
}
