/*
 * Carries a single nullable token string as one Serializable object.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class LiveVideoTokenModel(
    val token : String?
): Serializable
