/*
 * Shows a paged list of positions from RCWRecommendApi in a CeilingRecyclerView with
 * pull-to-refresh and load-more, and keeps screenLayout pinned by a SingleAdsorbentListener at the
 * adapter index just before that list. pageNum and positionInsetIndex are the shared state.
 * loadData reads pageNum to pick the page, and on page 1 it clears the adapter entries from
 * positionInsetIndex onward before appending group 104 items. refresh awaits four
 * MySchoolRecommendApi calls, each wrapped as a suspend function that yields null on failure.
 * updateUi then rebuilds the adapter and recomputes positionInsetIndex from the header groups it
 * added.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import com.student.yxzjob.ui.ceilingRefresh.SingleAdsorbentListener
import com.uis.groupadapter.GroupEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.MySchoolRecommendApi
import student.com.lemondm.yixiaozhao.yxzHttp.api.RCWRecommendApi
import student.com.lemondm.yixiaozhao.yxzModel.AlumniDeliveryCompanyDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionListResult
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.SchoolRecommendAdapter

class RCWRecommend : YxzBaseFragment() {
    /**
     * 1-based page number sent to fsrlzyPositionList. Pull-to-refresh and initScreen set it to 1,
     * load-more raises it, and onFailed lowers it again only when it is above 1.
     */
    private var pageNum = 1
    lateinit var manager: LinearLayoutManager
    // Adapter position where the position list starts; this list adds no header or filter row, so 0
    private var positionInsetIndex = 0
    /**
     * Placeholder view that updateUi adds as group 103 and the scroll listener returns as the
     * pinned view. It is lateinit, so it must be created before either of them reads it.
     */
    lateinit var screenLayout: View
    val adapter = SchoolRecommendAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YxzRoute.inject(this)
        // Runs before the RecyclerView setup so screenLayout exists before the listener can ask
        // for it; it also starts a page-1 loadData of its own.
        initScreen()
        manager = LinearLayoutManager(context)
        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).isEnableConflict = false
        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).setLayoutManager(manager)
        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).setAdapter(adapter)
        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).addOnScrollListener(
            object : SingleAdsorbentListener() {
                override fun getPinViewPosition(): Int {
                    // Points at the entry just before the position list, which is where updateUi
                    // places screenLayout. With the default positionInsetIndex of 0 this returns
                    // -1.
                    return positionInsetIndex - 1
                }

                override fun getUiViewGroup(): ViewGroup {
                    return requireView().findViewById<RelativeLayout>(R.id.rl_root)
                }

                override fun getPinView(): View {
                    return screenLayout
                }

                override fun stopWhenAdsorbent(): Boolean {
                    return false
                }
            }
        )
        loadData()
        requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).setOnRefreshListener {
            // Resetting to page 1 makes loadData replace the list tail instead of appending to it.
            pageNum = 1
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).setOnLoadMoreListener {
            // The page is advanced before the request is made, and a failed request rolls it
            // back.
            pageNum++
            loadData()
        }
    }

    /**
     * Clears the filter fields, then awaits the four requests one after another, because each
     * withContext suspends until its callback resumes. The adapter is emptied only after all four
     * return, so the old items stay visible while loading.
     */
    private fun refresh() {
        cityId = ""
        salaryId = ""
        eduId = ""
        cityType = ""
        lifecycleScope.launch {
            val mySchoolNewestUndersPreach = withContext(Dispatchers.IO) {
                 getMySchoolNewestUndersPreach()
            }
            val mySchoolNewestIndexTeachin = withContext(Dispatchers.IO) {
                getMySchoolNewestIndexTeachin()
            }
            val alumniDeliveryCompany = withContext(Dispatchers.IO) {
                getAlumniDeliveryCompany()
            }
            val mySchoolPosition = withContext(Dispatchers.IO) {
                getMySchoolPosition()
            }
            adapter.removeAllEntity()
            updateUi(mySchoolNewestUndersPreach, mySchoolNewestIndexTeachin, alumniDeliveryCompany, mySchoolPosition)
        }
    }

    /**
     * Any argument is null when its request failed. A null or empty response just leaves out its
     * group. Example: with unders and alumni present, the adapter holds 100, 101 and 103 at
     * indexes 0 to 2, and positionInsetIndex ends at 3.
     */
    private fun updateUi(
        mySchoolNewestUndersPreach: YxzResponse<MySchoolNewestUndersPreachDataBean>?,
        mySchoolNewestIndexTeachin: YxzResponse<MySchoolNewestIndexTeachinDataBean>?,
        alumniDeliveryCompany: YxzResponse<AlumniDeliveryCompanyDataBean>?,
        mySchoolPosition: YxzResponse<ProfessionBean>?
    ) {
        // Returns before touching the adapter or calling requireView, which throws when the
        // fragment has no view.
        if (!isAlive()) {
            return
        }
        // Set when at least one of the two school lists is non-empty, so group 100 is added once
        // holding both lists.
        var create = false
        val schoolRecommend = mutableMapOf<String, Any>()
        if (mySchoolNewestUndersPreach?.data != null) {
            if (mySchoolNewestUndersPreach.data!!.size > 0) {
                schoolRecommend["unders"] = mySchoolNewestUndersPreach.data!!
                create = true
            }
        }
        if (mySchoolNewestIndexTeachin?.data != null) {
            if (mySchoolNewestIndexTeachin.data!!.size > 0) {
                schoolRecommend["teachin"] = mySchoolNewestIndexTeachin.data!!
                create = true
            }
        }
        // Counts the screenLayout entry, then one more for each header group added before it. The
        // result is the adapter index where position items start; it is 1 when there are no
        // headers.
        positionInsetIndex = 1
        if (create) {
            positionInsetIndex++
            adapter.addEntity(GroupEntity(100, schoolRecommend))
        }
        if (alumniDeliveryCompany?.data != null) {
            positionInsetIndex++
            adapter.addEntity(GroupEntity(101, alumniDeliveryCompany.data!!))
        }
        adapter.addEntity(GroupEntity(103, screenLayout))
        val positions = mySchoolPosition?.data
        // A null records field gives an empty list rather than null, so addEntity still runs with
        // no items; only null data skips it.
        val jobList = if (positions != null) {
            val arrayList = arrayListOf<GroupEntity>()
            positions.records?.let {
                for (item in it) {
                    arrayList.add(GroupEntity(102, item))
                }
            }
            arrayList
        } else {
            null
        }
        if (jobList != null) {
            adapter.addEntity(jobList)
        }
        // Stops both indicators, whichever one is active.
        requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishRefresh()
    }

    /**
     * Turns the callback-based enqueue into a suspend call. onSuccess resumes with the response as
     * received, and onFailed resumes with null, so callers must handle null.
     */
    suspend fun getMySchoolNewestUndersPreach() = suspendCancellableCoroutine<YxzResponse<MySchoolNewestUndersPreachDataBean>?> { continuation ->
        val create = ApiFactory.create(MySchoolRecommendApi::class.java).getMySchoolNewestUndersPreach()
        create.enqueue(object: YxzCallback<MySchoolNewestUndersPreachDataBean> {
            override fun onSuccess(response: YxzResponse<MySchoolNewestUndersPreachDataBean>) {
                continuation.resume(response)
            }

            override fun onFailed(throwable: Throwable) {
                continuation.resume(null)
            }

        })
    }

    /**
     * Same callback-to-suspend bridge, for the teach-in list.
     */
    suspend fun getMySchoolNewestIndexTeachin() = suspendCancellableCoroutine<YxzResponse<MySchoolNewestIndexTeachinDataBean>?> { continuation ->
        val create = ApiFactory.create(MySchoolRecommendApi::class.java).getMySchoolNewestIndexTeachin()
        create.enqueue(object: YxzCallback<MySchoolNewestIndexTeachinDataBean> {
            override fun onSuccess(response: YxzResponse<MySchoolNewestIndexTeachinDataBean>) {
                continuation.resume(response)
            }

            override fun onFailed(throwable: Throwable) {
                continuation.resume(null)
            }

        })
    }

    /**
     * Same bridge, for the alumni delivery companies; updateUi adds its data as group 101 when it
     * is non-null.
     */
    suspend fun getAlumniDeliveryCompany() = suspendCancellableCoroutine<YxzResponse<AlumniDeliveryCompanyDataBean>?> { continuation ->
        val create = ApiFactory.create(MySchoolRecommendApi::class.java).getAlumniDeliveryCompany()
        create.enqueue(object: YxzCallback<AlumniDeliveryCompanyDataBean> {
            override fun onSuccess(response: YxzResponse<AlumniDeliveryCompanyDataBean>) {
                continuation.resume(response)
            }

            override fun onFailed(throwable: Throwable) {
                continuation.resume(null)
            }

        })
    }

    /**
     * Same bridge, for the school positions that updateUi adds as group 102 items.
     */
    suspend fun getMySchoolPosition() = suspendCancellableCoroutine<YxzResponse<ProfessionBean>?> { continuation ->
        val create = ApiFactory.create(MySchoolRecommendApi::class.java).getMySchoolPosition()
        create.enqueue(object: YxzCallback<ProfessionBean> {
            override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                continuation.resume(response)
            }

            override fun onFailed(throwable: Throwable) {
                continuation.resume(null)
            }

        })
    }

    private fun initScreen() {
        // A bare View built from the fragment context; it is used only as the group 103 entry and
        // the pin target.
        screenLayout = View(context)
        pageNum = 1
        loadData()
    }

    /**
     * refresh clears cityId, salaryId, eduId and cityType, but loadData sends only the page
     * number.
     */
    private var cityId = ""
    private var salaryId = ""
    private var eduId = ""
    private var typeTypeId = ""
    private var typeId = ""
    private var cityType = ""

    /**
     * Requests the page held in pageNum. On success it replaces the list tail on page 1, or
     * appends to it on later pages; on failure it rolls the page back.
     */
    private fun loadData() {
        val create = ApiFactory.create(RCWRecommendApi::class.java)
        val fsrlzyPositionList = create.fsrlzyPositionList(pageNum.toString())
        fsrlzyPositionList.enqueue(object : YxzCallback<RCWPositionListResult> {
            override fun onSuccess(response: YxzResponse<RCWPositionListResult>) {
                // Skips all view work when isAlive() reports false, because requireView would
                // throw without a view.
                if (!isAlive()) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishLoadMore()
                // On the first page, drop the previously loaded positions behind the screen layout
                if (pageNum == 1) {
                    // The range is taken once, and each removal shifts later items down. So
                    // removing at positionInsetIndex, itemCount minus positionInsetIndex times,
                    // empties the tail. For example, itemCount 5 and positionInsetIndex 2 removes
                    // index 2 three times and leaves two entries.
                    for (i in positionInsetIndex until adapter.itemCount) {
                        adapter.removePositonEntity(positionInsetIndex)
                    }
                }
                // Items are appended only when the response reports success and carries data. An
                // unsuccessful page-1 response still finishes the indicators and leaves the tail
                // cleared.
                if (response.successful() && response.data != null) {
                    val arrayList = arrayListOf<GroupEntity>()
                    response.data?.records?.let {
                        for (item in it) {
                            // Uses group 104, while updateUi adds school positions as group 102.
                            arrayList.add(GroupEntity(104, item))
                        }
                    }
                    adapter.addEntity(arrayList)
                }
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("获取失败")
                // The rollback runs before the alive check, so the page is restored even without a
                // view. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--
                }
                if (!isAlive()) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.home_fragment_refresh).finishLoadMore()
            }

        })
    }

    override fun getLayoutId(): Int {
        // The layout must provide the recyclerview, rl_root and home_fragment_refresh ids that
        // onViewCreated and the callbacks look up.
        return R.layout.fragment_home_recommend
    }

    companion object {
        /**
         * Attaches an empty Bundle; nothing in this fragment reads its arguments.
         */
        fun newInstance() = RCWRecommend().apply {
            val bundle = Bundle()
            arguments = bundle
        }
    }
}
