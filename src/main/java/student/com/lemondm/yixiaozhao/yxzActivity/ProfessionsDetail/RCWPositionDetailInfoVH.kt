/*
 * Binds one RCWPositionDetail into three text blocks: a description, a requirements summary, and a
 * warning tip whose tap opens MoorWebCenter.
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

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.qimo.MoorWebCenter
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionDetail

class RCWPositionDetailInfoVH(val parent: ViewGroup) : GroupHolder<RCWPositionDetail>(R.layout.rcw_position_detail_info, parent) {

    override fun bindVH(item: RCWPositionDetail) {
        // "暂无" is shown when acb216 is null or empty.
        itemView.findViewById<IconFontTextView>(R.id.professions_detail_item1_desc).text = StringBuilder()
            .append(parent.context.getString(R.string.professions_detail_desc)).append(" \n\n")
            .append(if (TextUtils.isEmpty(item.acb216)) "暂无" else item.acb216)
            .toString()
        // "暂无" appears only when all three fields are empty. Otherwise the `?:` defaults each null
        // field to "不限", while an empty non-null field prints blank. For example, aac004a_Desc
        // null, aac011_Desc "本科" and acc217_Desc null give "性别：不限 \n学历：本科 \n工作经验：不限".
        itemView.findViewById<IconFontTextView>(R.id.professions_detail_item1_requirement).text = StringBuilder()
            .append(parent.context.getString(R.string.professions_detail_requirement)).append(" \n\n")
            .append(if (TextUtils.isEmpty(item.aac011_Desc)&&
                    TextUtils.isEmpty(item.acc217_Desc)&&
                TextUtils.isEmpty(item.aac004a_Desc))  "暂无" else
                    "性别："+(item.aac004a_Desc ?: "不限")+" \n"+
                    "学历："+(item.aac011_Desc ?: "不限")+" \n"+
                    "工作经验："+(item.acc217_Desc ?: "不限"))
            .toString()
        itemView.findViewById<IconFontTextView>(R.id.professions_detail_item1_warning).text = paintWarningTips(parent)
        itemView.findViewById<IconFontTextView>(R.id.professions_detail_item1_warning).setOnClickListener {
            parent.context.startActivity(Intent(parent.context, MoorWebCenter::class.java))
        }
    }
    //警示提示文案
    fun paintWarningTips(parent: ViewGroup): CharSequence {
        val normal1 = parent.context.getString(R.string.professions_detail_yxz_warning_tips)
        val blueText1 = SpannableString(parent.context.getString(R.string.professions_detail_yxz_warning_tips2))
        val normal2 = parent.context.getString(R.string.professions_detail_yxz_warning_tips3)
        val blueText2 = SpannableString(parent.context.getString(R.string.professions_detail_yxz_warning_tips4))
        blueText1.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            blueText1.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        blueText2.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            blueText2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The order of the appends sets the reading order: tips, tips2, tips3, tips4.
        return SpannableStringBuilder()
            .append(normal1)
            .append(blueText1)
            .append(normal2)
            .append(blueText2)
    }
}
