/*
 * Home feed adapter that maps each view type constant to its holder, with EmptyVH for unknown
 * types.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup
import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean

class HomeAdapter : GroupAdapter() {

    /**
     * BannerVH captures this value when it is created, so an assignment made later does not reach
     * banner holders that already exist.
     */
    public var bannerLiveClick: ((ImageBannerBean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<*> {
        // 首页各类型的VH
        return when (viewType) {
            VT_BANNER -> BannerVH(parent, bannerLiveClick)
            VT_MONEY_PROFESSIONS -> MoneyProfessionVH(parent)
            VT_MALL -> JumpMallVH(parent)
            VT_SCREEN -> ScreenVH(parent)
            VT_PROFESSIONS -> ProfessionVH(parent)
            VT_LIVE_DATA -> LiveVideoVH(parent)
            VT_RCW_POSITION -> RCWPositionVH(parent)
            else -> EmptyVH(parent)
        }
    }
}
