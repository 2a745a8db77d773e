/*
 * Builds one shared YxzRestful client on first use. The base URL comes from ApiConfig, and the
 * business interceptor is added before the status interceptor. create hands back service
 * implementations from that client.
 */
package student.com.lemondm.yixiaozhao.yxzHttp

import com.student.yxzjob.library.restful.YxzRestful
import student.com.lemondm.yixiaozhao.Global.ApiConfig

/**
 * 接口工厂
 */
object ApiFactory {

    private val YxzRestful: YxzRestful
    val baseUrl: String = ApiConfig.baseUrl("https://api.campus-jobs.example/")


    init {

        YxzRestful = YxzRestful(baseUrl, RetrofitCallFactory(baseUrl))
        YxzRestful.addInterceptor(BizInterceptor())
        YxzRestful.addInterceptor(HttpStatusInterceptor())
    }

    fun <T> create(service: Class<T>): T {
        return YxzRestful.create(service)
    }


}
