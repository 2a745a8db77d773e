/*
 * Response envelope with a code, a message and a nullable resume completeness result.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CheckIsCompleteRCWResumeResp(
    var code: String?, var message: String?, var result: CheckIsCompleteRCWResumeData?
)
