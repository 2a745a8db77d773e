/*
 * Holds a login result as nullable values in a Serializable object.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * status is the only var and the only non-null field, and it defaults to 0.
 */
data class UserLoginModel(
    val changePwd: Int?,
    val id: String?,
    val needInfo: Int?,
    val strId: String?,
    val token: String?,
    val userType: Int?,
    var status: Int = 0
) : Serializable
