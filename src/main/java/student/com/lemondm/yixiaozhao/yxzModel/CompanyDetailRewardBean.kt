/*
 * Reward figures as nullable strings, implementing Serializable for Java object serialization.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CompanyDetailRewardBean(
    var moneyReward:String?,//": "薪金区间",
    var surplusNumber:String?//": "剩余悬赏次数"
):Serializable
