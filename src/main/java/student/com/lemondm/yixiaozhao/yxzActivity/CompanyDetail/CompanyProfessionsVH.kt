/*
 * Binds one profession entry to a list row in a grouped adapter. It shows the entry's name, its
 * salary and education text formatted by xUtils, a hot highlight, a reward icon and up to three
 * cities, then sends a tap to the profession detail screen with the entry's id. bindVH sets every
 * view on both branches each time a row is bound, so a reused row never keeps the look of the item
 * it showed before.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder

import kotlinx.android.synthetic.main.yxz_company_detail_professions_item4.view.*

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyProfessionsItemBean
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * parent is kept as a property because bindVH uses it for resources when picking backgrounds and
 * for the context passed to the router on a tap.
 */
class CompanyProfessionsVH(val parent: ViewGroup) : GroupHolder<CompanyProfessionsItemBean>(
  R.layout.yxz_company_detail_professions_item4,
  parent
) {
  override fun bindVH(item: CompanyProfessionsItemBean) {
    itemView.company_detail_item4_position_name.setText(item.name)
    // Only the exact string "1" counts as hot; any other value, null included, hides the hot icon
    // and uses the white background.
    if (item.hot == "1") {
      itemView.company_detail_item4_professions_item_hot_icon.visibility = View.VISIBLE
      itemView.company_detail_item4_professions_item_bg.background =
        parent.resources.getDrawable(R.drawable.yxz_professions_hot_bg_color)
    } else {
      itemView.company_detail_item4_professions_item_hot_icon.visibility = View.GONE
      itemView.company_detail_item4_professions_item_bg.background =
        parent.resources.getDrawable(R.drawable.yxz_white_bg_color)
    }
    itemView.company_detail_item4_professions_item_redbag_icon.visibility =
      if (item.isReward) View.VISIBLE else View.GONE
    // Both raw values are passed to xUtils as strings, and xUtils decides the text that appears in
    // the row.
    itemView.company_detail_item4_professions_item_wages.setText(xUtils.getWages(item.salary.toString()))
    itemView.company_detail_item4_professions_item_education.setText(xUtils.getEdu(item.educationalBackground.toString()))

    // cityName holds the cities separated by "|"
    val address2 = item.cityName?.split("|")
    // Example: "A|B" splits into [A, B], so city1 gets A, city2 gets B and city3 gets an empty
    // string, which is hidden below.
    itemView.company_detail_item4_professions_item_city1.setText(address2?.get(0))
    // The size checks keep each index in range when fewer than three cities are given; any city
    // after the third is not shown.
    itemView.company_detail_item4_professions_item_city2.setText(if (address2 != null && address2.size > 1) address2[1] else "")
    itemView.company_detail_item4_professions_item_city3.setText(if (address2 != null && address2.size > 2) address2[2] else "")
    // Visibility follows the text just set, so a blank or whitespace-only city collapses instead
    // of leaving a gap; city1 is never hidden here.
    if (itemView.company_detail_item4_professions_item_city2.getText()
        .trim().isEmpty()
    ) {
      itemView.company_detail_item4_professions_item_city2.visibility = View.GONE
    } else {
      itemView.company_detail_item4_professions_item_city2.visibility = View.VISIBLE
    }
    if (itemView.company_detail_item4_professions_item_city3.getText()
        .trim().isEmpty()
    ) {
      itemView.company_detail_item4_professions_item_city3.visibility = View.GONE
    } else {
      itemView.company_detail_item4_professions_item_city3.visibility = View.VISIBLE
    }

    // The listener is replaced on every bind, so a tap always opens the entry most recently bound
    // to this row.
    itemView.setOnClickListener {
      val bundle = Bundle()
      // The id travels in the bundle under the key "professionsId".
      bundle.putString("professionsId", item.id)
      YxzRoute.startActivity(
        parent.context!!,
        bundle,
        YxzRoute.Destination.PROFESSIONS_DETAIL
      )
    }
  }
}
