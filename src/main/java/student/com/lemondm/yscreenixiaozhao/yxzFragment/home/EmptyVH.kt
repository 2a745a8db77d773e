/*
 * Fallback holder for unknown view types; it inflates the empty-view layout and binds nothing.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup
import com.uis.groupadapter.GroupHolder
import student.com.lemondm.yixiaozhao.R

class EmptyVH(parent: ViewGroup) : GroupHolder<Any>(R.layout.yxz_empty_view, parent) {

    override fun bindVH(item: Any) {
    }

}
