/*
 * Inflates yxz_ui_item_eiling as a group item, and its empty bindVH leaves the layout unchanged.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.View
import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R

class ScreenVH(parent: ViewGroup) : GroupHolder<View>(R.layout.yxz_ui_item_eiling, parent) {
    override fun bindVH(item: View) {

    }
}
