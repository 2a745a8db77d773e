/*
 * Binds one job row: name, company logo with 4dp corners, hot and reward badges, salary,
 * education, up to three city tags and a line of company facts. A tap opens job detail. Each
 * optional element is set in both branches, visible or gone, so nothing from an earlier bind
 * lingers. Cities come from a "|"-separated string. Unlike the reward-list row, a null city string
 * hides all three tags.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionItemInfo
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class ProfessionVH(val parent: ViewGroup) :
    GroupHolder<ProfessionItemInfo>(R.layout.yxz_professions_item, parent) {

    override fun bindVH(item: ProfessionItemInfo) {
        itemView.findViewById<TextView>(R.id.position_name).text = item.name
        itemView.findViewById<TextView>(R.id.professions_item_company_name).text = item.companyName
        itemView.findViewById<ImageView>(R.id.professions_item_company_logo).loadCorner(item.companyLogo, YxzDisplayUtil.dp2px(4f))
        //设置热招标签icon
        if (item.hot == "1") {
            itemView.findViewById<ImageView>(R.id.professions_item_hot_icon).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.professions_item_bg).background =
                    parent.resources.getDrawable(R.drawable.yxz_professions_hot_bg_color)
        } else {
            itemView.findViewById<ImageView>(R.id.professions_item_hot_icon).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.professions_item_bg).background =
                    parent.resources.getDrawable(R.drawable.yxz_white_bg_color)
        }
        //设置 悬赏 icon 标签
        itemView.findViewById<ImageView>(R.id.professions_item_redbag_icon).visibility = if (item.isReward) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemView.findViewById<TextView>(R.id.professions_item_wages).text = xUtils.getWages(item.salary)
        itemView.findViewById<TextView>(R.id.professions_item_education).text = xUtils.getEdu(item.educationalBackground.toString())
        // For "A|B" the tags read "A", "B" and "", and the third is hidden. An empty cityName
        // still splits into one empty part, so city1 is shown blank.
        val spForList = item.cityName?.split("|")
        if (spForList != null) {
            itemView.findViewById<TextView>(R.id.professions_item_city1).text = spForList[0]
            itemView.findViewById<TextView>(R.id.professions_item_city1).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.professions_item_city2).text =
                    if (spForList.size > 1) spForList[1] else ""
            itemView.findViewById<TextView>(R.id.professions_item_city3).text =
                    if (spForList.size > 2) spForList[2] else ""
            // Slots 2 and 3 are hidden when empty or whitespace-only, so the row only shows cities
            // that exist.
            val city2: String = itemView.findViewById<TextView>(R.id.professions_item_city2).text.toString()
            if (city2.trim().isEmpty()) {
                itemView.findViewById<TextView>(R.id.professions_item_city2).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.professions_item_city2).visibility = View.VISIBLE
            }
            val city3: String = itemView.findViewById<TextView>(R.id.professions_item_city3).text.toString()
            if (city3.trim().isEmpty()) {
                itemView.findViewById<TextView>(R.id.professions_item_city3).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.professions_item_city3).visibility = View.VISIBLE
            }
        } else {
            // Without a city string all three tags are hidden, city1 included.
            itemView.findViewById<TextView>(R.id.professions_item_city1).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.professions_item_city2).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.professions_item_city3).visibility = View.GONE
        }

        // Industry, nature and the scale text from xUtils.getCompanyScale are joined with two
        // spaces between each.
        itemView.findViewById<TextView>(R.id.company_easy_info).text =
            "${item.companyIndustry}  ${item.companyNature}  ${xUtils.getCompanyScale(item.companyScale)}"

        itemView.setOnClickListener {
            Bundle().apply {
                // The extra is the job's id field. The reward rows pass positionId under the same
                // "professionsId" key.
                putString("professionsId", item.id)
                YxzRoute.startActivity(
                    parent.context,
                    this,
                    YxzRoute.Destination.PROFESSIONS_DETAIL
                )
            }
        }
    }
}
