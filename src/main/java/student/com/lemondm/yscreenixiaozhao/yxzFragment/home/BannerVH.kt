/*
 * Binds the home banner row. Each BannerListItem becomes an ImageBannerBean that keeps its list
 * index, and the banner gets an adapter and a circle indicator. A click is first counted with
 * JAnalytics, then routed by login state and jump type. Logged-out users only get a toast. Banners
 * with a jumpType go to the bannerLiveClick callback passed in by HomeAdapter, and all others open
 * a web page or a banner detail screen.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.student.yxzjob.library.util.AppGlobals
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupHolder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import student.com.lemondm.yixiaozhao.Activity.Other.ActivityWebviewActivity
import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem

class BannerVH(
    val parent: ViewGroup,
    val bannerLiveClick: ((ImageBannerBean) -> Unit)? = null
) : GroupHolder<List<BannerListItem>>(R.layout.yxz_home_banner_item, parent) {

    override fun bindVH(list: List<BannerListItem>) {
        val mBanner = itemView.findViewById<Banner<ImageBannerBean,BannerImageAdapter>>(R.id.banner)
        val mImageUrlList = ArrayList<ImageBannerBean>()
        // Beans are added in list order, so mImageUrlList lines up with the banner's click
        // position p2, which the listener uses to look them up.
        list.forEachIndexed { index, listItem ->
            val itemBean = ImageBannerBean(listItem.imgUrl,listItem.title,listItem.id,index,listItem.isOld,listItem.activityUrl)
            itemBean.jumpType = listItem.jumpType
            itemBean.bannerChild = listItem.jumpParamDTO
            mImageUrlList.add(itemBean)
        }
        mBanner.setAdapter(BannerImageAdapter(mImageUrlList))
            .setIndicator(CircleIndicator(parent.context))
        mBanner.setOnBannerListener { bean, p2 ->
            JAnalyticsInterface.onEvent(AppGlobals.get(), CountEvent("StuHomeBannerClick"))
            if (AccountManager.isLogin()) {
                if (bean.jumpType.isNullOrEmpty()){
                    // With no jumpType, an empty activityUrl opens NewBannerActivity by banner id;
                    // otherwise the URL loads in ActivityWebviewActivity.
                    if (TextUtils.isEmpty(mImageUrlList[p2].activityUrl)){
                        val intent = Intent(parent.context, NewBannerActivity::class.java)
                        intent.putExtra("bannerId", mImageUrlList[p2].Id)
                        parent.context.startActivity(intent)
                    }else{
                        val intent = Intent(parent.context,ActivityWebviewActivity::class.java)
                        intent.putExtra("loadUrl",mImageUrlList[p2].activityUrl)
                        parent.context.startActivity(intent)
                    }
                }else{
                    // Does nothing if no callback was supplied.
                    bannerLiveClick?.invoke(bean)
                }
            } else xUtils.showToast("请先登录")
        }
        mBanner.start()
    }
}
