/*
 * Holds one company's id, name, logo and category labels as nullable, immutable, Serializable
 * values.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class WeekStarCompanyItemModel(
    val companyId : String?,
    val companyName : String?,
    val companyLogo : String?,
    val companyIndustry : String?,
    val natureName : String?
) : Serializable
