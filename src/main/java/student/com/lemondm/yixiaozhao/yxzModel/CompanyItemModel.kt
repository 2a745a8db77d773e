/*
 * One record of CompanyListModel: company profile fields and a nested profession list, with the
 * profession count and famous-enterprise flag kept as strings, all nullable.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CompanyItemModel(
    val companyId: String?,
    val companyIndustry: String?,
    val companyLogo: String?,
    val companyName: String?,
    val companyNature: String?,
    val companyScale: String?,
    val companyVideo: String?,
    val companyVideoCover: String?,
    val professionCount: String?,
    val professionList: List<CompanyItemModelProfession?>?,
    val whetherFamousEnterprises: String?
)
