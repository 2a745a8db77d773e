package com.student.yxzjob.library.restful

/**
 * 接口返回: 服务端的 {code, message, result}, result 解析到 data(成功时) 或 errorData(失败时)
 */
open class YxzResponse<T> {
    companion object {
        const val SUCCESS: Int = 200
    }

    var rawData: String? = null//原始数据
    var code = 0//业务状态码
    var data: T? = null//业务数据
    var errorData: Map<String, String>? = null//错误状态下的数据
    var message: String? = null//错误信息

    fun successful(): Boolean {
        return code == SUCCESS
    }
}
