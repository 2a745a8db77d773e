/*
 * Adapter for the tag list: VT_PROFESSIONS_DETAIL_TAG creates a ProfessionDetailTagVH that shows
 * one string, and every other view type falls back to EmptyVH.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.EmptyVH

class ProfessionsDetailTagAdapter : GroupAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        return when (viewType) {
            VT_PROFESSIONS_DETAIL_TAG -> {
                ProfessionDetailTagVH(parent)
            }

            else -> EmptyVH(parent)
        }
    }
}
