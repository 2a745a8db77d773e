/*
 * Holds one mutable job-position record; Serializable works only if its RewardBean also
 * serializes.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Numeric fields default to 0; most text fields lack defaults and must be passed, even as null.
 */
data class ProfessionItemInfo(var city: String?, var companyName: String?, var experience: Int? = 0, var hot: String?, var salary: String? = "0", var type: String?, var content: String?, var number: Int? = 0, var majors: String?, var cityName: String?, var sorting: Int? = 0, var educationalBackground: Int? = 0, var id: String?, var tag: String?, var area: String?, var nature: String?, var requirement: String?, var shelf: Int? = 0, var companyId: String?, var hrId: String?, var name: String?, var board: Int? = 0,
                               var companyLogo: String? = "", var companyIndustry: String? = "", var companyNature: String? = "", var companyScale: String? = "", var reward: RewardBean?, var isReward: Boolean = false) : Serializable {
    /**
     * Empty companion lets extensions be declared on ProfessionItemInfo.Companion.
     */
    companion object
}
