/*
 * Shows one company's detail screen: it takes companyId and undersId from the launching intent,
 * loads the company info through CompanyDetailViewModel, then pages the company's open positions
 * into a grouped RecyclerView. The list has three fixed rows at its head: basic info (type 101), a
 * tab row backed by the single inflated item2 view (102) and the introduction (103). Position rows
 * (104) follow from position 3. Pull-to-refresh resets pageNum to 1 and reloads the detail, which
 * then reloads page 1 of positions, while load-more only fetches the next page of positions. The
 * tab row pins to the top while scrolling, and the header buttons share the company and toggle its
 * collected state on the server.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.SingleAdsorbentListener
import com.uis.groupadapter.GroupEntity

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_company_detail.*
import kotlinx.android.synthetic.main.yxz_company_detail_item2.view.*

import student.com.lemondm.yixiaozhao.Bean.ShareBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.Utils.TopSmoothScroller
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyProfessionsBean
import student.com.lemondm.yixiaozhao.yxzPopupWindow.VideoPPW
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * 规划 ： 用户app-企业详情
 */
@Route(path = "/activity/CompanyDetailActivity")
class CompanyDetailActivity:YxzBaseActivity() {

    /**
     * Filled from the "companyId" extra. While it is null, neither the detail nor the positions
     * are requested.
     */
    @JvmField
        @Autowired(name = "companyId")
    var companyId:String ?= null
    /**
     * Sent with each positions request, as "" when null or empty.
     */
    @JvmField
        @Autowired(name = "undersId")
    var undersId:String ?= null
    private lateinit var viewModel: CompanyDetailViewModel
    val adapter  = CompanyDetailAdapter()
    /**
     * One inflated view that is both the tab row's content (type 102) and the view the scroll
     * listener pins.
     */
    lateinit var item2:View
    /**
     * 1-based page of the positions list. Load-more raises it before requesting, and a failed page
     * above 1 lowers it again.
     */
    var pageNum = 1
    var isCollect = false
    /**
     * updateUi runs on every refresh, so this keeps the pin scroll listener from being added more
     * than once.
     */
    private var pinListenerAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)

        // Must run before initData, because getDetail reads companyId.
        YxzRoute.inject(this)
        initView()

        // Assigned before initData, which calls getDetail and so uses viewModel at once.
        viewModel = ViewModelProvider(this).get(CompanyDetailViewModel::class.java)

        company_detail_recyclerview.layoutManager = LinearLayoutManager(this)
        company_detail_recyclerview.adapter = adapter

        initData()

        // Only videos played on this screen open the popup, not one left on the bus by an earlier page.
        YxzDataBus.with<String>("openCompanyDetailVideo").observerSticky(this, false){
            // Each posted string is passed to a VideoPPW popup, which is destroyed when dismissed.
            XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(VideoPPW(this,it))
                .show()
        }
    }

    private fun initView() {
        company_refresh.setOnRefreshListener {
            // A refresh restarts paging, and getDetail then clears the adapter and reloads page 1
            // of positions.
            pageNum = 1
            getDetail()
        }
        company_refresh.setOnLoadMoreListener {
            pageNum++
            getCompanyDetailProfessions()
        }

        company_detail_back.setOnClickListener {
            finish()
        }
        company_detail_share.setOnClickListener {
            var map = HashMap<String, String?>()
            map["type"] = "companyInfo"
            // The share request names the content type and the company. On success the ShareBean's
            // html, title and content feed the share dialog, and failures are ignored.
            map["param"] = companyId
            NetApi.getShareUrl(map,
                OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                    override fun onSuccess(result: String) {
                        MyLogUtils.e("preachshare===", result)
                        var bean = Gson().fromJson(result, ShareBean::class.java)

                        DialogShare(this@CompanyDetailActivity,
                            bean.result.html, bean.result.title, bean.result.content)
                            .show()
                    }

                    override fun onFault(errorMsg: String) {

                    }

                    override fun onNetError(errorMsg: String) {

                    }

                })
            )
        }
        company_detail_collection.setOnClickListener {
            toggleCollect()
        }
    }

    private fun initData() {
        // Inflated once with no parent, so the tab highlighting set by these listeners persists
        // across refreshes.
        item2 = layoutInflater.inflate(R.layout.yxz_company_detail_item2,null)
        item2.company_info_ll.setOnClickListener {//企业介绍
            item2.company_info_text.setTextColor(Color.parseColor("#333333"))
            item2.company_info_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            item2.company_info_text_line.visibility = View.VISIBLE

            item2.company_profession_text.setTextColor(Color.parseColor("#4b4b4b"))
            item2.company_profession_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            item2.company_profession_text_line.visibility = View.GONE

            // Position 0 is the basic-info row, the top of the list.
            smoothScrollToPosition(0)
        }
        item2.company_profession_ll.setOnClickListener {
            item2.company_profession_text.setTextColor(Color.parseColor("#333333"))
            item2.company_profession_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            item2.company_profession_text_line.visibility = View.VISIBLE

            item2.company_info_text.setTextColor(Color.parseColor("#4b4b4b"))
            item2.company_info_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            item2.company_info_text_line.visibility = View.GONE

            // Position 3 is the first position row, after the info, tab and introduction rows that
            // updateUi adds.
            smoothScrollToPosition(3)
        }

        getDetail()
    }

    private fun smoothScrollToPosition(position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(this)
        smoothScroller.targetPosition = position
        company_detail_recyclerview.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * 获取公司详情
     */
    private fun getDetail() {
        if (companyId != null) {
            viewModel.getCompanyInfo(companyId!!).observe(this, {
                company_refresh.finishLoadMore()
                company_refresh.finishRefresh()

                if (it != null) {
                    // The list is rebuilt from scratch before the fixed rows are added again, so
                    // rows do not repeat after a refresh.
                    adapter.removeAllEntity()
                    updateUi(it)
                    getCompanyDetailProfessions()
                } else {
                    xUtils.showToast("加载失败")
                    // A null detail is treated as a load failure and closes the screen.
                    finish()
                }
            })
        }
    }

    /**
     * 获取公司在招岗位
     */
    private fun getCompanyDetailProfessions() {
        if (companyId != null) {
            viewModel.getCompanyDetailProfessions(companyId!!, pageNum.toString(),
                if (TextUtils.isEmpty(undersId)) "" else undersId).observe(this, {
                    company_refresh.finishLoadMore()
                    company_refresh.finishRefresh()

                    if (it != null) {
                        updateProfessionsList(it)
                    } else if (pageNum > 1) {
                        // Undoes load-more's increment so the next load-more asks for the same
                        // page again. For example, if page 3 fails, pageNum goes back to 2 and the
                        // next load-more requests 3.
                        pageNum--
                    }
            })
        }
    }

    private fun updateProfessionsList(it: CompanyProfessionsBean) {
        // With no records the list is left unchanged.
        if (it.records == null)
            return

        //刷新
        if (pageNum == 1) {
            for (index in 3 until adapter.getSize(0) - 3) {
                adapter.removePositonEntity(index)
            }
        }

        val list = ArrayList<GroupEntity>()
        it.records?.forEach{ bean ->
            list.add(GroupEntity(104, bean!!))
        }

        adapter.addEntity(list)
    }

    private fun updateUi(it: CompanyDetailInfoModel) {
        // isCollect is only overwritten when the model supplies a value, otherwise the previous
        // state is kept.
        it.isCollect?.also {
            isCollect = it
        }
        refreshCollectUi()

        // These three rows fill positions 0 to 2, which the tab scroll targets and
        // getPinViewPosition depend on.
        adapter.addEntity(GroupEntity(101, it))//企业基本信息
        adapter.addEntity(GroupEntity(102, item2))//Tab
        adapter.addEntity(GroupEntity(103, it))//企业介绍

        if (!pinListenerAdded) {
        pinListenerAdded = true
        // Pins item2, the row at position 1, into rl_content as the list scrolls past it.
        company_detail_recyclerview.addOnScrollListener(object : SingleAdsorbentListener(50f){

            override fun getUiViewGroup(): ViewGroup {
                return findViewById<RelativeLayout>(R.id.rl_content)
            }

            override fun getPinView(): View {
                return item2
            }

            override fun stopWhenAdsorbent(): Boolean {
                return false
            }

            override fun getPinViewPosition(): Int {
                return 1
            }

        })
        }
    }

    /**
     * 收藏、取消收藏
     */
    private fun toggleCollect() {
        var map = HashMap<String, String?>()
        map["companyId"] = companyId
        // "0" asks to cancel an existing collect and "1" asks to collect.
        if (isCollect)
            map["collectStatus"] = "0"
        else
            map["collectStatus"] = "1"

        NetApi.collectNewCompany(map,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    // The flag flips only after the server accepts, so the star changes only on
                    // success.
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
     * A collected company shows the checked star in orange, otherwise the hollow star in dark
     * grey.
     */
    private fun refreshCollectUi() {
        if (isCollect) {
            company_detail_collection.text = getString(R.string.five_pointed_star_hollow_check_icon)
            company_detail_collection.setTextColor(Color.parseColor("#FFA700"))
        } else {
            company_detail_collection.text = getString(R.string.five_pointed_star_hollow_icon)
            company_detail_collection.setTextColor(Color.parseColor("#333333"))
        }
    }

}
