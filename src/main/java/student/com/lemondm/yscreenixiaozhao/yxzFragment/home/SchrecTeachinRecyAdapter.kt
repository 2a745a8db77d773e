/*
 * Binds one "teachin" entry per row of the list shown by SchrecUnderAndTeachinVH, which builds
 * this adapter when the teachin tab is active. convert fills the title, the date range, an online
 * or offline label with the address, and a status, then sets a row click handler. The type field
 * drives both the display and the click path. "1" opens PreachInfoActivity, and any other value
 * offers a popup of linked positions. The holder's parent context supplies resources and starts
 * every activity.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.lxj.xpopup.XPopup
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import student.com.lemondm.yixiaozhao.Activity.Preach.PreachInfoActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinItemBean
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * bean is handed to CommonAdapter as the row data, and vh is used only to reach vh.parent.context.
 */
class SchrecTeachinRecyAdapter(bean: MySchoolNewestIndexTeachinDataBean, private val vh: SchrecUnderAndTeachinVH, context: Context?) : CommonAdapter<MySchoolNewestIndexTeachinItemBean>(context, R.layout.yxz_myschool_recommend_teachin_item, bean) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: ViewHolder?, item: MySchoolNewestIndexTeachinItemBean?, p2: Int) {
        holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_name, item?.title)
        // Both ends go through string templates, so a start of "A" and an end of "B" show as "A -
        // B".
        holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_date_text, "${item?.startDate} - ${item?.endDate}")
        val addressTv = holder?.getView<IconFontTextView>(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_address)
        // Kotlin's nullable equals returns false for a null item or type, so such rows take the
        // offline branch.
        if (item?.type.equals("1")) {
            //线上
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_offline_or_online, "线上宣讲会")
            // INVISIBLE rather than GONE keeps the address line's space in the row, and the blank
            // text clears an address left by a recycled row.
            addressTv?.visibility = View.INVISIBLE
            addressTv?.text=" "


            //关联职位
            holder?.setVisible(R.id.show_profession_ppw, false)
        } else {
            //线下
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_offline_or_online, "线下宣讲会")
            // Visibility is reset here because a recycled row may still be INVISIBLE from an
            // online item.
            addressTv?.visibility = View.VISIBLE
            // The address_icon string resource and two spaces are put before the address.
            addressTv?.text = "${vh.parent.context.getText(R.string.address_icon)}  ${item?.address}"

            //关联职位
            holder?.setVisible(R.id.show_profession_ppw, true)
        }
        // Statuses other than "1" and "0" show no status text.
        if (item?.startStatus == "1") {
            // Text and colour are set together on each bind so that a recycled view does not keep
            // another row's status.
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_status, "• 进行中")
            holder?.setTextColor(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_status, Color.parseColor("#0C9523"))
        } else if (item?.startStatus == "0") {
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_status, "• 即将开始")
            holder?.setTextColor(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_status, Color.parseColor("#2872E4"))
        } else {
            // The colour is left unchanged here, since the text is empty.
            holder?.setText(R.id.my_school_recommend_unders_teachin_recycler_teachin_item_status, "")
        }

        //item点击事件
        holder?.setOnClickListener(R.id.my_school_recommend_unders_teachin_teachin_recycler_item_root) {
            // The item used here is the one captured at this bind, and rebinding the row installs
            // a new listener.
            if (item?.type.equals("1")) {
                //线上
                val intent = Intent(vh.parent.context, PreachInfoActivity::class.java)
                // PreachInfoActivity receives the id under the "mId" extra.
                intent.putExtra("mId", item?.id)
                vh.parent.context.startActivity(intent)
            } else {
                //线下  关联职位
                val positions = if (item?.positionList != null) {
                    // The names array has the same length as positionList, so row i of the popup
                    // matches positionList[i].
                    Array(item.positionList!!.size) {
                        ""
                    }
                } else {
                    null
                }
                item?.positionList?.forEachIndexed { index, pptxBean ->
                    positions!![index] = pptxBean.name!!
                }
                // Only a null list shows the toast. An empty list still opens the popup, which
                // then has no rows.
                if (item?.positionList != null) {
                    // The popup height is capped at 400dp, converted to pixels by
                    // YxzDisplayUtil.dp2px.
                    XPopup.Builder(vh.parent.context)
                            .maxHeight(YxzDisplayUtil.dp2px(400f))
                            .asCenterList("关联职位", positions) { position, text ->
                                val bundle = Bundle()
                                // The tapped row maps back to the list by position. With three
                                // positions, tapping the second gives position 1 and the id of
                                // positionList[1].
                                val professionsid = item?.positionList?.get(position)?.id
                                bundle.putString("professionsId", professionsid)
                                // The chosen id travels in the Bundle under "professionsId" to the
                                // PROFESSIONS_DETAIL route.
                                YxzRoute.startActivity(vh.parent.context, bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1)
                            }.show()
                } else {
                   xUtils.showToast("无数据")
                }

            }
        }
    }
}
