/*
 * Refresh-path entry that calls getBanner on the fragment and returns its result unchanged.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem

suspend fun HomeFragment.loadBannerForRefresh():List<BannerListItem>? = this.getBanner()
