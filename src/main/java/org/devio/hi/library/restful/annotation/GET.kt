/*
 * A runtime-visible marker for a function; value is the URL to request with GET.
 */
package org.devio.hi.library.restful.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GET(
    val value: String//url 地址, 参数拼在查询串里
)
