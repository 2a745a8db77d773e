package com.student.yxzjob.library.restful

/**
 * 一次请求。接口声明 YxzCall<X?> 而回调多写 YxzCallback<X>: data 本来就可空, 两种写法都收。
 */
interface YxzCall<T> {
    fun enqueue(callback: YxzCallback<out T>)

    interface Factory {
        fun newCall(request: YxzRequest): YxzCall<*>
    }
}
