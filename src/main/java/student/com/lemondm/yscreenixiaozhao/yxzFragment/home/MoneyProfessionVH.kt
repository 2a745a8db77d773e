/*
 * Binds the reward-jobs block on the home page. It rebuilds a nested horizontal list from the
 * result's records, wrapping each record as view type 101 for HomeMoneyProfessionAdapter. It also
 * wires the header's more button to post the sticky value "selectHomeMoneyProfessionFragment"
 * under that same key on YxzDataBus.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.student.yxzjob.library.util.YxzDataBus
import com.uis.groupadapter.GroupEntity
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult

class MoneyProfessionVH(val parent: ViewGroup) : GroupHolder<MoneyPositionResult>(
    R.layout.yxz_home_money_professions_item, parent) {
    override fun bindVH(item: MoneyPositionResult) {
        //设置 嵌套的recyclerview 横向滚动
        itemView.findViewById<RecyclerView>(R.id.money_position_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@MoneyProfessionVH.parent.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // A new layout manager and adapter are created on every bind, so entries from a
            // previously bound result never carry over into this one.
            adapter = HomeMoneyProfessionAdapter()

            //刷新嵌套的recyclerview 横向滚动的数据
            val list = mutableListOf<GroupEntity>()
            // Null records leave the list empty, so the strip shows no cards.
            item.records?.forEach {
                list.add(GroupEntity(101, it))
            }
            (adapter as HomeMoneyProfessionAdapter).addEntity(list)
        }


        //悬赏岗位 头部的 点击更多
        itemView.findViewById<ImageView>(R.id.home_money_profession_more).setOnClickListener {
            //跳转 悬赏岗位  fragment
            YxzDataBus.with("selectHomeMoneyProfessionFragment")
                .postStickyData("selectHomeMoneyProfessionFragment")

        }

    }
}
