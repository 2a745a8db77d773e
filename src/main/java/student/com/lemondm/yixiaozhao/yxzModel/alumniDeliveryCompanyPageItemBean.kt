/*
 * Serializable entry describing one company in a list; every field is a nullable String, including
 * the position count.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class alumniDeliveryCompanyPageItemBean (
    val companyId:String?,//公司Id
    val companyName:String?,//公司名称
    val companyLogo:String?,//公司logo地址
    val companyIndustry:String?,//行业
    val positionCount:String?//在招职位数
):Serializable
