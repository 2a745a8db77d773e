/*
 * Refresh-path entry returning the fragment's getLiveVideoData result unchanged, including null.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData

suspend fun HomeFragment.loadLiveVideoForRefresh():HomeLiveData? = this.getLiveVideoData()
