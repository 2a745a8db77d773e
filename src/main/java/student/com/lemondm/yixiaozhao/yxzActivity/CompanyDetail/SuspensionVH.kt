/*
 * Row holder for a fixed 50dp suspension layout; binding does nothing with the given View.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.view.View
import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R

class SuspensionVH(parent: ViewGroup) : GroupHolder<View>(
  R.layout.yxz_ui_item_suspension_50dp,
  parent
) {
  override fun bindVH(item: View) {
  }
}
