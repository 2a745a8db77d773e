/*
 * Fills one company card from a CompanyItemModel with a logo, name, one-line summary,
 * open-position count, horizontal strip of position names, optional video cover and
 * famous-enterprise badge. The play icon posts companyVideo as sticky data on the
 * "openStarCompanyVideoPlay" bus channel for whatever subscribes to it. Tapping the card opens
 * company detail through YxzRoute, passing the company id.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyItemModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyItemModelProfession
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class StarCompanyItemVH(val parent: ViewGroup) :
    GroupHolder<CompanyItemModel>(R.layout.yxz_professions_detail_company_info_item2,parent) {

    /**
     * Each bind looks up every view again, sets the video card and badge visibility in both
     * branches of its check, and replaces the listeners, so a recycled holder keeps nothing from
     * the previous company.
     */
    override fun bindVH(item: CompanyItemModel) {
        itemView.findViewById<LinearLayout>(R.id.root).setBackgroundColor(Color.parseColor("#ffffff"));
        itemView.findViewById<ImageView>(R.id.professions_detail_item2_company_logo).loadCorner(item.companyLogo,
            YxzDisplayUtil.dp2px(22.5f)
        );
        itemView.findViewById<TextView>(R.id.professions_detail_item2_company_name).text =
            item.companyName
        itemView.findViewById<TextView>(R.id.professions_detail_item2_company_easy_info).text =
            item.companyIndustry + "    " + item.companyNature + "   " + xUtils.getCompanyScale(item.companyScale.toString());

        // For a professionCount of 5 this reads 在招职位:共5个.
        itemView.findViewById<TextView>(R.id.professions_detail_item2_all_profession_num).text =
            "在招职位:共" + item.professionCount + "个";
        val recyclerView =
            itemView.findViewById<RecyclerView>(R.id.rprofessions_detail_item2_company_recyclerview)
        val linearLayoutManager = LinearLayoutManager(parent.context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL;
        recyclerView.layoutManager = linearLayoutManager;
        // A fresh horizontal adapter over professionList is built on every bind, and each cell
        // shows only the profession's name.
        recyclerView.adapter = object : CommonAdapter<CompanyItemModelProfession>(
            parent.context, R.layout.yxz_grey_radius_text,
            item.professionList
        ) {
            override fun convert(holder: ViewHolder?, t: CompanyItemModelProfession?, position: Int) {
                holder?.setText(R.id.text,t?.name)
            }
        }
        // TextUtils.isEmpty is true for null as well as "", so either one hides the card; GONE
        // also removes the space it takes.
        if (TextUtils.isEmpty(item.companyVideo)) itemView.findViewById<CardView>(R.id.company_video_card).visibility =
            View.GONE else itemView.findViewById<CardView>(
            R.id.company_video_card
        ).visibility = View.VISIBLE;
        // The cover is loaded even when the card is hidden, with yxz_company_video_default_img as
        // the error image.
        itemView.findViewById<ImageView>(R.id.company_video_img).loadCornerErr(
            item.companyVideoCover, YxzDisplayUtil.dp2px(8f),R.drawable.yxz_company_video_default_img);

        itemView.findViewById<IconFontTextView>(R.id.company_video_play).setOnClickListener{
            YxzDataBus.with("openStarCompanyVideoPlay").postStickyData(item.companyVideo!!)
        }
        // Only the exact string "1" shows the badge; INVISIBLE rather than GONE keeps its space,
        // so the row layout does not shift between companies.
        if (item.whetherFamousEnterprises.equals("1"))itemView.findViewById<ImageView>(R.id.whether_famous_enterprises).visibility = View.VISIBLE else itemView.findViewById<ImageView>(R.id.whether_famous_enterprises).visibility = View.INVISIBLE
        itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("companyId", item.companyId)
            YxzRoute.startActivity(
                parent.context!!, bundle,
                YxzRoute.Destination.COMPANY_DETAIL
            );
        }
    }
}
