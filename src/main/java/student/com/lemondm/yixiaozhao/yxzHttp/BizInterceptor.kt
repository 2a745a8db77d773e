/*
 * Runs in both phases of a call. Before the request it adds token, source, sign and timestamp
 * headers. After a response it logs the endpoint and the raw body. It returns false in both
 * phases.
 */
package student.com.lemondm.yixiaozhao.yxzHttp

import com.student.yxzjob.library.log.YxzLog
import com.student.yxzjob.library.restful.YxzInterceptor
import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.Global.MyApplication
import student.com.lemondm.yixiaozhao.Utils.PrefUtils
import student.com.lemondm.yixiaozhao.Utils.ReadResume.Md5Tool
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager

/**
 * 业务拦截器
 *
 */
class BizInterceptor : YxzInterceptor {

    override fun intercept(chain: YxzInterceptor.Chain): Boolean {
        //在intercept里面添加请求头/补充业务参数
        val timeStamp = System.currentTimeMillis().toString()
        if (chain.isRequestPeriod) {
            val request = chain.request()
            val token = AccountManager.getToken()
            // The token header is added only when AccountManager has a token.
            if (token != null) {
                request.addHeader("token", token)
            }
            request.addHeader("source", "app")
            request.addHeader("sign", getSign(timeStamp).toString())
            request.addHeader("timestamp", timeStamp)
        } else {
            if (chain.response() != null) {
                YxzLog.dt("yixiaozhaoHttp", chain.request()!!.endPointUrl())
                YxzLog.dt(
                    "yixiaozhaoHttp",
                    chain.request()!!.endPointUrl() + "    -----返回数据-----    " + chain.response()!!.rawData
                )
            }
        }
        return false
    }


    /**
     * The signature is the MD5 of APP_KEY, then the stored SIGN_SEC, the timestamp, the stored
     * VERSION and MD5_SALT, joined in that order. A stored value that is missing adds its empty
     * default.
     */
    private fun getSign(timeStamp: String): String? {
        return Md5Tool.toMD5(
            ApiConfig.APP_KEY + PrefUtils.getString(MyApplication.getApp(),
                "SIGN_SEC",
                "") + timeStamp + PrefUtils.getString(MyApplication.getApp(),
                "VERSION",
                "") + ApiConfig.MD5_SALT
        )
    }
}
