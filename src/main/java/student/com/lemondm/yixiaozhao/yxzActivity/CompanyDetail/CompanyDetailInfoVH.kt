/*
 * Binds the header card of the company detail page: logo, name, a one-line industry/nature/scale
 * summary, and a media area. The media list starts with the video cover if a video exists,
 * followed by every company image. Entry 0 is preselected and shown in the large preview. The list
 * goes into a horizontal CompanyDetailImgsAdapter that receives this itemView, so thumbnail clicks
 * can swap the preview. With no media, the preview and the strip are hidden.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupEntity
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyViewImg

class CompanyDetailInfoVH(val parent: ViewGroup): GroupHolder<CompanyDetailInfoModel>(R.layout.yxz_company_detail_item1, parent) {

    override fun bindVH(item: CompanyDetailInfoModel) {

        // The logo is rounded with a 22.5dp radius.
        itemView.findViewById<ImageView>(R.id.company_detail_item1_company_logo).loadCorner(item.logo, YxzDisplayUtil.dp2px(22.5f))

        itemView.findViewById<TextView>(R.id.company_detail_item1_company_name).text = item.name

        // Joins industry, nature and the scale text from xUtils.getCompanyScale with runs of
        // spaces.
        itemView.findViewById<TextView>(R.id.company_detail_item1_easy_info).text = item.indName + "    " + item.natureName + "   " + xUtils.getCompanyScale(item.scale.toString())

        // 1、公司介绍视频封面 2、公司图片
        var imgList: MutableList<GroupEntity> = mutableListOf()
        // Adding the video cover first makes it index 0, so it becomes the default selection: a
        // video plus 3 images gives 4 entries with the cover selected.
        if (!TextUtils.isEmpty(item.video)) {
            imgList.add(GroupEntity(VT_COMPANY_DETAIL_IMGS, CompanyViewImg(item.companyVideoCover, true, false)))
        }
        // The play icon posts item.video as sticky data on the openCompanyDetailVideo channel
        // whichever thumbnail is selected; the icon is only made visible while a video entry is
        // selected.
        itemView.findViewById<IconFontTextView>(R.id.company_detail_item1_play).setOnClickListener {
            if (TextUtils.isEmpty(item.video)) {
                xUtils.showToast("视频加载失败")
            } else {
                YxzDataBus.with("openCompanyDetailVideo").postStickyData(item.video!!)
            }
        }
        if (item.companyImages != null) {
            item.companyImages?.forEach {
                imgList.add(GroupEntity(VT_COMPANY_DETAIL_IMGS, CompanyViewImg(it.url, false, false)))
            }
        }
        // Preselecting entry 0 keeps the strip's border and the large preview in step before any
        // click.
        if (imgList.size > 0) {
            (imgList[0].data as CompanyViewImg).isSelect = true


            try {
                itemView.findViewById<RelativeLayout>(R.id.company_detail_item1_big_rl).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.company_detail_item1_img_list).visibility = View.VISIBLE
            } catch (e: Exception) {

            }
            // Same video/image split as CompanyDetailImgsVH: a video cover uses a taller default
            // drawable on error and shows the play icon.
            if ((imgList[0].data as CompanyViewImg).isVideo!!) {
                itemView.findViewById<ImageView>(R.id.company_detail_item1_big_img).loadCornerErr((imgList[0].data as CompanyViewImg).imgUrl, YxzDisplayUtil.dp2px(8f), R.drawable.yxz_company_video_default_height_img)
                try{
                    itemView.findViewById<IconFontTextView>(R.id.company_detail_item1_play).visibility = View.VISIBLE
                } catch (e: Exception) {

                }

            } else {
                itemView.findViewById<ImageView>(R.id.company_detail_item1_big_img).loadCorner((imgList[0].data as CompanyViewImg).imgUrl, YxzDisplayUtil.dp2px(8f))
                try{
                    itemView.findViewById<IconFontTextView>(R.id.company_detail_item1_play).visibility = View.GONE
                } catch (e: Exception) {

                }
            }
            var layoutManager = LinearLayoutManager(parent.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            itemView.findViewById<RecyclerView>(R.id.company_detail_item1_img_list).layoutManager = layoutManager
            // itemView is passed as fatherView so thumbnails can reach the large image and the
            // play icon.
            val adapter = CompanyDetailImgsAdapter(itemView)
            itemView.findViewById<RecyclerView>(R.id.company_detail_item1_img_list).adapter = adapter
            adapter.addEntity(imgList)
        } else {
            // Reached when there is no video and companyImages is null or empty.
            itemView.findViewById<RelativeLayout>(R.id.company_detail_item1_big_rl).visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.company_detail_item1_img_list).visibility = View.GONE
        }

    }
}
