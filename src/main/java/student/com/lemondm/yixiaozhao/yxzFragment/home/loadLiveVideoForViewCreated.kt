/*
 * View-creation entry for live data, delegating just as the refresh variant does.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData

suspend fun HomeFragment.loadLiveVideoForViewCreated():HomeLiveData? = this.getLiveVideoData()
