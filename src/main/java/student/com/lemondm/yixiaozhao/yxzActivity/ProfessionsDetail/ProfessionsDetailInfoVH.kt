/*
 * Binds the main job info block from ProfessionDetaimModel. Address, description and requirement
 * each appear as a string-resource heading, a blank line and then the value, and a warning line
 * sits underneath. paintWarningTips builds the warning text, and tapping it starts MoorWebCenter.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import kotlinx.android.synthetic.main.yxz_professions_detail_info_item1.view.*

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.qimo.MoorWebCenter
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetaimModel

class ProfessionsDetailInfoVH(val parent: ViewGroup) : GroupHolder<ProfessionDetaimModel>(R.layout.yxz_professions_detail_info_item1, parent) {
    override fun bindVH(item: ProfessionDetaimModel) {
        // Cities joined by "|" are shown space-separated before the area. For example, cityName
        // "A|B" with area "X" gives "A B X" under the heading, and an empty area gives "A B 暂无".
        itemView.professions_detail_item1_address.text = parent.context.getString(R.string.professions_detail_address) + " \n\n" +
                item.cityName?.replace("|", " ") + " " + (if (TextUtils.isEmpty(item.area)) "暂无" else item.area)
        // Empty or null content falls back to the "暂无" placeholder, as requirement does below.
        itemView.professions_detail_item1_desc.text = parent.context.getString(R.string.professions_detail_desc) + " \n\n" +
                (if (TextUtils.isEmpty(item.content)) "暂无" else item.content)
        itemView.professions_detail_item1_requirement.text = parent.context.getString(R.string.professions_detail_requirement) + " \n\n" +
                (if (TextUtils.isEmpty(item.requirement)) "暂无" else item.requirement)
        itemView.professions_detail_item1_warning.text = paintWarningTips(parent)
        itemView.professions_detail_item1_warning.setOnClickListener {
            parent.context.startActivity(Intent(parent.context, MoorWebCenter::class.java))
        }
    }

    /**
     * Joins four string resources in order: warning, service, or, complaint. Only the second and
     * fourth are wrapped in a #333333 foreground span covering their full length, so only those
     * two pieces take that color while the other two keep the view's own text color.
     * SpannableStringBuilder.append keeps the spans when joining.
     */
    fun paintWarningTips(parent: ViewGroup): CharSequence {
        val warning = parent.context.getString(R.string.professions_detail_yxz_warning_tips)
        val service = SpannableString(parent.context.getString(R.string.professions_detail_yxz_warning_tips2))
        val or = parent.context.getString(R.string.professions_detail_yxz_warning_tips3)
        val complaint = SpannableString(parent.context.getString(R.string.professions_detail_yxz_warning_tips4))
        service.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), //前景色
            0,
            service.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        complaint.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), //前景色
            0,
            complaint.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannableStringBuilder().append(warning).append(service).append(or).append(complaint)
    }
}
