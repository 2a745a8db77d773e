package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * "id":"902118ad88fe491295a5808029fd8d9e","parentId":"902118ad88fe491295a5808029fd8d9e","name":"财经金融类","remark":"【】"
 */
data class PosInfoListItemModel(
        val id : String?,
        val parentId : String?,
        val name : String?,
        val remark : String?,
        var child : MutableList<PosInfoListItemChildModel>?
) : Serializable
