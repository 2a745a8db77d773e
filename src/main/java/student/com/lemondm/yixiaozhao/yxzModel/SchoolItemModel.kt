package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

//返回学校
data class SchoolItemModel(
    val id: String?,
    val name: String?
) : Serializable
