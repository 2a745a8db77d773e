/*
 * Binds one "unders" entry per row of the list owned by SchrecUnderAndTeachinVH, which builds this
 * adapter at bind time and on each tap of that tab. convert fills the title, a count, the date
 * range, an online or offline label with the address, and a status. It then makes the row open
 * UndersDetailActivity. Unlike the teachin rows, the click path is the same for every type.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataItemBean

/**
 * vh is used only to reach vh.parent.context for resources and for starting activities.
 */
class SchrecUndersRecyAdapter(bean: MySchoolNewestUndersPreachDataBean, private val vh: SchrecUnderAndTeachinVH, context: Context?) : CommonAdapter<MySchoolNewestUndersPreachDataItemBean>(context, R.layout.yxz_myschool_recommend_unders_item, bean) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: ViewHolder?, item: MySchoolNewestUndersPreachDataItemBean?, p2: Int) {
        holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_name, item?.title)
        // The count is followed by "家 ", so an attendExpoCount of 12 shows "12家 ".
        holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_company_count_text, "${item?.attendExpoCount}家 ")
        holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_date_text, "${item?.startDate} - ${item?.endDate}")
        val addressTv = holder?.getView<IconFontTextView>(R.id.my_school_recommend_unders_teachin_recycler_under_item_address)
        // Kotlin's nullable equals returns false for a null item or type, so such rows are shown
        // as offline.
        if (item?.type.equals("1")) {
            //线上
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_offline_or_online, "线上双选会")
            // GONE drops the address line's space entirely, and the empty text clears an address
            // left by a recycled row.
            addressTv?.visibility = View.GONE
            addressTv?.text=""
        } else {
            //线下
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_offline_or_online, "线下双选会")
            // Reset to VISIBLE because a recycled row may still be GONE from an online item.
            addressTv?.visibility = View.VISIBLE
            addressTv?.text = "${vh.parent.context.getText(R.string.address_icon)}  ${item?.address}"
        }
        // Statuses other than "1" and "0" show no status text.
        if (item?.startStatus == "1") {
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_status, "• 进行中")
            holder?.setTextColor(R.id.my_school_recommend_unders_teachin_recycler_under_item_status, Color.parseColor("#0C9523"))
        } else if (item?.startStatus == "0") {
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_status, "• 即将开始")
            holder?.setTextColor(R.id.my_school_recommend_unders_teachin_recycler_under_item_status, Color.parseColor("#2872E4"))
        } else {
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_under_item_status, "")
        }

        //item点击事件
        holder?.setOnClickListener(R.id.my_school_recommend_unders_teachin_recycler_item_root) {
            //跳转到双选会详情
            val intent = Intent(vh.parent.context, UndersDetailActivity::class.java)
            // UndersDetailActivity receives the id under the "UnderId" extra.
            intent.putExtra("UnderId", item?.id)
            vh.parent.context.startActivity(intent)
        }
    }
}
