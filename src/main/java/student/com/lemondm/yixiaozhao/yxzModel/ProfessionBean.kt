/*
 * Holds a nullable, reassignable list of profession records in one wrapper.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class ProfessionBean(var records: List<ProfessionItemInfo>?)
