/*
 * Wraps an optional banner list, which may be null instead of empty.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable
import java.util.ArrayList

data class HomeData(val bannerData: ArrayList<BannerListItem>?): Serializable
