/*
 * Suspends on the fragment's getProfessionData; the return type is inferred from that call.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

suspend fun HomeFragment.loadProfessionDatasForViewCreated() = getProfessionData()
