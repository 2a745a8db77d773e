/*
 * Suspending HomeFragment extension returning getProfessionData's result unchanged.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean

suspend fun HomeFragment.loadProfessionDatas(): ProfessionBean? = getProfessionData()
