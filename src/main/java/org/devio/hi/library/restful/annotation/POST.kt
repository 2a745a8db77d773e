/*
 * Declares a runtime-visible marker for functions that carries a URL, a form-submission flag and
 * an RSA flag.
 */
package org.devio.hi.library.restful.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class POST(
    val value: String,//url 地址
    val formPost: Boolean = true,//是否以表单形式提交
    val isRSA: Boolean = false//是否需要加密使用
)
