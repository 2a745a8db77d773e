/*
 * Id and name pair for one entry in CompanyItemModel.professionList.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CompanyItemModelProfession(
    val id: String?,
    val name: String?
)
