/*
 * Creates a MoneyProfessionsFragmentVH for view type 201. Every other view type gets an EmptyVH,
 * so job entities must be added with type 201 to appear.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

class MoneyProfessionsFragmentAdapter : GroupAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<*> {
        return if (viewType == 201) {
            MoneyProfessionsFragmentVH(parent)
        } else {
            EmptyVH(parent)
        }
    }
}
