/*
 * Wraps the company records; unlike the nested models, this list is declared non-null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CompanyListModel(
     val records: List<CompanyItemModel>
)
