/*
 * Wraps a response code and message around a nullable RCWPositionDetail result.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class RCWPositionDetailResp(var code: String?, var message: String?, var result: RCWPositionDetail?)
