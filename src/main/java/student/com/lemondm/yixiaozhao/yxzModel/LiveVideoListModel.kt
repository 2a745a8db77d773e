/*
 * Wraps a nullable list of HomeLiveData records in one Serializable object.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class LiveVideoListModel(
    val records : List<HomeLiveData>?
): Serializable
