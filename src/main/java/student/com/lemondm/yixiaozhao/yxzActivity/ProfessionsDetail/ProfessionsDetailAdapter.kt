/*
 * Maps view types from ProfessionsDetailHolders to holders for the job detail list: info, company
 * info, the recommend header and recommended job rows. Any other type, including
 * VT_PROFESSIONS_DETAIL_TAG, gets EmptyVH, because tags go through ProfessionsDetailTagAdapter
 * instead.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.EmptyVH

class ProfessionsDetailAdapter : GroupAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        return when (viewType) {
            VT_PROFESSIONS_DETAIL_INFO -> {
                ProfessionsDetailInfoVH(parent)
            }

            VT_PROFESSIONS_DETAIL_COMPANY_INFO -> {
                ProfessionsDetailCompanyInfoVH(parent)
            }

            VT_PROFESSIONS_DETAIL_RECOMMEND_TOP -> {
                ProfessionDetailRecommendTopVH(parent)
            }

            VT_PROFESSIONS_DETAIL_RECOMMEND_PROFESSIONS -> {
                ProfessionDetailProfessionVH(parent)
            }

            else -> EmptyVH(parent)
        }
    }
}
