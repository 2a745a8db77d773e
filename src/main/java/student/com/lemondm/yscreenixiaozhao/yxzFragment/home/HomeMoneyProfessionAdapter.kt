/*
 * Inner adapter for the money-profession list. VT_MONEY_PROFESSIONS_SON rows get
 * MoneyProfessionSonVH, and every other view type, including VT_MONEY_PROFESSIONS_FRAGMENT_ITEM,
 * falls back to an empty holder.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.ViewGroup
import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

class HomeMoneyProfessionAdapter : GroupAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<*> {
        return when (viewType) {
            VT_MONEY_PROFESSIONS_SON -> {
                MoneyProfessionSonVH(parent)
            }
            else -> {
                EmptyVH(parent)
            }
        }
    }
}
