/*
 * A runtime-visible marker for a parameter; its argument replaces the {value} placeholder in the
 * request URL.
 */
package org.devio.hi.library.restful.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Path(
    val value: String//替换url中的{value}, 值可以含多段路径(带/)
)
