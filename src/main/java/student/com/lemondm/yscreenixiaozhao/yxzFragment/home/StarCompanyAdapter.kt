/*
 * Creates the holder for each star company list row by matching its view type against the three
 * codes, with EmptyVH for any other code.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

class StarCompanyAdapter : GroupAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<*> {
        return when (viewType) {
            VT_WEEK_START -> WeekStarCompanyVH(parent)
            VT_STAR_COMPANY_SCREEN -> StarCompanyScreenVH(parent)
            VT_STAR_COMPANY_ITEM ->StarCompanyItemVH(parent)
            else -> EmptyVH(parent)
        }
    }

}
