package student.com.lemondm.yixiaozhao.yxzAccount

import android.text.TextUtils
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import com.student.yxzjob.library.util.SPUtil
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils

/**
 * The IM (JMessage) session of the logged-in user. The account and password are the ones
 * AccountManager.loginSuccess stores as JMESSAGE_ACCOUNT / JMESSAGE_PASSWORD.
 */
object JmessageManager {

    /** true while the IM session has a logged-in user */
    fun isLoginJg(): Boolean = JMessageClient.getMyInfo() != null

    /** logs in to IM with the stored account; does nothing before an app login stored one */
    fun loginJG() {
        val account = SPUtil.getString("JMESSAGE_ACCOUNT")
        val password = SPUtil.getString("JMESSAGE_PASSWORD")
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return
        }
        JMessageClient.login(account, password, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?) {
                MyLogUtils.e("JmessageManager", "login $account: $responseCode $responseMessage")
            }
        })
    }

    fun logoutJg() {
        JMessageClient.logout()
    }
}
