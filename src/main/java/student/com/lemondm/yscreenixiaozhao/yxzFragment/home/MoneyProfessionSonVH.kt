/*
 * Fills one card of the horizontal reward-job strip with the job name, company, reward amount and
 * remaining count. It switches the salary text and card background by whether the job is
 * withdrawn. A tap opens the job detail screen by position id.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResultItem
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class MoneyProfessionSonVH(val parent: ViewGroup) : GroupHolder<MoneyPositionResultItem>(
    R.layout.yxz_home_money_professions_item_son, parent
) {
    override fun bindVH(item: MoneyPositionResultItem) {
        itemView.findViewById<TextView>(R.id.money_son_position_name).text = item.name
        itemView.findViewById<TextView>(R.id.money_son_position_company_name).text = item.companyName
        // The reward gets a yuan suffix, so 50 becomes "50元". The count below reads "剩余3人",
        // meaning 3 remaining.
        itemView.findViewById<TextView>(R.id.money_son_red_bag_price).text = "${item.moneyReward}元"
        itemView.findViewById<TextView>(R.id.money_son_red_bag_number).text = "剩余${item.surplusNumber}人"

        //判断此岗位是否已失效
        if (item.isDel == "1") {
            // Only the exact string "1" marks the job as withdrawn. In that case the salary slot
            // shows "已失效" (expired) instead of wages, and the invalid background is used.
            itemView.findViewById<TextView>(R.id.money_son_salary).text = "已失效"
            itemView.findViewById<ImageView>(R.id.img_money_son_bg)
                .setImageDrawable(parent.resources.getDrawable(R.drawable.yxz_red_bag_invalid_bg_big))
        } else {
            itemView.findViewById<TextView>(R.id.money_son_salary).text = xUtils.getWages(item.salary)
            itemView.findViewById<ImageView>(R.id.img_money_son_bg)
                .setImageDrawable(parent.resources.getDrawable(R.drawable.yxz_red_bag_bg_big))
        }

        itemView.setOnClickListener {
            Bundle().apply {
                // The professionsId extra carries positionId, not a separate item id.
                putString("professionsId", item.positionId)
                YxzRoute.startActivity(
                    parent.context,
                    this,
                    YxzRoute.Destination.PROFESSIONS_DETAIL
                )
            }
        }
    }
}
