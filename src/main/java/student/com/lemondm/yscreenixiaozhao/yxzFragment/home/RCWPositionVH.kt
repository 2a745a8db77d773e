/*
 * Fills one list row from an RCWPositionDetail and makes a tap on the row open the
 * RCW_POSITION_DETAIL screen, passing the item's id under the "positionId" key.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.widget.TextView
import android.view.ViewGroup
import com.uis.groupadapter.GroupHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionDetail
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class RCWPositionVH(val parent:ViewGroup): GroupHolder<RCWPositionDetail>(R.layout.yxz_rcw_position_item,parent) {

    override fun bindVH(item: RCWPositionDetail) {
        itemView.findViewById<TextView>(R.id.position_name).setText(item.acb217)
        itemView.findViewById<TextView>(R.id.professions_item_company_name).setText(item.aab004)
        itemView.findViewById<TextView>(R.id.professions_item_wages).setText(item.acb2412)
        itemView.findViewById<TextView>(R.id.professions_item_education).setText(item.aac011_Desc)
        // Joins aab022_Desc and aab056_Desc with two spaces, dropping the separator when
        // aab022_Desc is null or empty; a null aab056_Desc adds nothing, so "A" and null give "A
        // ".
        itemView.findViewById<TextView>(R.id.company_easy_info).setText((if (item.aab022_Desc.isNullOrEmpty()) "" else item.aab022_Desc+"  ")+(item.aab056_Desc?:""))
        itemView.setOnClickListener {
            var bundle = Bundle()
            // A null id is stored as a null string instead of being left out.
            bundle.putString("positionId",item.id?.toString())
            YxzRoute.startActivity(parent.context, bundle, YxzRoute.Destination.RCW_POSITION_DETAIL)
        }
    }
}
