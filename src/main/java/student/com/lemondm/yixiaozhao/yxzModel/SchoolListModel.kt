/*
 * Serializable holder for a nullable list of SchoolItemModel id and name entries.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class SchoolListModel(
    val records: List<SchoolItemModel>?
) : Serializable
