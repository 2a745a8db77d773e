/*
 * Shows a company's detail screen opened from a live session. onCreate reads the company, anchor
 * and live ids from the intent that start builds, then init sets up a two-tab pager of fragments
 * and the back, share and collect buttons. Collect state is kept in isCollect and changes only
 * after a successful collect request or through updateCollectStatus; each change goes through
 * refreshCollectUi so the star matches. The public displayCompanyInfo fills the header, a large
 * preview and a horizontal thumbnail strip from a CompanyDetailInfoModel, with any video cover
 * placed before the company images.
 */
package student.com.lemondm.yixiaozhao.Activity.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupEntity

import kotlinx.android.synthetic.main.activity_live_company_detail.*

import student.com.lemondm.yixiaozhao.Adapter.AgreementViewPagerAdapter
import student.com.lemondm.yixiaozhao.Bean.ShareBean
import student.com.lemondm.yixiaozhao.Fragments.live.LiveCompanyDescFragment
import student.com.lemondm.yixiaozhao.Fragments.live.LiveCompanyInfoFragment
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare
import student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail.CompanyDetailImgsAdapter
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyViewImg

class LiveCompanyDetailActivity : YxzBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_company_detail)
        // Missing extras fall back to empty strings, so these fields stay non-null. init must run
        // after these assignments because both fragments receive the ids when they are created.
        companyId = intent.getStringExtra("company_id") ?: ""
        liveAnchorId = intent.getStringExtra("liveAnchorId") ?: ""
        liveId = intent.getStringExtra("liveId") ?: ""
        init()
    }

    /**
     * Whether the company is currently collected; it starts false until updateCollectStatus or a
     * successful toggle sets it.
     */
    private var isCollect = false
    private var companyId: String = ""
    private var liveAnchorId: String = ""
    private var liveId: String = ""

    private fun init() {

        mViewPager.offscreenPageLimit = 2

        // Titles and fragments are paired by index, so the first tab holds the description
        // fragment and the second the positions fragment; both lists must keep the same length and
        // order.
        val mTitles = mutableListOf<String>()
        mTitles.add("公司简介")
        mTitles.add("在招职位")

        val fragmentList: ArrayList<Fragment> = ArrayList()
        fragmentList.add(LiveCompanyDescFragment.newInstance(companyId))
        fragmentList.add(LiveCompanyInfoFragment.newInstance(companyId, liveAnchorId, liveId))

        val adapter: AgreementViewPagerAdapter =
            AgreementViewPagerAdapter(supportFragmentManager, mTitles, fragmentList)
        // Ties the off-screen limit to the tab count so every tab's fragment stays alive; with two
        // titles this equals the value set above.
        mViewPager.offscreenPageLimit = mTitles.size
        mViewPager.adapter = adapter
        mTablayout.setupWithViewPager(mViewPager)

        // Selecting a tab also moves the pager with a smooth scroll; the unselected and reselected
        // callbacks do nothing.
        mTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.setCurrentItem(tab.position, true)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        company_detail_collection.setOnClickListener {
            isCollect()
        }
        company_detail_back.setOnClickListener {
            finish()
        }
        company_detail_share.setOnClickListener {
            // Asks for the share data of type companyInfo for this company id. On success the JSON
            // is parsed into ShareBean, and its html, title and content open a DialogShare. Fault
            // and network-error callbacks do nothing.
            val params = mutableMapOf<String, String?>()
            params["type"] = "companyInfo"
            params["param"] = companyId
            NetApi.getShareUrl(params,
                OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                    override fun onSuccess(result: String) {
                        MyLogUtils.e("preachshare===", result)
                        val bean = Gson().fromJson(result, ShareBean::class.java)
                        DialogShare(
                            this@LiveCompanyDetailActivity,
                            bean.result.html,
                            bean.result.title,
                            bean.result.content
                        ).show()
                    }

                    override fun onFault(errorMsg: String) {

                    }

                    override fun onNetError(errorMsg: String) {
                    }
                })
            )
        }
    }

    /**
     * Sends the opposite of the current state: collectStatus is "0" when isCollect is true and "1"
     * otherwise. Because isCollect only flips inside onSuccess, a failed or offline request leaves
     * both the flag and the icon unchanged.
     */
    private fun isCollect() {
        val params: MutableMap<String?, String?> = HashMap()
        params["companyId"] = companyId
        if (isCollect) {
            //已收藏的话，取消收藏
            params["collectStatus"] = "0"
        } else {
            //收藏
            params["collectStatus"] = "1"
        }
        NetApi.collectNewCompany(params,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    isCollect = !isCollect
                    refreshCollectUi()
                }

                override fun onFault(errorMsg: String) {
                }

                override fun onNetError(errorMsg: String) {
                }
            })
        )
    }

    /**
     * Chooses the glyph string and colour from isCollect: collected shows the checked star in
     * #FFA700, and uncollected shows the hollow star in #333333.
     */
    private fun refreshCollectUi() {
        if (isCollect) {
            //已经收藏
            company_detail_collection.setText(getString(R.string.five_pointed_star_hollow_check_icon))
            company_detail_collection.setTextColor(Color.parseColor("#FFA700"))
        } else {
            //没有收藏
            company_detail_collection.setText(getString(R.string.five_pointed_star_hollow_icon))
            company_detail_collection.setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * Sets the known collect state from outside this class without a network call, then redraws
     * the icon.
     */
    fun updateCollectStatus(flag: Boolean) {
        isCollect = flag
        refreshCollectUi()
    }

    fun displayCompanyInfo(item: CompanyDetailInfoModel) {
        // The logo uses a 22.5 dp corner radius. The info line below joins the industry, the
        // nature and the scale text from xUtils.getCompanyScale, separated by runs of spaces.
        loadCorner(
            company_detail_item1_company_logo, item.logo,
            YxzDisplayUtil.dp2px(22.5f)
        )

        company_detail_item1_company_name.text = item.name
        company_detail_item1_easy_info.text = (
                item.indName.toString() + "    " + item.natureName.toString() + "   "
                        + xUtils.getCompanyScale(item.scale.toString())
                )
        // Entries are built in order: the video cover first when item.video is non-empty, then
        // each company image, all with group type 201. Only the cover has isVideo true. For
        // example, a video plus three images gives four entries with the cover at index 0.
        val imgList: MutableList<GroupEntity> = ArrayList()

        //视频封面
        if (!TextUtils.isEmpty(item.video)) {
            val companyViewImg = CompanyViewImg(item.companyVideoCover, true, false)
            imgList.add(GroupEntity(201, companyViewImg))
        }

        // Posts the video URL as sticky data on the openCompanyDetailVideo channel, so a
        // subscriber that registers later still receives it. When there is no video, a toast is
        // shown instead.
        company_detail_item1_play.setOnClickListener {
            if (TextUtils.isEmpty(item.video)) {
                xUtils.showToast("视频加载失败")
            } else {
                YxzDataBus.with<String>("openCompanyDetailVideo")
                    .postStickyData(item.video!!)
            }
        }

        if (item.companyImages != null) {
            for (entity in item.companyImages!!) {
                val companyViewImg = CompanyViewImg(entity.url, false, false)
                imgList.add(GroupEntity(201, companyViewImg))
            }
        }
        // The first entry is marked selected and drawn as the big image with an 8 dp radius. If it
        // is the video cover, an error placeholder drawable is supplied and the play button is
        // shown; otherwise the play button is hidden.
        if (imgList.size > 0) {
            //默认的话，就是第一个作为大图，处理
            (imgList[0].data as CompanyViewImg).isSelect = true
            try {
                company_detail_item1_big_rl.visibility = View.VISIBLE
                company_detail_item1_img_list.visibility = View.VISIBLE
            } catch (ex: Exception) {
            }
            if ((imgList[0].data as CompanyViewImg).isVideo) {
                //大图显示视频封面
                loadCornerErr(
                    company_detail_item1_big_img,
                    (imgList[0].data as CompanyViewImg).imgUrl,
                    YxzDisplayUtil.dp2px(8f),
                    R.drawable.yxz_company_video_default_height_img
                )
                try {
                    company_detail_item1_play.visibility = View.VISIBLE
                } catch (ex: Exception) {
                }
            } else {
                loadCorner(
                    company_detail_item1_big_img,
                    (imgList[0].data as CompanyViewImg).imgUrl,
                    YxzDisplayUtil.dp2px(8f)
                )
                try {
                    company_detail_item1_play.visibility = View.GONE
                } catch (ex: Exception) {
                }
            }
            // The thumbnails scroll horizontally. The adapter is given company_info_ll and filled
            // with the same list, so index 0 already appears selected.
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            company_detail_item1_img_list.layoutManager = manager
            val imgsAdapter =
                CompanyDetailImgsAdapter(company_info_ll)
            company_detail_item1_img_list.adapter = imgsAdapter
            imgsAdapter.addEntity(imgList)
        } else {
            //隐藏一组大图
            company_detail_item1_big_rl.visibility = View.GONE
            company_detail_item1_img_list.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Puts the same three extra keys that onCreate reads; if a key differs, the screen opens
         * with an empty id.
         */
        fun start(context: Context, companyId: String, liveAnchorId: String, liveId: String) {
            val intent = Intent(context, LiveCompanyDetailActivity::class.java)
            intent.putExtra("company_id", companyId)
            intent.putExtra("liveAnchorId", liveAnchorId)
            intent.putExtra("liveId", liveId)
            context.startActivity(intent)
        }
    }
}
