/*
 * Carries a nullable, mutable list of UnderItemModel records and is marked Serializable.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class UnderListModel(
    var records :  MutableList<UnderItemModel>?
) : Serializable
