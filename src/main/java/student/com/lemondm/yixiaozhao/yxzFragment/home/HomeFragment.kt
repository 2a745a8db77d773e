/*
 * Builds the home job feed: a grouped RecyclerView list holding banners, an optional school-live
 * group, a money-position group, a pinned filter bar and pages of job records. On first view and
 * on pull-to-refresh, four network calls run one after another inside a lifecycle coroutine, and
 * their results go to updateUi, which rebuilds the adapter groups. Tab taps, picker results from
 * YxzDataBus channels and load-more all go through getProfessionDataLoad. That method reads the
 * shared filter fields, pageNum and selectRecommend, and on page 1 replaces the job rows that
 * start at positionInsetIndex. Banner taps either switch to the live tab or fetch live details and
 * open the player.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.SingleAdsorbentListener
import com.uis.groupadapter.GroupEntity

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlin.coroutines.resume

import kotlinx.android.synthetic.main.fragment_home_recommend.*
import kotlinx.android.synthetic.main.yxz_home_screen_item.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import student.com.lemondm.yixiaozhao.Activity.Other.ActivityWebviewActivity
import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.Anchor.PlayingActivity
import student.com.lemondm.yixiaozhao.Bean.LiveDoingBean
import student.com.lemondm.yixiaozhao.Bean.LivingDetailBean
import student.com.lemondm.yixiaozhao.Bean.MessageEvent
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.NewMainActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.EventType
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.HomeApi
import student.com.lemondm.yixiaozhao.yxzHttp.api.ProfessionsApi
import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzPopupWindow.CityPPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.LiveVideoHomeAlertPPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ProfessionsTypePPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ScreenBottomPopup
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.HomeAdapter

class HomeFragment : YxzBaseFragment() {

    private lateinit var viewModel: HomeViewModel
    private val items: MutableList<Any> = ArrayList()
    lateinit var manager: LinearLayoutManager
    /**
     * One-based page of job records. Refresh and every filter change reset it to 1, load-more
     * raises it, and a failed load-more steps it back down.
     */
    private var pageNum = 1
    val adapter = HomeAdapter()
    lateinit var screenLayout: View
    /**
     * Adapter position of the first job row, which is the row just after the filter bar. With the
     * default layout the banner is at 0, money positions at 1, the empty-payload group at 2 and
     * the filter bar at 3, so jobs start at 4. updateUi adjusts it, and the pin listener and
     * page-1 removal both depend on it.
     */
    private var positionInsetIndex = 4;//直播占位
    /**
     * Sort key sent to the job APIs. It is empty for the recommend tab, "1" for hot and "2" for
     * new, as set by the tab click handlers.
     */
    private var sort = "";
    private var cityId = ""//城市
    private var salaryId = ""//薪资
    private var eduId = "";//学历
    private var typeTypeId = ""//类型
    private var typeId = ""
    private var cityType = ""
    /**
     * Chooses the endpoint: true calls getRecommends, false calls getProfessions. Only
     * changeScreenSelect changes it, so a tab handler must call that before loading.
     */
    private var selectRecommend = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recommend
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YxzRoute.inject(this)
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Must run before the scroll listener and updateUi use the lateinit screenLayout, and
        // before any picker result arrives on the data-bus channels it registers.
        initScreen()
        manager = LinearLayoutManager(context)
        recyclerview.setEnableConflict(false)
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapter

        // Keeps the filter bar pinned inside rl_root once the list scrolls past its row. The row
        // is read from positionInsetIndex each time, so it follows changes that updateUi makes.
        recyclerview.addOnScrollListener(object : SingleAdsorbentListener() {
            override fun getUiViewGroup(): ViewGroup {
                return rl_root
            }

            override fun getPinView(): View? {
                return screenLayout
            }

            // The filter bar sits one row above the first job row. For example, a default index of
            // 4 pins row 3, and a school-live group (index 5) pins row 4.
            override fun getPinViewPosition(): Int {
                return positionInsetIndex - 1
            }

            override fun stopWhenAdsorbent(): Boolean {
                return false
            }
        })

        // Each withContext suspends until its call resumes, so the four requests run one after
        // another, not in parallel. Failures come back as null, not as exceptions, so updateUi
        // always runs with whatever succeeded.
        lifecycleScope.launch {
            //热门推荐
            val bannerAsync = withContext(Dispatchers.IO) {
                getBanner()
            }
            //金秒职位
            val moneyPositionAsync = withContext(Dispatchers.IO) {
                getMoneyPosition()
            }
            //职位列表
            val professionAsync = withContext(Dispatchers.IO) {
                getProfessionData()
            }

            val liveVideoAsync = withContext(Dispatchers.IO) {
                getLiveVideoData()
            }

            val banner = bannerAsync
            val moneyYxzResponse = moneyPositionAsync
            val profession = professionAsync
            val liveVideoData = liveVideoAsync

            // Only the data of the money response is used. A null response or null data both make
            // updateUi drop that group.
            updateUi(
                banner, liveVideoData, moneyYxzResponse?.data, profession
            )
        }

        // Refresh rebuilds the whole list from page 1. Load-more only appends job rows for the
        // next page, using the current filters.
        home_fragment_refresh.setOnRefreshListener {
            pageNum = 1
            refresh()
        }

        home_fragment_refresh.setOnLoadMoreListener {
            pageNum += 1
            getProfessionDataLoad()
        }

        // Runs once per view creation, and only makes its request for logged-in students.
        initBatchStuUndersSignIn()

        // Compares the current time in epoch milliseconds with a fixed cutoff. After the cutoff
        // the activity image stays hidden and gets no click handler.
        if (System.currentTimeMillis() > 1635696000000) {
            img_super_activity.visibility = View.GONE
        } else {
            img_super_activity.visibility = View.VISIBLE
            img_super_activity.setOnClickListener {
                activity?.apply {
                    startActivity(
                        Intent(this, ActivityWebviewActivity::class.java).putExtra(
                            "loadUrl",
                            ApiConfig.baseUrl("http://share.campusjobs.example/") + "#/activity10?id=1010"
                        )
                    )
                }
            }
        }
        // Callback the adapter invokes with the tapped banner item. A null item is ignored, and
        // jump types other than "2" and "3" do nothing.
        adapter.bannerLiveClick = {

            it?.let {
                // Type "2" switches the host to its live tab, but only when the host is
                // NewMainActivity, and posts a sticky live-notice event in either case. Type "3"
                // opens a specific live stream.
                when (it.jumpType) {
                    "2" -> {
                        activity?.let { activity ->
                            if (activity is NewMainActivity)
                                activity.setSelectLive()
                        }
                        EventBus.getDefault()
                            .postSticky(MessageEvent(EventType.liveNotice))
                    }
                    "3" -> {
                        // A missing anchor id is sent as an empty string, and the server's reply
                        // then decides what happens through livingDetail.
                        livingDetail(it.bannerChild.liveAnchorId ?: "")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {}
            }
        }
    }

    /**
     * Refresh clears the city, salary, education and type filters. It keeps sort and the selected
     * tab.
     */
    private fun refresh() {
        ///刷新
        cityId = ""
        salaryId = ""
        eduId = ""
        cityType = ""
        typeId = ""
        typeTypeId = ""
        // Like the first load, this runs the four requests in sequence, so the old list stays on
        // screen until every request has finished.
        lifecycleScope.launch {
            //热门推荐
            val bannerAsync = withContext(Dispatchers.IO) {
                getBanner()
            }
            //金秒职位
            val moneyPositionAsync = withContext(Dispatchers.IO) {
                getMoneyPosition()
            }
            //职位列表
            val professionAsync = withContext(Dispatchers.IO) {
                getProfessionData()
            }
            val liveVideoAsync = withContext(Dispatchers.IO) {
                getLiveVideoData()
            }

            val banner = bannerAsync
            val moneyYxzResponse = moneyPositionAsync
            val profession = professionAsync
            val liveVideoData = liveVideoAsync
            // Clears every group before rebuilding, because updateUi only appends. Without this,
            // the headers and jobs would appear twice.
            adapter.removeAllEntity()
            updateUi(
                banner, liveVideoData, moneyYxzResponse?.data, profession
            )
        }
    }

    /**
     * Appends groups in a fixed order: banner (type 0), school live (5), money positions (1), an
     * empty-payload group (2), the filter bar (3), then one type-4 entity per job record. The
     * caller must clear the adapter first when it is not a first load. It also ends both refresh
     * and load-more animations.
     */
    private fun updateUi(
        list: List<BannerListItem>?,
        liveVideoData: HomeLiveData?,
        moneyPositionData: MoneyPositionResult?,
        professionData: ProfessionBean?
    ) {
        // The coroutine can finish after the fragment has gone, so view access is skipped then.
        if (!this@HomeFragment.isAlive) return
        // Every rebuild starts from the default header layout. Only the school-live group and a
        // missing money group below shift the job rows.
        positionInsetIndex = 4
        // A null banner list adds no group.
        list?.let {
            adapter.addEntity(GroupEntity(0, it))
        }
        liveVideoData?.let {
            // Only syncSchool "1" adds the school-live group, which pushes the first job row to 5.
            if (it.syncSchool == "1") {
                adapter.addEntity(GroupEntity(5, it))
                positionInsetIndex = 5
            }
            // Status "1" shows the live alert popup, but only while the fragment is resumed, so a
            // load that finishes in the background shows no popup.
            if (it.status == "1" && isResumed) {
                //学校直播直播中
                XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(context?.let { it1 -> LiveVideoHomeAlertPPW(it1, it) })
                    .show()
            }
        }
        // With no money data, one less header row exists. So 4 becomes 3, or 5 becomes 4 when the
        // school-live group is present.
        if (moneyPositionData != null) {
            adapter.addEntity(GroupEntity(1, moneyPositionData))
        } else {
            positionInsetIndex -= 1
        }
        adapter.addEntity(GroupEntity(2, ""))
        adapter.addEntity(GroupEntity(3, screenLayout))
        // Null data or null records give an empty list, so the headers still show and only the job
        // rows are missing.
        val views: MutableList<GroupEntity> = mutableListOf()
        professionData?.let { pd ->
            pd.records?.forEach {
                views.add(GroupEntity(4, it))
            }
        }
        adapter.addEntity(views)
        home_fragment_refresh.finishLoadMore()
        home_fragment_refresh.finishRefresh()
    }

    /**
     * Turns the callback call into a suspend call. Success resumes with the response data, and
     * failure resumes with null instead of throwing.
     */
    suspend fun getBanner(): List<BannerListItem>? =
        suspendCancellableCoroutine { continuation ->
            ApiFactory.create(HomeApi::class.java).queryHomeBanner()
                .enqueue(object : YxzCallback<List<BannerListItem>> {
                    override fun onSuccess(response: YxzResponse<List<BannerListItem>>) {
                        continuation.resume(response.data)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
        }

    /**
     * Resumes with the whole response rather than its data, so the caller reads data itself.
     * Failure resumes with null.
     */
    suspend fun getMoneyPosition(): YxzResponse<MoneyPositionResult>? =
        suspendCancellableCoroutine { continuation ->
            ApiFactory.create(HomeApi::class.java).getMoneyRewardPositionList("1", "5")
                .enqueue(object : YxzCallback<MoneyPositionResult> {
                    override fun onSuccess(response: YxzResponse<MoneyPositionResult>) {
                        continuation.resume(response)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
        }

    /**
     * Used only by the first load and by refresh. It sends identity and pageNum, with sort only on
     * the non-recommend endpoint. No city, type, salary or education filters are sent.
     */
    suspend fun getProfessionData(): ProfessionBean? =
        suspendCancellableCoroutine { continuation ->
            if (selectRecommend) {
                ApiFactory.create(ProfessionsApi::class.java).getRecommends(
                    AccountManager.getIdentity(), pageNum.toString(), null, null, null, null, null, null, null, null, null
                ).enqueue(object : YxzCallback<ProfessionBean> {
                    override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                        continuation.resume(response.data)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
            } else {
                ApiFactory.create(ProfessionsApi::class.java).getProfessions(
                    AccountManager.getIdentity(),
                    pageNum.toString(),
                    null,
                    sort,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ).enqueue(object : YxzCallback<ProfessionBean> {
                    override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                        continuation.resume(response.data)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
            }
        }

    /**
     * Resumes at once with null when the user is not logged in, so guests never get the
     * school-live group or popup.
     */
    suspend fun getLiveVideoData(): HomeLiveData? =
        suspendCancellableCoroutine { continuation ->
            if (AccountManager.isLogin()) {
                ApiFactory.create(HomeApi::class.java).getLiveVideoData()
                    .enqueue(object : YxzCallback<HomeLiveData> {
                        override fun onSuccess(response: YxzResponse<HomeLiveData>) {
                            continuation.resume(response.data)
                        }

                        override fun onFailed(throwable: Throwable) {
                            continuation.resume(null)
                        }
                    })
            } else {
                continuation.resume(null)
            }
        }

    /**
     * Used by load-more, the tab taps and every picker result. Unlike getProfessionData, it sends
     * all current filter fields. Its callbacks change the adapter directly rather than going
     * through updateUi.
     */
    private fun getProfessionDataLoad() {
        if (selectRecommend) {
            ApiFactory.create(ProfessionsApi::class.java).getRecommends(
                AccountManager.getIdentity(),
                pageNum.toString(),
                null,
                sort,
                typeId, cityId, null, salaryId, eduId, cityType, typeTypeId
            ).enqueue(object : YxzCallback<ProfessionBean> {
                override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                    home_fragment_refresh.finishRefresh()
                    home_fragment_refresh.finishLoadMore()
                    // On page 1 the old job rows are removed before the new ones are added. The
                    // range is fixed when the loop starts, and each pass removes the entity at
                    // positionInsetIndex, so the whole tail goes. For example, with index 4 and 24
                    // items, 20 removals are made and the headers stay.
                    if (pageNum == 1) {
                        for (index in positionInsetIndex until adapter.itemCount) {
                            adapter.removePositonEntity(positionInsetIndex)
                        }
                    }
                    // An unsuccessful response still ends the animations and, on page 1, clears
                    // the rows, but it adds nothing. pageNum is not rolled back in that case.
                    if (response.successful()) {
                        if (response.data != null) {
                            var views: MutableList<GroupEntity> = mutableListOf()
                            response.data?.records?.forEach {
                                views.add(GroupEntity(4, it))
                            }
                            adapter.addEntity(views)
                        }
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    xUtils.showToast("获取失败")
                    // Undoes the load-more increment so the next pull asks for the same page
                    // again. Page 1 is never lowered below 1.
                    if (pageNum > 1) pageNum -= 1
                    home_fragment_refresh.finishRefresh()
                    home_fragment_refresh.finishLoadMore()
                }
            })
        } else {
            // Same flow as the recommend branch above. Only the endpoint differs.
            ApiFactory.create(ProfessionsApi::class.java).getProfessions(
                AccountManager.getIdentity(),
                pageNum.toString(),
                null,
                sort,
                typeId, cityId, null, salaryId, eduId, cityType, typeTypeId
            ).enqueue(object : YxzCallback<ProfessionBean> {
                override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                    home_fragment_refresh.finishRefresh()
                    home_fragment_refresh.finishLoadMore()
                    if (pageNum == 1) {
                        for (index in positionInsetIndex until adapter.itemCount) {
                            adapter.removePositonEntity(positionInsetIndex)
                        }
                    }
                    if (response.successful()) {
                        if (response.data != null) {
                            var views: MutableList<GroupEntity> = mutableListOf()
                            response.data?.records?.forEach {
                                views.add(GroupEntity(4, it))
                            }
                            adapter.addEntity(views)
                        }
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    xUtils.showToast("获取失败")
                    if (pageNum > 1) pageNum -= 1
                    home_fragment_refresh.finishRefresh()
                    home_fragment_refresh.finishLoadMore()
                }
            })
        }

    }

    /*
  设置筛选条件
   */
    private fun initScreen() {

        // Inflated once and reused as the payload of the type-3 group and as the pinned view, so
        // every rebuild shows the same view and its state.
        screenLayout = layoutInflater.inflate(R.layout.yxz_home_screen_item, null)

        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_city).text =
            SpanText.spannableTabItem(
                getString(R.string.city),
                10,
                false,
                getString(R.string.down_arrow)
            )

        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_type).text =
            SpanText.spannableTabItem(
                getString(R.string.type),
                10,
                false,
                getString(R.string.down_arrow)
            )

        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_screen).text =
            SpanText.spannableTabItem(
                getString(R.string.screen),
                10,
                false,
                getString(R.string.down_arrow)
            )
        // Each tab tap clears all filters, sets the tab's sort key, and reloads page 1.
        // changeScreenSelect runs first because it sets selectRecommend, which the load reads.
        screenLayout.ll_intelligent_recommendation.setOnClickListener {
            //点击智能推荐
            changeScreenSelect(screenLayout, 0)
            pageNum = 1
            sort = ""
            cityId = ""
            cityType = ""
            salaryId = ""
            eduId = ""
            typeTypeId = ""
            typeId = ""
            getProfessionDataLoad()
        }
        screenLayout.ll_hot.setOnClickListener {
            //点击热门

            changeScreenSelect(screenLayout, 1)
            pageNum = 1
            sort = "1"
            cityId = ""
            cityType = ""
            salaryId = ""
            eduId = ""
            typeTypeId = ""
            typeId = ""
            getProfessionDataLoad()
        }
        screenLayout.ll_new.setOnClickListener {
            //点击最新

            changeScreenSelect(screenLayout, 2)
            pageNum = 1
            sort = "2"
            cityId = ""
            cityType = ""
            salaryId = ""
            eduId = ""
            typeTypeId = ""
            typeId = ""
            getProfessionDataLoad()
        }
        // Each picker popup gets the channel key that the matching YxzDataBus observer below
        // listens on. The popup itself does not change any fields here.
        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_city).setOnClickListener {
            ///选择城市
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true).isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(context?.let { it1 -> CityPPW(it1, "homeObsCity") }).show()

        }
        // A city id ending in "0000" is marked cityType "1", and any other id is marked "2". For
        // example, "110000" gives "1" and "110100" gives "2". The id is expected to have at least
        // four characters.
        YxzDataBus.with("homeObsCity")
            .observerSticky(this@HomeFragment, true, Observer<String> {
                pageNum = 1
                cityId = it
                cityType = if (it.substring(it.length - 4) == "0000") "1" else "2"
                // When the posted value equals this sentinel string, both city fields are cleared,
                // so the load runs with no city filter.
                if (it == "fuckyou") {
                    cityId = ""
                    cityType = ""
                }
                getProfessionDataLoad()
            })
        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_type).setOnClickListener {
            ///选择类型
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true).isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(context?.let { it1 -> ProfessionsTypePPW(it1, "homeObsType") }).show()
        }
        YxzDataBus.with("homeObsType")
            .observerSticky(this@HomeFragment, true, Observer<SchoolItemModel> {
                pageNum = 1
                // typeTypeId is "1" only when the selected item's name is "1". Any other name
                // gives "2".
                typeTypeId = if ("1" == it.name) "1" else "2"
                // The selected item must have an id, or the non-null assertion throws.
                typeId = it.id!!
                getProfessionDataLoad()
            })

        screenLayout.findViewById<IconFontTextView>(R.id.home_screen_screen).setOnClickListener {
            ///筛选弹窗
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true).isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(context?.let { it1 -> ScreenBottomPopup(it1, "homeObsScreen") }).show()
        }
        // The screen popup posts a map in which both keys must hold String values, or the casts
        // throw. Sort and the city and type filters are kept.
        YxzDataBus.with("homeObsScreen")
            .observerSticky(this@HomeFragment, true, Observer<Map<String, Any>> {
                pageNum = 1
                salaryId = it["salaryId"] as String
                eduId = it["eduId"] as String
                getProfessionDataLoad()
            })
    }

    /*
    智能推荐等切换
     */
    private fun changeScreenSelect(screenLayout: View?, type: Int) {


        // First sets all three tabs to the unselected look: grey text, 14sp, no fake bold,
        // indicator hidden. Then it highlights only the chosen one, so exactly one tab looks
        // active afterwards.
        screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)
            ?.setTextColor(Color.parseColor("#4b4b4b"))
        screenLayout?.findViewById<TextView>(R.id.hot_text)?.setTextColor(Color.parseColor("#4b4b4b"))
        screenLayout?.findViewById<TextView>(R.id.new_text)?.setTextColor(Color.parseColor("#4b4b4b"))
        screenLayout?.findViewById<View>(R.id.view1)?.visibility = View.GONE
        screenLayout?.findViewById<View>(R.id.view2)?.visibility = View.GONE
        screenLayout?.findViewById<View>(R.id.view3)?.visibility = View.GONE

        screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)
            ?.textSize = 14f
        screenLayout?.findViewById<TextView>(R.id.hot_text)?.textSize = 14f
        screenLayout?.findViewById<TextView>(R.id.new_text)?.textSize = 14f
        screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)?.paint?.isFakeBoldText =
            false
        screenLayout?.findViewById<TextView>(R.id.hot_text)?.paint?.isFakeBoldText = false
        screenLayout?.findViewById<TextView>(R.id.new_text)?.paint?.isFakeBoldText = false
        // Any type other than 0, 1 or 2 leaves every tab unselected and does not change
        // selectRecommend.
        when (type) {
            0 -> {
                selectRecommend = true
                screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)
                    ?.setTextColor(Color.parseColor("#333333"))
                screenLayout?.findViewById<View>(R.id.view1)?.visibility = View.VISIBLE
                screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)
                    ?.textSize = 16f
                screenLayout?.findViewById<TextView>(R.id.intelligent_recommendation_text)?.paint?.isFakeBoldText =
                    true
            }
            1 -> {
                ///点击热门
                selectRecommend = false
                screenLayout?.findViewById<TextView>(R.id.hot_text)
                    ?.setTextColor(Color.parseColor("#333333"))
                screenLayout?.findViewById<View>(R.id.view2)?.visibility = View.VISIBLE
                screenLayout?.findViewById<TextView>(R.id.hot_text)?.textSize = 16f
                screenLayout?.findViewById<TextView>(R.id.hot_text)?.paint?.isFakeBoldText = true
            }
            2 -> {
                selectRecommend = false
                screenLayout?.findViewById<TextView>(R.id.new_text)
                    ?.setTextColor(Color.parseColor("#333333"))
                screenLayout?.findViewById<View>(R.id.view3)?.visibility = View.VISIBLE
                screenLayout?.findViewById<TextView>(R.id.new_text)?.textSize = 16f
                screenLayout?.findViewById<TextView>(R.id.new_text)?.paint?.isFakeBoldText = true

            }
        }
    }


    private fun initBatchStuUndersSignIn() {
        // Skipped entirely for guests and non-student accounts.
        if (AccountManager.isLogin() && AccountManager.isStudent()) {
            NetApi.addBatchStuUnderSignIn(OnSuccessAndFaultSub(object :
                OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    // Shows a confirm popup with empty title and content, drawn from a custom
                    // layout. Failure callbacks below are ignored without any message.
                    XPopup.Builder(activity)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asConfirm(
                            "",
                            "",
                            null,
                            null,
                            null,
                            null,
                            false,
                            R.layout.sign_online_unders_succes_ontbt_ppw
                        ).show()
                }

                override fun onFault(errorMsg: String) {}
                override fun onNetError(errorMsg: String) {}
            }))
        }
    }

    /**
     * Asks the server for the anchor's live details and opens PlayingActivity with them. Nothing
     * happens if the parsed body or its result is null.
     */
    private fun livingDetail(liveAnchorId: String) {
        val params = HashMap<String, String>()
        params["liveAnchorId"] = liveAnchorId
        NetApi.livingDetail(params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val livingDetailBean = Gson().fromJson(
                    result, LivingDetailBean::class.java
                )
                livingDetailBean?.takeIf { it.result != null }?.let {
                    val detailBean = it.result
                    val intent = Intent(context, PlayingActivity::class.java)
                    val dto = LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO()
                    dto.userId = detailBean.userId
                    // The anchor id string is parsed as an Int, and the company id below as a
                    // Long. A non-numeric value throws here.
                    dto.liveAnchorId = detailBean.liveAnchorId.toInt()
                    val vodto =
                        LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO.CompanyhrGetVODTO()
                    vodto.companyId = detailBean.companyhrGetVO.companyId.toLong()
                    vodto.companyName = detailBean.companyhrGetVO.companyName
                    dto.companyhrGetVO = vodto

                    // The player reads this DTO, the play URL and the client value, which is
                    // turned into a String, from these extra keys.
                    val data = dto as Serializable
                    intent.putExtra("liveDetailVOListDTO", data)
                    intent.putExtra("RtmpplayURL", detailBean.rtmpplayURL)
                    intent.putExtra("client", "" + detailBean.client)
                    startActivity(intent)
                }
            }

            override fun onNetError(errorMsg: String) {}
            // A fault expects errorMsg to be JSON that parses to NetErrorBean and shows its
            // message as a toast. Network errors show nothing.
            override fun onFault(errorMsg: String) {
                val bean =
                    Gson().fromJson(errorMsg, NetErrorBean::class.java)
                Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show()
            }
        }))
    }
}
