/*
 * Binds the company card in the job detail list from ProfessionDetaimModel. It shows the logo with
 * 22.5dp rounded corners, the name, a summary of industry, nature and scale, and a horizontal
 * strip of the company's position names. Tapping the card opens the company detail destination
 * with the company id under "companyId".
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import android.os.Bundle

import kotlinx.android.synthetic.main.yxz_professions_detail_company_info_item2.view.*

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyItemModelProfession
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetaimModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class ProfessionsDetailCompanyInfoVH(val parent: ViewGroup) : GroupHolder<ProfessionDetaimModel>(R.layout.yxz_professions_detail_company_info_item2, parent) {

    override fun bindVH(item: ProfessionDetaimModel) {
        itemView.professions_detail_item2_company_logo.loadCorner(item.companyLogo, YxzDisplayUtil.dp2px(22.5f))
        itemView.professions_detail_item2_company_name.text = item.companyName
        // An empty or null industry or nature becomes the "暂无" placeholder, so the summary keeps
        // its three-part shape. For example, an empty industry and nature "N" give "暂无    N   "
        // followed by the scale text from getCompanyScale.
        itemView.professions_detail_item2_company_easy_info.text = (if (TextUtils.isEmpty(item.companyIndustry)) "暂无" else item!!.companyIndustry) + "    " + (if (TextUtils.isEmpty(item.companyNature)) "暂无" else item.companyNature) + "   " + xUtils.getCompanyScale(item.companyScale.toString())
        itemView.setOnClickListener {
            val b = Bundle()
            b.putString("companyId", item.companyId)
            YxzRoute.startActivity(parent.context!!, b, YxzRoute.Destination.COMPANY_DETAIL)
        }

        // The nested list's layout manager and adapter are rebuilt on every bind, so a recycled
        // card always shows the current item's positionList instead of the previous one.
        val recyclerView = itemView.rprofessions_detail_item2_company_recyclerview
        val layoutManager = LinearLayoutManager(parent.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = object : CommonAdapter<CompanyItemModelProfession>(parent.context, R.layout.yxz_grey_radius_text, item.positionList) {
            override fun convert(holder: ViewHolder?, model: CompanyItemModelProfession?, position: Int) {
                // Each chip shows only the position name, and nothing is set when the holder is
                // null.
                holder?.setText(R.id.text, model?.name);
            }
        }
    }
}
