/*
 * Pairs one profession's detail with same-type recommendations; either part may be null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class ProfessionDetailAll(var professionDetail : ProfessionDetaimModel?,var sameTypeRecommend: sameTypeRecommendModel?) : Serializable
