/*
 * A runtime-visible marker for a function parameter; value is the request parameter name that the
 * argument fills.
 */
package org.devio.hi.library.restful.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Filed(
    val value: String//参数名: GET放查询串, POST放表单或json
)
