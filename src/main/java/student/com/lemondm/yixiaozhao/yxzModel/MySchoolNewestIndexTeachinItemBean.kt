/*
 * Holds one teach-in entry and its positions; every other field is a nullable string, but
 * positionList is declared non-null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class MySchoolNewestIndexTeachinItemBean
(
        val id: String?,
        val title: String?,
        val reviewNumber: String?,
        val type: String?,
        val startDate: String?,
        val endDate: String?,
        val startStatus: String?,
        val address: String?,
        val positionList: ArrayList<MySchoolNewestIndexTeachinItemPositionItemBean>
) : Serializable
