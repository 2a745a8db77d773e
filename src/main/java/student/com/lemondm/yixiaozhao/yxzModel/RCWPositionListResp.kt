package student.com.lemondm.yixiaozhao.yxzModel

/**
 * 热才网分页查询数据
 */
data class RCWPositionListResp(
    var code: String?,
    var message: String?,
    var result: RCWPositionListResult?
)
