package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 *"id":"seminar_id","title":"alibaba_seminar","attendExpoCount":"0","type":"0",
"startDate":"2016-09-19","endDate":"2016-09-19","startStatus":"","address":"China"
 */
data class MySchoolNewestUndersPreachDataItemBean(
        val id : String?,
        val title : String?,
        val attendExpoCount : String?,
        val type : String?,
        val startDate : String?,
        val endDate : String?,
        val startStatus : String?,
        val address : String?)
    : Serializable
