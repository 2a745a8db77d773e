/*
 * Renders one thumbnail in the company media strip and handles selecting it. Binding shows a play
 * icon and a fallback cover for videos, and draws a themed or white border from isSelect. A click
 * clears isSelect on every entry of the adapter's first group and marks the clicked one. It then
 * loads that entry's image into the large preview inside fatherView, toggles the preview's play
 * icon, and redraws the whole strip so the borders follow the new selection.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.uis.groupadapter.GroupEntity
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyViewImg

class CompanyDetailImgsVH(val parent: ViewGroup, val adapter: CompanyDetailImgsAdapter, val fatherView: View) : GroupHolder<CompanyViewImg>(R.layout.yxz_company_detail_item1_img_son_item, parent) {



    override fun bindVH(item: CompanyViewImg) {
        try {
            if (item.isVideo!!) {
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item1_img_list_item_play).visibility = View.VISIBLE
            } else {
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item1_img_list_item_play).visibility = View.GONE
            }
        } catch (e: Exception) {

        }
        if (item.isVideo!!) {
            // Videos load with a default cover drawable as the error image; both branches use an
            // 8dp corner radius.
            itemView.findViewById<ImageView>(R.id.company_detail_item1_img_list_item_img).loadCornerErr(item.imgUrl, YxzDisplayUtil.dp2px(8f), R.drawable.yxz_company_video_default_small_img)
        } else {
            itemView.findViewById<ImageView>(R.id.company_detail_item1_img_list_item_img).loadCorner(item.imgUrl, YxzDisplayUtil.dp2px(8f))
        }
        itemView.setOnClickListener {
            // Group 0 is treated as the full thumbnail list, and bindingAdapterPosition is used as
            // an index into it; the two match while the strip holds just that group.
            var list = adapter.data[0]
            for(i in 0 .. list.size - 1) {
                (list[i].data as CompanyViewImg).isSelect = false
            }
            adapter.data[0] = list
            (adapter.data[0][bindingAdapterPosition].data as CompanyViewImg).isSelect = true
            if (item.isVideo!!) {
                fatherView.findViewById<ImageView>(R.id.company_detail_item1_big_img).loadCornerErr((adapter.data[0][bindingAdapterPosition].data as CompanyViewImg).imgUrl, YxzDisplayUtil.dp2px(8f), R.drawable.yxz_company_video_default_height_img)
            } else {
                fatherView.findViewById<ImageView>(R.id.company_detail_item1_big_img).loadCorner((adapter.data[0][bindingAdapterPosition].data as CompanyViewImg).imgUrl, YxzDisplayUtil.dp2px(8f))
            }

            try{
                if ((adapter.data[0][bindingAdapterPosition].data as CompanyViewImg).isVideo!!) {
                    fatherView.findViewById<IconFontTextView>(R.id.company_detail_item1_play).visibility = View.VISIBLE
                } else {
                    fatherView.findViewById<IconFontTextView>(R.id.company_detail_item1_play).visibility = View.GONE
                }
            } catch (e: Exception) {

            }
            // A full refresh re-runs bindVH on every thumbnail, so each border reflects the new
            // isSelect flags.
            adapter.notifyDataSetChanged()
        }
        // The selected thumbnail gets the themed border and the rest get the white one.
        if (item.isSelect!!) {
            itemView.findViewById<FrameLayout>(R.id.compay_detail_item1_img_list_item_fl).background = parent.resources.getDrawable(R.drawable.yxz_card_select_radius_theme_color_8dp)
        } else {
            itemView.findViewById<FrameLayout>(R.id.compay_detail_item1_img_list_item_fl).background = parent.resources.getDrawable(R.drawable.yxz_card_select_radius_white_color_8dp)
        }
    }

}
