/*
 * Pairs a position's name and id, both nullable, for serialization.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class MySchoolNewestIndexTeachinItemPositionItemBean
(
        val name: String?,
        val id: String?
            ) : Serializable
