package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/***
 * 企业详情岗位列表
 */
data class CompanyProfessionsItemBean(
    var city: String?,
    var companyName: String?,
    var experience: Int? = 0,
    var hot: String?,
    var salary: Int? = 0,
    var type: String?,
    var content: String?,
    var number: Int? = 0,
    var majors: String?,
    var cityName: String?,
    var sorting: Int? = 0,
    var educationalBackground: Int? = 0,
    var id: String?,
    var tag: String?,
    var area: String?,
    var nature: String?,
    var requirement: String?,
    var shelf: Int? = 0,
    var companyId: String?,
    var hrId: String?,
    var name: String?,
    var board: Int? = 0,
    var reward: CompanyDetailRewardBean?,
    var isReward: Boolean = false
) : Serializable
