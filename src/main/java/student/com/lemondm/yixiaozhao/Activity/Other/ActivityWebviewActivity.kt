/*
 * Hosts an X5 WebView that opens the page given in the loadUrl extra, with the account token
 * attached, and lets the page's JavaScript drive the native screen. Script calls on the bridge
 * object named hybird post their JSON to the webJSInfo bus channel. The activity observes that
 * channel, parses each message into JSJsonBean and acts on its type. Back navigation walks the
 * page history before finishing.
 */
package student.com.lemondm.yixiaozhao.Activity.Other

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.widget.TextView

import com.google.gson.Gson
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.activity_webview_activity.*

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.ShareBean
import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager

class ActivityWebviewActivity : YxzBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_activity)
        initView()
        initData()
    }

    private fun initView() {
        activity_webview_back!!.setOnClickListener {
            // The system back key in onBackPressed uses the same rule: step back through the page
            // history, and close only when there is none.
            if (activity_webview_activity.canGoBack()) activity_webview_activity.goBack() else
                finish()
        }
        val settings = activity_webview_activity!!.settings// 获取设置的对象
        settings.setJavaScriptEnabled(true)//允许运行JS脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true)//允许自动打开窗口
        settings.cacheMode = WebSettings.LOAD_NO_CACHE//不使用缓存
        settings.setDomStorageEnabled(true)//开启本地缓存
        // Page script reaches JSActivityMethod as window.hybird, so this name must match what the
        // pages call.
        activity_webview_activity.addJavascriptInterface(JSActivityMethod(), "hybird")
        activity_webview_activity.webViewClient = object : WebViewClient() {
            // Every link the page follows loads in this same WebView, and returning true marks the
            // navigation as handled here.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                activity_webview_activity.loadUrl(url)
                return true
            }
        }
    }

    private fun initData() {
        val intent = intent
        val loadUrl = intent.getStringExtra("loadUrl")
        // A null or empty loadUrl leaves nothing to show, so the screen reports the error code and
        // closes before any load.
        if (TextUtils.isEmpty(loadUrl)) {
            xUtils.showToast("内部错误-AWA0001")
            finish()
            return
        }
        // The token is joined with an ampersand, so loadUrl is expected to carry a query already;
        // for example, a?id=1 becomes a?id=1&token=T.
        activity_webview_activity.loadUrl(loadUrl + "&token=" + AccountManager.getToken())
        // Each JSON string the bridge posts on webJSInfo arrives here, and types not matched below
        // are ignored.
        YxzDataBus.with<String>("webJSInfo").observerSticky(this@ActivityWebviewActivity, false) { jsString ->
            val bean = Gson().fromJson(jsString, JSJsonBean::class.java)
            when (bean.type) {
                "title" -> activity_webview_title.text = bean.value
                "share" -> share(bean.id)
                "copy" -> {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val myClip = ClipData.newPlainText("Label", bean.value)
                    cm.setPrimaryClip(myClip)
                    xUtils.showToast("复制成功")
                }
                "sendResume" -> finish()
                "convert" -> startActivity(Intent(this@ActivityWebviewActivity, MallWebViewActivity::class.java).putExtra("loadUrl", ApiConfig.NEW_MALL_URL + AccountManager.getToken()))
            }
        }
    }

    /**
     * Sends two independent requests: one records the share for activityId, the other fetches the
     * share content using type goldOctober with the id as param. Only the second request's outcome
     * is acted on.
     */
    private fun share(activityId: String) {
        val map = HashMap<String, String>()
        map["type"] = "goldOctober"
        map["param"] = activityId
        val shareMap = HashMap<String, String>()
        shareMap["activityId"] = activityId
        NetApi.addShareRecord(shareMap, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String?) {
            }

            override fun onFault(errorMsg: String?) {
            }

            override fun onNetError(errorMsg: String?) {
            }
        }))
        NetApi.getShareUrl(map, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener{
            // The server result supplies the link, title and text for the share dialog, and the
            // page is then reloaded behind it.
            override fun onSuccess(result: String) {
                val shareBean = Gson().fromJson(result, ShareBean::class.java)
                val html = shareBean.result.html
                val title = shareBean.result.title
                val content = shareBean.result.content
                val shareDialog = DialogShare(this@ActivityWebviewActivity, html, title, content)
                shareDialog.show()
                activity_webview_activity.reload()
            }

            // The fault message is itself JSON, parsed as NetErrorBean so that only its message is
            // shown.
            override fun onFault(errorMsg: String) {
                xUtils.showToast(Gson().fromJson(errorMsg, NetErrorBean::class.java).message)
            }

            override fun onNetError(errorMsg: String) {
                xUtils.showToast(errorMsg)
            }

        }))
    }

    private class JSActivityMethod {
        @JavascriptInterface
        fun activityJSMethod(jsonString: String?) {
            if (jsonString != null) {
                YxzDataBus.with<String>("webJSInfo").postStickyData(jsonString)
            }
        }
    }

    override fun onBackPressed() {
        if (activity_webview_activity.canGoBack())
            activity_webview_activity.goBack()
        else
            finish()
    }

    /**
     * Each bridge message has this shape: type picks the action, value holds the title or text to
     * copy, and id is the activity to share.
     */
    data class JSJsonBean(val id: String, val type: String, val value: String, val shopUrl: String)


}
