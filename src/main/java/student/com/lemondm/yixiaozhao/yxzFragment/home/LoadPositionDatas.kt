/*
 * Suspending HomeFragment extension that returns getMoneyPosition's response, or null, unchanged.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzResponse
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult

suspend fun HomeFragment.loadPositionDatas(): YxzResponse<MoneyPositionResult>? = getMoneyPosition()
