/*
 * Maps view-type codes 100 to 104 to their row holders, with 104 building RCWPositionVH rows, so
 * one list can mix these row kinds; any other code falls back to EmptyVH.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup
import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

class SchoolRecommendAdapter : GroupAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        return when (viewType) {
            100 -> SchrecUnderAndTeachinVH(parent)
            101 -> ClassMateVH(parent)
            102 -> ProfessionVH(parent)
            103 -> ScreenVH(parent)
            104 -> RCWPositionVH(parent)
            else -> EmptyVH(parent)
        }
    }
}
