/*
 * Declares the interceptor hook and the chain it gets, which holds the request and, after an
 * answer, the response.
 */
package com.student.yxzjob.library.restful

/**
 * 拦截器: 请求发出前(isRequestPeriod)和收到返回后各调用一次; 返回true则不再交给后面的拦截器
 */
interface YxzInterceptor {
    fun intercept(chain: Chain): Boolean

    interface Chain {
        val isRequestPeriod: Boolean

        fun request(): YxzRequest

        fun response(): YxzResponse<*>?
    }
}
