/*
 * Maps view types to holders: RCW_POSITION_DETAIL_INFO rows, added by the detail activity, get
 * RCWPositionDetailInfoVH; any other type gets EmptyVH.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.EmptyVH

class RCWPositionDetailAdapter : GroupAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        return when (viewType) {
            RCW_POSITION_DETAIL_INFO-> {
                RCWPositionDetailInfoVH(parent)
            }else -> {
                EmptyVH(parent)
            }
        }
    }
}
