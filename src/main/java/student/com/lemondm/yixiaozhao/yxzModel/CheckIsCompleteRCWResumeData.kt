/*
 * Holds a nullable completion flag and a message for a resume completeness check.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class CheckIsCompleteRCWResumeData(
    var isComplete: Boolean?,
    var msg: String?
)
