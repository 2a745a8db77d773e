/*
 * Serializable result whose nullable flag tells whether a register code was correct.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CheckRegisterCodeModel(
    val whetherCorrect: Boolean?
):Serializable
