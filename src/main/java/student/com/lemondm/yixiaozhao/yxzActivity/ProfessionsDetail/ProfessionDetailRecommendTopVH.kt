/*
 * Holder for the recommended-jobs header row; its layout is static, so binding the String item
 * changes nothing.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R

class ProfessionDetailRecommendTopVH(parent: ViewGroup) : GroupHolder<String>(R.layout.yxz_professions_detail_recommend_top_item3, parent) {
    override fun bindVH(item: String) {
    }
}
