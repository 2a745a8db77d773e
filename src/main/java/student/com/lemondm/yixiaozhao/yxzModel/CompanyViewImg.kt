/*
 * Holds an image URL with two flags, isVideo and isSelect, both mutable and Serializable.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CompanyViewImg(
        var imgUrl: String?,
        var isVideo: Boolean,
        var isSelect: Boolean
): Serializable
