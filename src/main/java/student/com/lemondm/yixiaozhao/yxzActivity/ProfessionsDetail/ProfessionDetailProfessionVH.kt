/*
 * Binds one recommended job row in the job detail list. It fills in the title, company, logo with
 * 4dp rounded corners, salary, education and up to three cities from ProfessionItemInfo, and
 * tapping the row opens that job's own detail screen. Every visibility and background is set in
 * both branches, so a recycled row never keeps the state of the previous item.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder

import kotlinx.android.synthetic.main.yxz_professions_item_margin.view.*

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionItemInfo
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class ProfessionDetailProfessionVH(val parent: ViewGroup) :
    GroupHolder<ProfessionItemInfo>(R.layout.yxz_professions_item_margin, parent) {

    override fun bindVH(item: ProfessionItemInfo) {
        itemView.position_name.text = item.name
        itemView.professions_item_company_name.text = item.companyName
        itemView.professions_item_company_logo.loadCorner(item.companyLogo, YxzDisplayUtil.dp2px(4f))
        // Only the exact string "1" marks a hot job, which shows the hot icon and the hot
        // background; any other value gives the white background.
        if (item.hot.equals("1")) {
            itemView.professions_item_hot_icon.visibility = View.VISIBLE
            itemView.professions_item_bg.setBackground(parent.resources.getDrawable(R.drawable.yxz_professions_hot_bg_color))
        } else {
            itemView.professions_item_hot_icon.visibility = View.GONE
            itemView.professions_item_bg.setBackground(parent.resources.getDrawable(R.drawable.yxz_white_bg_color))
        }
        itemView.professions_item_redbag_icon.visibility = if (item.isReward) View.VISIBLE else View.GONE
        itemView.professions_item_wages.text = xUtils.getWages(item.salary)
        itemView.professions_item_education.text = xUtils.getEdu(item.educationalBackground.toString())
        // cityName holds cities joined by "|", and split always returns at least one piece, so
        // index 0 exists. For example, "A|B" gives city1 A, city2 B and an empty, hidden city3;
        // any pieces after the third are dropped.
        val citys = item.cityName?.split("|")
        if (citys != null) {
            itemView.professions_item_city1.text = citys?.get(0)
            itemView.professions_item_city1.visibility = View.VISIBLE
            itemView.professions_item_city2.text = if (citys.size > 1) citys[1] else ""
            itemView.professions_item_city3.text = if (citys.size > 2) citys[2] else ""
            // A whitespace-only name counts as empty, so a blank piece after a "|" hides its label
            // too.
            if (itemView.professions_item_city2.text!!.trim().isEmpty()) {
                itemView.professions_item_city2.visibility = View.GONE
            } else {
                itemView.professions_item_city2.visibility = View.VISIBLE
            }
            if (itemView.professions_item_city3.text!!.trim().isEmpty()) {
                itemView.professions_item_city3.visibility = View.GONE
            } else {
                itemView.professions_item_city3.visibility = View.VISIBLE
            }
        } else {
            // With no city string at all, all three labels are hidden.
            itemView.professions_item_city1.visibility = View.GONE
            itemView.professions_item_city2.visibility = View.GONE
            itemView.professions_item_city3.visibility = View.GONE
        }
        itemView.company_easy_info.text = item.companyIndustry + " " + item.companyNature + " " + xUtils.getCompanyScale(item.companyScale)
        itemView.setOnClickListener {
            val b = Bundle()
            // Opens the same job detail destination for the tapped job, passing its id under
            // "professionsId".
            b.putString("professionsId", item.id)
            YxzRoute.startActivity(parent.context!!, b, YxzRoute.Destination.PROFESSIONS_DETAIL)
        }
    }
}
