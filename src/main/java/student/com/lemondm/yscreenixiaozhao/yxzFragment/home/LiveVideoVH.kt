/*
 * Binds one home-feed live-stream entry to its list row: the cover image with 8dp rounded corners,
 * the title, the company, a status label and the time span. A tap opens the live-video screen. The
 * whole HomeLiveData object travels to that screen inside a Bundle as a Serializable.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class LiveVideoVH(val parent: ViewGroup) :
    GroupHolder<HomeLiveData>(R.layout.yxz_home_live_video_item, parent) {

    override fun bindVH(item: HomeLiveData) {
        // With no cover URL (null or empty, as TextUtils.isEmpty checks), the default drawable is
        // loaded directly. Otherwise the URL is loaded, with the same drawable as the fallback on
        // error.
        if (TextUtils.isEmpty(item.liveCover)) {
            itemView.findViewById<ImageView>(R.id.home_item_live_video_img)
                .loadCorner(R.drawable.yxz_teachin_defalut_img, YxzDisplayUtil.dp2px(8f))
        } else {
            itemView.findViewById<ImageView>(R.id.home_item_live_video_img).loadCornerErr(
                item.liveCover, YxzDisplayUtil.dp2px(8f),
                R.drawable.yxz_teachin_defalut_img
            )
        }
        itemView.findViewById<TextView>(R.id.home_item_live_video_title).text = item.title
        itemView.findViewById<TextView>(R.id.home_item_live_video_company_name).text =
            item.companyName
        // Status "0", "1" and "2" map to upcoming, in progress and ended, with a blue, green or
        // grey background. Any other value, null included, leaves the label's text and background
        // as they already were.
        when (item.status) {
            "0" -> {
                itemView.findViewById<TextView>(R.id.home_item_live_video_status).text = "即将开始"
                itemView.findViewById<TextView>(R.id.home_item_live_video_status)
                    .setBackgroundResource(R.drawable.yxz_unders_item_status_bg_blue)
            }
            "1" -> {
                itemView.findViewById<TextView>(R.id.home_item_live_video_status).text = "进行中"
                itemView.findViewById<TextView>(R.id.home_item_live_video_status)
                    .setBackgroundResource(R.drawable.yxz_unders_item_status_bg_green)
            }
            "2" -> {
                itemView.findViewById<TextView>(R.id.home_item_live_video_status).text = "已结束"
                itemView.findViewById<TextView>(R.id.home_item_live_video_status)
                    .setBackgroundResource(R.drawable.yxz_unders_item_status_bg_grey)
            }

        }

        // Begin and end dates are shown as given, joined by " - ", so "10:00" and "11:00" read
        // "10:00 - 11:00". No formatting is applied.
        itemView.findViewById<TextView>(R.id.home_item_live_video_company_time).text =
            "${item.beginDate} - ${item.endDate}"
        itemView.setOnClickListener {
            Bundle().apply {
                // The listener captures the item bound in this call and stores it under the key
                // "liveVideoData". It then starts the screen with parent's context.
                putSerializable("liveVideoData", item)
                YxzRoute.startActivity(parent.context, this, YxzRoute.Destination.LIVE_VIDEO)
            }
        }
    }
}
