package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * "id":"1b5eafd2a08c4733b86b2befe6976916","parentId":"902118ad88fe491295a5808029fd8d9e","name":"审计","remark":"【】"
 */
data class PosInfoListItemChildModel(
        val id : String?,
        val parentId : String?,
        val name : String?,
        val remark : String?
) : Serializable
