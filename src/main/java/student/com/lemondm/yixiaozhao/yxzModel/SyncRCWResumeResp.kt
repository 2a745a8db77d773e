package student.com.lemondm.yixiaozhao.yxzModel

/**
 * 热才网同步简历code返回
 */
data class SyncRCWResumeResp(
    var code: String?,
    var message: String?
)
