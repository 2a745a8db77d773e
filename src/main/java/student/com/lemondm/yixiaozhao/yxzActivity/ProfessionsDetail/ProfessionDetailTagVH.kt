/*
 * Holder for one tag chip in the tag list; binding puts the item string straight into the tag text
 * view.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import kotlinx.android.synthetic.main.yxz_professions_detail_tag_item.view.*

import student.com.lemondm.yixiaozhao.R

class ProfessionDetailTagVH(parent: ViewGroup) : GroupHolder<String>(R.layout.yxz_professions_detail_tag_item, parent) {
    override fun bindVH(item: String) {
        itemView.professions_detail_tag_item.text = item
    }
}
