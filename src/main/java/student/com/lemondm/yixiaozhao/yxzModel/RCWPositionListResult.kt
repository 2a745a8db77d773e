/*
 * One page of RCWPositionDetail records, carried with its total, size, current and pages counters.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class RCWPositionListResult(
    var records: List<RCWPositionDetail>,
    var total: Int,
    var size: Int,
    var current: Int,
    var pages: Int

)
