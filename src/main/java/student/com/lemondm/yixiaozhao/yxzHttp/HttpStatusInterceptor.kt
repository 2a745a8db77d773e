/*
 * Acts only in the response phase and only when a response exists. It reads the response code and
 * returns false, leaving the request and the response unchanged.
 */
package student.com.lemondm.yixiaozhao.yxzHttp

import com.student.yxzjob.library.restful.YxzInterceptor
import com.student.yxzjob.library.restful.YxzResponse

class HttpStatusInterceptor : YxzInterceptor {


    override fun intercept(chain: YxzInterceptor.Chain): Boolean {
        val response: YxzResponse<*>? = chain.response()
        if (!chain.isRequestPeriod && response != null) {
            response.code
        }
        return false
    }
}
