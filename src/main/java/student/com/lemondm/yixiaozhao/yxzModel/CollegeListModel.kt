/*
 * Serializable wrapper whose nullable records list holds CollegeItemModel entries.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CollegeListModel(val records:List<CollegeItemModel>?):Serializable
