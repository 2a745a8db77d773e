/*
 * Shows a school recommendation feed: a header group of newest preach and teach-in lists, an
 * alumni company group, a filter bar and a paged list of positions. onViewCreated builds the
 * filter bar, then fetches four endpoints one after another on Dispatchers.IO and passes the
 * results to updateUi. Each fetch is a suspend wrapper that returns null on failure.
 * Pull-to-refresh clears the filters and repeats that sequence, while load-more and each filter
 * choice go through getProfessionDataLoad with the current page and filter fields.
 * positionInsetIndex, set by updateUi, marks where position rows begin; the pin listener and the
 * page-1 removal both read it.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.SingleAdsorbentListener
import com.uis.groupadapter.GroupEntity
import kotlinx.android.synthetic.main.fragment_home_recommend.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.MySchoolRecommendApi
import student.com.lemondm.yixiaozhao.yxzModel.AlumniDeliveryCompanyDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzPopupWindow.CityPPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ProfessionsTypePPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ScreenBottomPopup
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.SchoolRecommendAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MySchoolRecommend : YxzBaseFragment() {
    /**
     * Filter bar view built in initScreen; it is added to the adapter as the type 103 entity and
     * also handed to the scroll listener as the pinned view.
     */
    lateinit var screenLayout: View
    lateinit var manager: LinearLayoutManager
    val adapter = SchoolRecommendAdapter()

    /**
     * Page number sent to the position endpoint, starting at 1. Load-more increments it, and any
     * filter change or refresh resets it to 1.
     */
    private var pageNum: Int = 1

    /**
     * Adapter index of the first position row, one past the filter bar. It is 1 with no header
     * groups, 2 with one and 3 with both.
     */
    private var positionInsetIndex: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recommend
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YxzRoute.inject(this)
        // Must run before updateUi, which adds screenLayout to the adapter and would fail on the
        // uninitialized lateinit.
        initScreen()

        manager = LinearLayoutManager(this.context)
        recyclerview.setEnableConflict(false)
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapter
        recyclerview.addOnScrollListener(object : SingleAdsorbentListener() {
            override fun getUiViewGroup(): ViewGroup {
                return rl_root
            }

            override fun getPinView(): View {
                return screenLayout
            }

            // The filter bar sits just before the first position row. Example: both header groups
            // present gives positionInsetIndex 3, so the pinned view is at adapter position 2.
            override fun getPinViewPosition(): Int {
                return positionInsetIndex - 1
            }

            override fun stopWhenAdsorbent(): Boolean {
                return false
            }
        })

        // The four requests run in sequence, not in parallel: each withContext waits for its
        // callback before the next starts. Failed requests arrive as null and only drop their part
        // of the feed.
        lifecycleScope.launch {
            val response1 = withContext(Dispatchers.IO) {
                getMySchoolNewestUndersPreach()
            }
            val response2 = withContext(Dispatchers.IO) {
                getMySchoolNewestIndexTeachin()
            }
            val response3 = withContext(Dispatchers.IO) {
                getAlumniDeliveryCompany()
            }
            val response4 = withContext(Dispatchers.IO) {
                getMySchoolPosition()
            }
            updateUi(response1, response2, response3, response4)
        }
        home_fragment_refresh.setOnRefreshListener {
            /* 加载首页数据 */
            pageNum = 1
            refresh()
        }
        // Advances the page before the request; if the request fails, onFailed steps pageNum back
        // so the same page is asked for again.
        home_fragment_refresh.setOnLoadMoreListener {
            pageNum++
            getProfessionDataLoad()
        }
    }

    /**
     * Filter values sent by getProfessionDataLoad. An empty string means no filter. The observers
     * in initScreen set them and refresh clears them.
     */
    private var cityId: String = ""
    private var salaryId: String = ""
    private var eduId: String = ""
    private var typeTypeId: String = ""
    private var typeId: String = ""
    private var cityType: String = ""

    private fun refresh() {
        // The type filter (typeId, typeTypeId) is cleared here too, so later page loads match
        // page 1.
        this.typeId = ""
        this.typeTypeId = ""
        this.cityId = ""
        this.salaryId = ""
        this.eduId = ""
        this.cityType = ""
        lifecycleScope.launch {
            val response1 = withContext(Dispatchers.IO) {
                getMySchoolNewestUndersPreach()
            }
            val response2 = withContext(Dispatchers.IO) {
                getMySchoolNewestIndexTeachin()
            }
            val response3 = withContext(Dispatchers.IO) {
                getAlumniDeliveryCompany()
            }
            val response4 = withContext(Dispatchers.IO) {
                getMySchoolPosition()
            }
            // Old entities are removed only after all four responses arrive, so the previous
            // content stays on screen while loading.
            adapter.removeAllEntity()
            updateUi(response1, response2, response3, response4)
        }
    }

    private fun updateUi(
        response2: YxzResponse<MySchoolNewestUndersPreachDataBean>?,
        response3: YxzResponse<MySchoolNewestIndexTeachinDataBean>?,
        response4: YxzResponse<AlumniDeliveryCompanyDataBean>?,
        response5: YxzResponse<ProfessionBean>?,
    ) {
        // When the fragment is gone, this returns before finishing the refresh and load-more
        // indicators.
        if (!isAlive()) return
        var hasType100: Boolean = false
        // LinkedHashMap keeps insertion order, so "unders" always comes before "teachin" in the
        // type 100 group.
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (response2?.data != null) {
            val data = response2.data!!
            // An empty list is left out of the map. The type 100 group is added only if at least
            // one of the two lists has entries.
            if (data.size>0) {
                map["unders"] = data
                hasType100 = true
            }
        }
        if (response3?.data != null) {
            val data = response3.data!!
            if (data.size>0) {
                map["teachin"] = data
                hasType100 = true
            }
        }
        // Recomputed on every call because refresh rebuilds the adapter from empty.
        positionInsetIndex = 1
        if (hasType100) {
            positionInsetIndex++
            adapter.addEntity(GroupEntity(100, map))
        }

        // Unlike the two lists above, this group is added whenever data is non-null, even if it
        // holds no records.
        if (response4?.data != null) {
            positionInsetIndex++
            val data = response4.data
            adapter.addEntity(GroupEntity(101, data))
        }

        // The filter bar is always added, so it sits at index positionInsetIndex - 1 whatever the
        // responses were.
        adapter.addEntity(GroupEntity(103, screenLayout))

        if (response5?.data != null) {
            val list = ArrayList<GroupEntity>()
            response5.data?.records?.let {
                for (s in it) {
                    list.add(GroupEntity(102, s))
                }
            }
            adapter.addEntity(list)
        }
        home_fragment_refresh.finishLoadMore()
        home_fragment_refresh.finishRefresh()
    }

    private suspend fun getMySchoolNewestUndersPreach(): YxzResponse<MySchoolNewestUndersPreachDataBean>? {
        // Turns the callback request into a suspend call: onSuccess resumes with the response and
        // onFailed resumes with null, so callers never see an exception. The next three methods
        // follow the same pattern for their endpoints.
        return suspendCancellableCoroutine { continuation ->
            ApiFactory.create(MySchoolRecommendApi::class.java)
                .getMySchoolNewestUndersPreach()
                .enqueue(object :
                    YxzCallback<MySchoolNewestUndersPreachDataBean> {
                    override fun onSuccess(response: YxzResponse<MySchoolNewestUndersPreachDataBean>) {
                        continuation.resume(response)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }

                })
        }
    }

    private suspend fun getMySchoolNewestIndexTeachin(): YxzResponse<MySchoolNewestIndexTeachinDataBean>? {
        return suspendCancellableCoroutine { continuation ->
            ApiFactory.create(MySchoolRecommendApi::class.java)
                .getMySchoolNewestIndexTeachin()
                .enqueue(object :
                    YxzCallback<MySchoolNewestIndexTeachinDataBean> {
                    override fun onSuccess(response: YxzResponse<MySchoolNewestIndexTeachinDataBean>) {
                        continuation.resume(response)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }

                })
        }
    }

    private suspend fun getAlumniDeliveryCompany(): YxzResponse<AlumniDeliveryCompanyDataBean>? {
        return suspendCancellableCoroutine { continuation ->
            ApiFactory.create(MySchoolRecommendApi::class.java)
                .getAlumniDeliveryCompany()
                .enqueue(object :
                    YxzCallback<AlumniDeliveryCompanyDataBean> {
                    override fun onSuccess(response: YxzResponse<AlumniDeliveryCompanyDataBean>) {
                        continuation.resume(response)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }

                })
        }
    }

    /**
     * Uses the no-argument request, so the first page here is fetched without the filter fields
     * that getProfessionDataLoad sends.
     */
    private suspend fun getMySchoolPosition(): YxzResponse<ProfessionBean>? {
        return suspendCancellableCoroutine { continuation ->
            ApiFactory.create(MySchoolRecommendApi::class.java)
                .getMySchoolPosition()
                .enqueue(object :
                    YxzCallback<ProfessionBean> {
                    override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                        continuation.resume(response)
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }

                })
        }
    }

    private fun initScreen() {
        screenLayout = layoutInflater.inflate(R.layout.yxz_myschool_screen_item, null)
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_city).text =
            SpanText.spannableTabItem(getString(R.string.city), 10, false, getString(R.string.down_arrow))
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_type).text =
            SpanText.spannableTabItem(getString(R.string.type), 10, false, getString(R.string.down_arrow))
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_screen).text =
            SpanText.spannableTabItem(getString(R.string.screen), 10, false, getString(R.string.down_arrow))

        val cityPpw = "msrObs_City"
        // Each popup gets the same key string that the observer below listens on, so a choice made
        // in the popup reaches that observer.
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_city).setOnClickListener {
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom((context?.let { it1 -> CityPPW(it1, cityPpw) })).show()
        }
        YxzDataBus.with(cityPpw).observerSticky(this, true, Observer<String> {
            pageNum = 1
            this.cityId = it
            // The last four characters choose the city type. For example, a code ending in 0000
            // such as 110000 gives cityType "1", and one such as 110100 gives "2".
            val substring = it.substring(it.length - 4)
            this.cityType = if (substring == "0000") "1" else "2"
            // This sentinel value clears the city filter, so the request goes out without a city.
            if (it == "fuckyou") {
                this.cityId = ""
                this.cityType = ""
            }
            getProfessionDataLoad()
        })

        val typePpw = "msrObs_Type"
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_type).setOnClickListener {
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom((context?.let { it1 -> ProfessionsTypePPW(it1, typePpw) })).show()
        }
        YxzDataBus.with(typePpw).observerSticky(this, true, Observer<SchoolItemModel> {
            pageNum = 1
            // typeTypeId is "1" only when the chosen item's name is exactly "1"; every other name
            // gives "2".
            typeTypeId = if ("1" != it.name) "2" else "1"
            this.typeId = it.id!!
            getProfessionDataLoad()
        })

        val screenPpw = "msrObs_Screen"
        screenLayout.findViewById<IconFontTextView>(R.id.myschool_screen_screen).setOnClickListener {
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom((context?.let { it1 -> ScreenBottomPopup(it1, screenPpw) })).show()
        }
        YxzDataBus.with(screenPpw).observerSticky(this, true, Observer<Map<String, Any>> {
            pageNum = 1
            // The emitted map must hold both keys with String values; the !! and casts throw
            // otherwise.
            this.salaryId = it["salaryId"]!! as String
            this.eduId = it["eduId"]!! as String
            getProfessionDataLoad()
        })
    }

    private fun getProfessionDataLoad() {
        ApiFactory.create(MySchoolRecommendApi::class.java).getMySchoolPosition(
            pageNum.toString(), type = typeId, cityId = cityId, salary = salaryId, educationalBackground = eduId,
            cityType = cityType, typeType = typeTypeId
        ).enqueue(object :
            YxzCallback<ProfessionBean> {
            override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                if (!isAlive()) return
                home_fragment_refresh.finishRefresh()
                home_fragment_refresh.finishLoadMore()
                // On page 1 the position rows are replaced, not appended. Removing at the fixed
                // index positionInsetIndex shifts later rows down into it, so the loop clears
                // every row after the filter bar. Example: positionInsetIndex 3 and itemCount 8
                // gives five removals at index 3, leaving the header groups and the filter bar.
                if (pageNum == 1) {
                    for (i in positionInsetIndex until adapter.itemCount) {
                        adapter.removePositonEntity(positionInsetIndex)
                    }
                }
                // A response that is not successful still finishes the indicators and, on page 1,
                // still clears the old rows, but adds no new ones.
                if (response.successful() && response.data != null) {
                    val list = ArrayList<GroupEntity>()
                    response.data?.records?.let {
                        for (s in it) {
                            list.add(GroupEntity(102, s))
                        }
                    }
                    adapter.addEntity(list)
                }
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("获取失败")
                // Undoes the increment made by load-more. Page 1 is never decremented.
                if (pageNum > 1) pageNum--
                if (!isAlive()) return
                home_fragment_refresh.finishRefresh()
                home_fragment_refresh.finishLoadMore()
            }

        })
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle; nothing in this fragment reads any
         * arguments.
         */
        fun newInstance(): MySchoolRecommend {
            val args = Bundle()
            val fragment = MySchoolRecommend()
            fragment.arguments = args
            return fragment
        }
    }
}
