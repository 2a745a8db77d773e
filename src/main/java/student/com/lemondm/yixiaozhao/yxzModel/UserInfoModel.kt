/*
 * Holds one student's profile as immutable nullable fields, and is Serializable so a whole
 * instance can be passed or stored as one object.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Only educationBackground, userStatus and improveInfo have defaults, which are 0 and apply only
 * when the argument is omitted, since an explicit null stays null; every other parameter must be
 * passed, and generated equals compares all 26 fields.
 */
data class UserInfoModel(
    val id: String?,
    val userId: String?,
    val avatarUrl: String?,
    val schoolInfoQrCode: String?,
    val schoolId: String?,
    val schoolName: String?,
    val schoolLogo: String?,
    val departId: String?,
    val departName: String?,
    val realname: String?,
    val mobile: String?,
    val email: String?,
    val majorId: String?,
    val majorName: String?,
    val gender: String?,
    val educationBackground: Int? = 0,
    val birthday: String?,
    val graduationTime: String?,
    val studentId: String?,
    val userStatus: Int? = 0,
    val improveInfo: Int? = 0,
    val createDate: String?,
    val createBy: String?,
    val updateDate: String?,
    val updateBy: String?,
    val evaluationScore: Double?
) : Serializable
