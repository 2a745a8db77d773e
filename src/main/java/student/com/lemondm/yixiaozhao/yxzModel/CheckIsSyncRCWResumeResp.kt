/*
 * Response envelope whose result for the sync check is a nullable integer.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CheckIsSyncRCWResumeResp(var code: String?, var message: String?, var result: Int?)
