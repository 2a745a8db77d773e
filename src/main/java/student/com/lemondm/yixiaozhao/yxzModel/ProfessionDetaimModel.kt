/*
 * Holds one job posting's details: its company, HR contact, salary and requirement fields,
 * collection and reward state, and a list of related positions. Serializable lets Java
 * serialization write it, provided any non-null reward and list entries are serializable too.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Nullable fields without defaults must still be passed to the constructor. Only the fields given
 * defaults may be left out. Every field except positionList stays mutable.
 */
data class ProfessionDetaimModel (
    var id :String?,
    var hot :String?,
    var shelf :Int = 0,
    var companyId :String?,
    var companyName :String?,
    var companyLogo :String?,
    var companyNature :String?,
    var companyScale :Int? = 0,
    var companyIndustry :String?,
    var hrId :String?,
    var number :Int?=0,
    var name :String?,
    var type :String?,
    var hrStrId :String?,
    var typeName :String?,
    var city :String?,
    var cityName :String?,
    var area :String?,
    var majors :String?,
    var salary :Int? = 0,
    var experience :Int? = 0,
    var educationalBackground :Int? = 0,
    var board :Int? = 0,
    var tag :String?,
    var nature :Int? = 0,
    var requirement :String?,
    var content :String?,
    var refreshDate :String?,
    var isCollect :Boolean? = false,
    var communicating :Int? = 0,
    var interviewId :String?,
    var isReward : Boolean = false,
    var reward: ProfessionDetailRewardModel?,
    val positionList: List<CompanyItemModelProfession>?
    ):Serializable{

}
