/*
 * Wraps a nullable, reassignable list of TeachinOfflineItemModel records as one Serializable
 * object.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Readers must handle records being null, not just empty.
 */
data class TeachinOfflineListModel(
	var records:List<TeachinOfflineItemModel>?
):Serializable
