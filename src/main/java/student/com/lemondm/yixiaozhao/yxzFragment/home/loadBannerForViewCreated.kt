/*
 * View-creation entry for banners, delegating to getBanner just as the refresh variant does.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem

suspend fun HomeFragment.loadBannerForViewCreated():List<BannerListItem>? = this.getBanner()
