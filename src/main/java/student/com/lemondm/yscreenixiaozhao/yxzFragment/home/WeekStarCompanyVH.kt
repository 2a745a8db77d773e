/*
 * Binds the weekly picks block: a title made from the crown string resource plus "  一周精选", above a
 * three-column grid of companies. Each grid cell shows a logo, name, industry and nature, with
 * "暂无" in place of null or empty text. Tapping a cell opens company detail with that cell's
 * company id, through the same YxzRoute destination the single company card uses.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.uis.groupadapter.GroupHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.WeekStarCompanyItemModel
import student.com.lemondm.yixiaozhao.yxzModel.WeekStarCompanyModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class WeekStarCompanyVH (val parent: ViewGroup) :
    GroupHolder<WeekStarCompanyModel>(R.layout.yxz_star_company_week_item,parent) {

    override fun bindVH(data: WeekStarCompanyModel) {
            itemView.findViewById<IconFontTextView>(R.id.start_company_week_item_title).text =
                SpanText.spannableTabItem(
                    parent.context.getString(R.string.crown),
                    14,
                    true,
                    "  一周精选",
                    "#F5E929"
                );

            val recyclerView =
                itemView.findViewById<RecyclerView>(R.id.start_company_week_item_recycler)
            // Three spans per row, so seven companies lay out as rows of 3, 3 and 1.
            recyclerView.layoutManager = GridLayoutManager(parent.context, 3)
            recyclerView.adapter = object :
                CommonAdapter<WeekStarCompanyItemModel>(
                    parent.context,
                    R.layout.start_company_week_item_recycler_son_item,
                    data as List<WeekStarCompanyItemModel>
                ) {
                override fun convert(
                    holder: ViewHolder?,
                    item: WeekStarCompanyItemModel?,
                    position: Int
                ) {
                    // The logo gets 20dp corners and falls back to yxz_default_grey_text_logo when
                    // loading fails.
                    holder?.getView<ImageView>(R.id.start_company_week_item_recycler_son_item_company_logo)?.loadCornerErr(
                        item?.companyLogo,
                        YxzDisplayUtil.dp2px(20f),
                        R.drawable.yxz_default_grey_text_logo
                    );
                    holder?.setText(
                        R.id.start_company_week_item_recycler_son_item_company_name,
                        if (TextUtils.isEmpty(item?.companyName)) "暂无" else item?.companyName
                    )
                    holder?.setText(
                        R.id.start_company_week_item_recycler_son_item_company_type,
                        if (TextUtils.isEmpty(item?.companyIndustry)) "暂无" else item?.companyIndustry
                    )
                    holder?.setText(
                        R.id.start_company_week_item_recycler_son_item_company_company_type,
                        if (TextUtils.isEmpty(item?.natureName)) "暂无" else item?.natureName
                    )
                    // The listener closes over this cell's item, so each cell routes to its own
                    // company; a null item puts a null companyId in the bundle.
                    holder?.setOnClickListener(
                        R.id.start_company_week_item_recycler_son_item_root
                    ) {
                        val bundle = Bundle()
                        bundle.putString("companyId", item?.companyId)
                        YxzRoute.startActivity(
                            parent.context!!, bundle,
                            YxzRoute.Destination.COMPANY_DETAIL
                        );
                    }
                }
            };
    }
}
