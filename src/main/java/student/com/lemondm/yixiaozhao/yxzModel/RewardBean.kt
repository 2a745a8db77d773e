package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

//返回奖励相关数据
data class RewardBean(
    var moneyReward: String? = "0",
    var surplusNumber: String? = "0"
) : Serializable
