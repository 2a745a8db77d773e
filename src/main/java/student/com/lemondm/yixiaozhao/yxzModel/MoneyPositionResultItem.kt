/*
 * Holds one reward-bearing position entry as a serializable data class in which every field is a
 * nullable string, so values such as salary, number and surplusNumber must be parsed by callers,
 * and any of them may be null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Equality, hashCode and copy cover all fifteen fields, including isDel.
 */
data class MoneyPositionResultItem (
        /*主键*/
        var id:String?,
        /*项目或岗位名称*/
        var name:String?,
        /*（企业名称）*/
        var companyName:String?,
        /*（企业Logo）*/
        var companyLogo:String?,
        /*货架*/
        var shelf:String?,
        /*（城市）*/
        var city:String?,
        /*（城市名称）*/
        var cityName:String?,
        /*（薪资）*/
        var salary:String?,
        /*（要求）*/
        var educationalBackground:String?,
        /*（招聘份数）*/
        var number:String?,
        /*（岗位奖励）*/
        var moneyReward:String?,
        /*（剩余份数）*/
        var surplusNumber:String?,
        /*项目岗位编号*/
        var positionId:String?,
        /*（学生认证）*/
        var studentAuth:String?,
        /*是否删除*/
        var isDel:String?
):Serializable
