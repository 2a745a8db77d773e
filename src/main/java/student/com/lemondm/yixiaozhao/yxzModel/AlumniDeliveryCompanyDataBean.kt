/*
 * Serializable holder pairing a nullable page of alumni delivery company items with a nullable
 * list of operation record strings.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class AlumniDeliveryCompanyDataBean (
    val alumniDeliveryCompanyPage      : List<alumniDeliveryCompanyPageItemBean>?,
    val operationRecords               : List<String>?


):Serializable
