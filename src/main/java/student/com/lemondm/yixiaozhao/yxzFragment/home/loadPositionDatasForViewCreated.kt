/*
 * Suspends on the fragment's getMoneyPosition; the return type is inferred from that call.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

suspend fun HomeFragment.loadPositionDatasForViewCreated() = this.getMoneyPosition()
