/*
 * Serializable pair of a money reward and a surplus count, both kept as nullable strings.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class ProfessionDetailRewardModel (
        val moneyReward : String?,
        val surplusNumber : String?

) : Serializable
