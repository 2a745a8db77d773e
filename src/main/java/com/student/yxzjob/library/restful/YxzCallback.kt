/*
 * The two outcomes of one enqueued request: a response or a throwable.
 */
package com.student.yxzjob.library.restful

/**
 * 请求回调, 在主线程调用
 */
interface YxzCallback<T> {
    fun onSuccess(response: YxzResponse<T>)
    fun onFailed(throwable: Throwable)
}
