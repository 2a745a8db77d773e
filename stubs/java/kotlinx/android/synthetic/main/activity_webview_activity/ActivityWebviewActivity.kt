// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout activity_webview_activity that the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_webview_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.smtt.sdk.WebView
import student.com.lemondm.yixiaozhao.R

val Activity.activity_webview_back: View get() = findViewById(R.id.activity_webview_back)
val Activity.activity_webview_activity: WebView get() = findViewById(R.id.activity_webview_activity)
val Activity.activity_webview_title: TextView get() = findViewById(R.id.activity_webview_title)
