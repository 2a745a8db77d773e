package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * 注册的数据
 */
data class RegisterModel(
    var phoneNumber: String?,
    var password: String?,
    var smsCode: String?,
    var identity: String? = "",
    var sex: Int? = 2,
    var schoolId: String? = "",//学校id
    var collegeId: String? = "",//学院id
    var majorId: String? = "",//专业id
    var eduId: String? = "",//学历id
    var graduationYear: String? = "",//毕业年份
    var schoolLevel: String? = "",//学校分类id
    var name: String? = "",
    var stuNumber: String? = "",
    var expectCityIds: String? = "",
    var expectPositionTypeIds: String? = ""

) : Serializable
