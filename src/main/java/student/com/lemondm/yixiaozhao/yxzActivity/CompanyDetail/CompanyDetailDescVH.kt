/*
 * Binds the company introduction, address and website into three text views. Each one gets a bold
 * heading from string resources, followed by the field's value on a new paragraph. paintDesc
 * builds each styled string. A toggle view switches the introduction between a 5-line and a
 * 1000-line cap, and isOpen tracks which cap is shown.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel

/**
 * 公司介绍的holder
 */
class CompanyDetailDescVH(val parent: ViewGroup): GroupHolder<CompanyDetailInfoModel>(R.layout.yxz_company_detail_company_desc_item3, parent) {

    /**
     * True while the introduction shows its expanded cap; the click listener reads it before
     * changing the views and flips it afterwards.
     */
    var isOpen = false
    override fun bindVH(item: CompanyDetailInfoModel) {
        // The "\n\n " prefix puts each value two lines below its heading, indented by one space.
        itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc).text = paintDesc(parent.context.getString(R.string.company_detail_desc_companyinfo), ("\n\n " + item.intruduce))

        itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_location).text = paintDesc(parent.context.getString(R.string.company_detail_desc_companylocation), ("\n\n " + item.address))

        itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_company_url).text = paintDesc(parent.context.getString(R.string.company_detail_desc_companyurl), ("\n\n " + item.webSite))

        itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open).setOnClickListener {

            // Expanding sets a 1000-line cap and relabels the toggle with put_away; collapsing
            // restores 5 lines and the open label.
            if (!isOpen) {
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc).maxLines = 1000
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open).text = parent.context.getString(R.string.put_away)
            } else {
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc).maxLines = 5
                itemView.findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open).text = parent.context.getString(R.string.company_desc_open)
            }
            isOpen = !isOpen
        }
    }

    /**
     * Returns textBold1 bold and in a fixed colour, followed by text2 with no styling.
     */
    fun paintDesc(textBold1: String, text2: String): CharSequence{
        var editString = SpannableString(textBold1)
        // Both spans end EXCLUSIVE, so appended text does not inherit them: a 4-character heading
        // gets spans over 0–4, and text2 starting at index 4 stays plain.
        editString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, editString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        editString.setSpan(StyleSpan(Typeface.BOLD), 0, editString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        var textBold = SpannableStringBuilder().append(editString)
        var text = SpannableStringBuilder().append(text2)
        return textBold.append(text)
    }
}
