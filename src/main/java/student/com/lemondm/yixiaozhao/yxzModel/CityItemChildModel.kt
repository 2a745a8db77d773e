/*
 * Serializable leaf city entry with an id, a parent id and a name, all nullable.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CityItemChildModel(
    val id : String?,
    val parentId    :      String?,
    val name :String?
):Serializable
