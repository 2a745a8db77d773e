/*
 * Turns a raw response text into a YxzResponse whose data has dataType.
 */
package com.student.yxzjob.library.restful

import java.lang.reflect.Type

/**
 * 把返回的原始文本转成 YxzResponse
 */
interface YxzConvert {
    fun <T> convert(rawData: String, dataType: Type): YxzResponse<T>
}
