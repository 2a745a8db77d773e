/*
 * A page of nullable MoneyPositionResultItem records plus paging fields; all fields are var, so
 * they can change after construction.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class MoneyPositionResult(
    var records: List<MoneyPositionResultItem>?,
    var total: Int?,
    var size: Int?,
    var current: Int?,
    var orders: List<*>?,
    var searchCount: Boolean?,
    var pages: Int?
): Serializable
