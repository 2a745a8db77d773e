/*
 * Serializable value carrying a record's id, schoolId and name, each nullable.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CollegeItemModel(val id:String?,val schoolId:String?,val name:String?):Serializable
