/*
 * Shows a live-stream page inside a WebView. onCreate injects the routed liveVideoData, builds the
 * views, then requests a token for the stream's id. Only a successful reply loads liveAddress with
 * the token appended as a query parameter. An empty id, a bad reply or a failed call shows a toast
 * and closes the screen. The back, share and company buttons all read the same liveVideoData.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.LiveVidoeDetail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.xUtils

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.TeachinApi
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzModel.LiveVideoTokenModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

@Route(path = com.student.yxzjob.yxzRoute.YxzRoute.Destination.LIVE_DETAIL)
class LiveDataWebViewActivity : YxzBaseActivity() {

  @Autowired
  @JvmField
  var liveVideoData: HomeLiveData? = null
  /**
   * Assigned in initView; the token callback loads into it, so initView must run before initData.
   */
  lateinit var webView: WebView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection comes before the views are built, because initView reads liveVideoData for the
    // title.
    YxzRoute.inject(this)
    setContentView(R.layout.activity_live_data_web_view)
    initView()
    initData()
  }

  private fun initView() {
    webView = findViewById<View>(R.id.live_video_detail_webview) as WebView
    findViewById<IconFontTextView>(R.id.live_video_detail_back).setOnClickListener { finish() }
    findViewById<IconFontTextView>(R.id.live_video_detail_share).setOnClickListener {
      share()
    }
    findViewById<TextView>(R.id.live_video_detail_title).text = liveVideoData?.title
    //设置WebView属性，能够执行Javascript脚本
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
    webSettings.allowFileAccess = true
    // LOAD_NO_CACHE makes each load come from the network rather than the cache.
    webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

    findViewById<ImageView>(R.id.live_video_detail_jump_company_detail).setOnClickListener {
      val bundle = Bundle()
      // If liveVideoData is null, the bundle carries a null companyId.
      bundle.putString("companyId", liveVideoData?.companyId)
      YxzRoute.startActivity(
        this@LiveDataWebViewActivity, bundle,
        YxzRoute.Destination.COMPANY_DETAIL
      )
    }
  }

  private fun share() {
    DialogShare(
      this, liveVideoData?.liveAddress,
      liveVideoData?.title, liveVideoData?.companyName
    )
      .show()
  }

  private fun initData() {
    //用于判断数据是否为null,若null将Toast报错并结束
    if (TextUtils.isEmpty(liveVideoData?.id)) {
      xUtils.showToast("直播间加载失败")
      this@LiveDataWebViewActivity.finish()
      return
    }
    //调用TeachinApi接口获取直播间token
    ApiFactory.create(TeachinApi::class.java).getLiveVideoToken(liveVideoData?.id!!)
      .enqueue(object :
        YxzCallback<LiveVideoTokenModel> {
        override fun onSuccess(response: YxzResponse<LiveVideoTokenModel>) {
          // The reply must have a true successful flag and non-null data; anything else is handled
          // the same as a failure.
          if (response.successful() == true && response.data != null) {
            // Example: liveAddress X and token T load X?liguserinfo=T.
            webView.loadUrl(liveVideoData?.liveAddress + "?liguserinfo=" + response.data?.token)
          } else {
            xUtils.showToast("直播间加载失败")
            this@LiveDataWebViewActivity.finish()
          }
        }

        // A failed call ends with the same toast and close as a bad reply.
        override fun onFailed(throwable: Throwable) {
          xUtils.showToast("直播间加载失败")
          this@LiveDataWebViewActivity.finish()
        }

      })


  }

}
