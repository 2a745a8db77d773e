/*
 * Serializable city entry with an id, a parent id and a name, plus a reassignable, mutable list of
 * child entries.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CityItemModel(
    val id : String?,
    val parentId    :      String?,
    val name :String?,
    var child : MutableList<CityItemChildModel>?
):Serializable
