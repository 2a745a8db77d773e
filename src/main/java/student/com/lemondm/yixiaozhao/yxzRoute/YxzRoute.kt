/*
 * Wraps navigation in three ways: ARouter path navigation with a bundle and an optional request
 * code, opening a URL in an external browser, and injecting routed extras into a target.
 * Destination ties each screen to the path string that ARouter resolves.
 */
package student.com.lemondm.yixiaozhao.yxzRoute

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.student.yxzjob.library.util.AppGlobals

object YxzRoute {

    enum class Destination(val path: String) {
        LOGIN("/account/login"), REGISTER("/account/register"),
        PROFESSIONS_DETAIL("/professions/detail"),RCW_POSITION_DETAIL("/rcwPosition/detail"),
        COMPANY_DETAIL("/company/detail"),TYPE_SELECT("/type/select"),LIVE_VIDEO("/teachin/livevideo"),
        UNDERS_SPECIAL("/unders/special"),SEARCH("/app/search"),SELECT_CITY("/activity/select/city"),
        SELECT_POSITION("/activity/select/position")
    }

    fun startActivity(context: Context, bundle: Bundle, destination: Destination,requestCode:Int=-1) {
        val postcard = ARouter.getInstance().build(destination.path).with(bundle)
        // The default -1 means no result is wanted. A request code is used only when the context
        // is an Activity; otherwise plain navigation runs and the code is dropped.
        if (requestCode!=-1 && context is Activity){
            postcard.navigation(context,requestCode)
        }else{
            postcard.navigation(context)
        }
    }

    fun startActivity4Browser(url : String){
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        AppGlobals.get()?.startActivity(intent)
    }

    fun inject(target: Any) {
        ARouter.getInstance().inject(target)
    }
}
