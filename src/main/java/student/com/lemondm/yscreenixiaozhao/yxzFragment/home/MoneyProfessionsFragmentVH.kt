/*
 * Binds one row of the reward-jobs list page: job name, company, salary, reward, education, up to
 * three cities and a withdrawn state. A tap opens job detail by positionId. Cities come from one
 * "|"-separated string, and empty slots are hidden. The withdrawn check runs last, so it overrides
 * the remaining-count text set earlier.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResultItem
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

import android.os.Bundle

class MoneyProfessionsFragmentVH(val parent: ViewGroup) :
    GroupHolder<MoneyPositionResultItem>(
        R.layout.yxz_fragment_home_money_professions_item, parent
    ) {
    override fun bindVH(item: MoneyPositionResultItem) {
        itemView.setOnClickListener {
            Bundle().apply {
                putString("professionsId", item.positionId)
                YxzRoute.startActivity(
                    parent.context,
                    this,
                    YxzRoute.Destination.PROFESSIONS_DETAIL
                )
            }
        }

        itemView.findViewById<TextView>(R.id.fragment_money_item_profession_name).text = item.name
        itemView.findViewById<TextView>(R.id.fragment_money_profession_company_name).text = item.companyName
        itemView.findViewById<TextView>(R.id.fragment_money_profession_salary).text = xUtils.getWages(item.salary)
        itemView.findViewById<TextView>(R.id.fragment_money_profession_red_bag_price).text = "${item.moneyReward}元"
        // This text is rewritten by the isDel check below, so that check decides what finally
        // shows.
        itemView.findViewById<TextView>(R.id.fragment_money_profession_red_bag_number).text = "剩余${item.surplusNumber}人"
        itemView.findViewById<TextView>(R.id.fragmen_money_profession_education).text = xUtils.getEdu(item.educationalBackground.toString())

        // For "Beijing|Shanghai" the three slots get "Beijing", "Shanghai" and "". A null cityName
        // leaves the first slot blank and sets "" in the others. Parts after the third are
        // ignored.
        val spList = item.cityName?.split("|")
        itemView.findViewById<TextView>(R.id.fragmen_money_profession_city1).text = spList?.get(0)
        itemView.findViewById<TextView>(R.id.fragmen_money_profession_city2).text = if (spList != null && spList.size > 1) spList[1] else ""
        itemView.findViewById<TextView>(R.id.fragmen_money_profession_city3).text = if (spList != null && spList.size > 2) spList[2] else ""

        // Visibility is derived from the text just set. A slot that is empty or whitespace-only is
        // hidden with GONE so the remaining tags close up. Both branches set visibility, so an
        // earlier bind's state never sticks. The first slot's visibility is never changed here.
        val city2: String = itemView.findViewById<TextView>(R.id.fragmen_money_profession_city2).text.toString()
        if (city2.trim().isEmpty()) {
            itemView.findViewById<TextView>(R.id.fragmen_money_profession_city2).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.fragmen_money_profession_city2).visibility = View.VISIBLE
        }
        val city3: String = itemView.findViewById<TextView>(R.id.fragmen_money_profession_city3).text.toString()
        if (city3.trim().isEmpty()) {
            itemView.findViewById<TextView>(R.id.fragmen_money_profession_city3).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.fragmen_money_profession_city3).visibility = View.VISIBLE
        }

        // Only "1" counts as withdrawn. In that case the count is replaced by "已失效" (expired) and
        // the invalid background is shown. Any other value restores the count and the normal
        // background.
        if (item.isDel == "1") {
            itemView.findViewById<TextView>(R.id.fragment_money_profession_red_bag_number).text = "已失效"
            itemView.findViewById<ImageView>(R.id.fragment_money_profession_redbag_img_bg)
                .setImageDrawable(parent.resources.getDrawable(R.drawable.yxz_red_bag_invalid_bg_big))
        } else {
            itemView.findViewById<TextView>(R.id.fragment_money_profession_red_bag_number).text = "剩余${item.surplusNumber}人"
            itemView.findViewById<ImageView>(R.id.fragment_money_profession_redbag_img_bg)
                .setImageDrawable(parent.resources.getDrawable(R.drawable.yxz_red_bag_bg_big))
        }


    }
}
