/*
 * Holds what one call needs: method, base and relative URL, headers, parameters and how a POST
 * body is encoded.
 */
package com.student.yxzjob.library.restful

import java.lang.reflect.Type

/**
 * 由接口方法上的注解和实参生成的请求
 */
open class YxzRequest {
    enum class Method { GET, POST }

    var httpMethod: Method = Method.GET
    var domainUrl: String = ""
    var relativeUrl: String = ""//{path}已替换
    var headers: MutableMap<String, String> = mutableMapOf()
    var parameters: MutableMap<String, String> = mutableMapOf()
    var formPost = true//POST: 表单还是json
    var isRSA = false//json整体用RSA公钥加密
    var returnType: Type? = null//YxzCall<T> 的 T

    /**
     * Plain concatenation with no separator added: "api/" and "user/1" give "api/user/1", while
     * "api" and "user/1" give "apiuser/1".
     */
    fun endPointUrl(): String {
        return domainUrl + relativeUrl
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }
}
