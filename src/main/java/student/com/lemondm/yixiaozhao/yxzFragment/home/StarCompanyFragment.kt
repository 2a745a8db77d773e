/*
 * Shows a paged list of companies in a recycler view, optionally headed by a weekly star block and
 * always containing a filter bar that the scroll listener pins at the top. On creation and on
 * pull-to-refresh, two requests run one after the other on the IO dispatcher, each turning any
 * failure into null, and updateUi then rebuilds the adapter. Each filter tab opens a popup that
 * posts its pick on a named bus channel. The matching observer here stores the pick, goes back to
 * page one and calls getDataList, which replaces the rows below the filter bar. Load-more raises
 * pageNum and appends through the same method.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.YxzDataBus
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
import student.com.lemondm.yixiaozhao.yxzHttp.api.CompanyApi
import student.com.lemondm.yixiaozhao.yxzModel.CompanyListModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzModel.WeekStarCompanyModel
import student.com.lemondm.yixiaozhao.yxzPopupWindow.IndustryPPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.NaturePPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ScalePPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.VideoPPW
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.StarCompanyAdapter

class StarCompanyFragment : YxzBaseFragment() {

    /**
     * Page sent with the next company request. It is set to 1 on refresh and on every filter pick,
     * raised by load-more, and lowered again when a load-more fails. While it is 1, results
     * replace the company rows instead of being appended.
     */
    private var pageNum = 1
    /**
     * Filter bar inflated once in initScreen and reused as the adapter entity of type 1 and as the
     * pinned view, so initScreen must run before updateUi or the scroll listener touches it.
     */
    lateinit var screenLayout: View
    /**
     * Adapter position of the filter bar: 0 when no star block was added, 1 when it was. Company
     * rows start right after it.
     */
    private var screenLayoutIndex = 0
    lateinit var manager: LinearLayoutManager
    val adapter = StarCompanyAdapter()
    /**
     * Industry, nature and scale hold the names of the last picks, sent as filters by getDataList;
     * an empty name means that filter is off.
     */
    private var Industry = ""
    /**
     * The index fields keep the id of the last pick in each category and are handed back to the
     * popup the next time it opens.
     */
    private var natureIndex = 0
    private var nature = ""
    private var scaleIndex = 0
    private var scale = ""
    private var IndustryIndex = 0

    companion object {
        /**
         * Attaches an empty argument bundle.
         */
        fun newInstance(): StarCompanyFragment {
            val args = Bundle()
            val fragment = StarCompanyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_satr_company
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initScreen goes first because the coroutine below ends in updateUi, which adds
        // screenLayout to the adapter.
        initScreen()
        initView()
        // The star block is fetched before the first company page, and the two calls never
        // overlap. Both return null instead of throwing, so updateUi always runs and always ends
        // the refresh indicator.
        lifecycleScope.launch {
            val thisWeekSatr =
                withContext(Dispatchers.IO) { getWeekStarCompany() }
            val AllCompanyList =
                withContext(Dispatchers.IO) { getAllCompanyList() }
                updateUi(thisWeekSatr, AllCompanyList)
        }
        // Every string posted on this channel opens a VideoPPW built with that string.
        YxzDataBus.with<String>("openStarCompanyVideoPlay").observerSticky(this, false) {
            XPopup.Builder(context).moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(context?.let { it1 -> VideoPPW(it1, it) })
                .show()
        }
        // Pull-to-refresh clears all three filters and their indexes and sets each tab back to the
        // unselected background. It then reloads the star block and page 1 without filters.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.star_company_refresh).setOnRefreshListener()
        {
            pageNum = 1
            Industry = ""
            nature = ""
            scale = ""
            IndustryIndex = 0
            natureIndex = 0
            scaleIndex = 0
            screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_scale)
                .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_nature)
                .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_industry)
                .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            lifecycleScope.launch {
                val thisWeekSatr =
                    withContext(Dispatchers.IO) { getWeekStarCompany() }
                val AllCompanyList =
                    withContext(Dispatchers.IO) { getAllCompanyList() }
                updateUi(thisWeekSatr, AllCompanyList)
            }
        }
        // Load-more appends the next page using the filters that are currently set; getDataList
        // steps the page back if the request fails.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.star_company_refresh).setOnLoadMoreListener()
        {
            pageNum++
            getDataList()
        }
    }

    private fun initView() {
        manager = LinearLayoutManager(context)
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).isEnableConflict = false
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).layoutManager = manager
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter = adapter
        manager = LinearLayoutManager(context)
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).isEnableConflict = false
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).layoutManager = manager
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter = adapter
        // The listener gets the filter bar, its current adapter position and the root
        // RelativeLayout as the group to pin into. It reads screenLayoutIndex at call time, so it
        // follows the changes that updateUi makes.
        view!!.findViewById<CeilingRecyclerView>(R.id.recyclerview).addOnScrollListener(
            object : SingleAdsorbentListener() {
                override fun getPinView(): View {
                    return screenLayout
                }

                override fun getPinViewPosition(): Int {
                    return screenLayoutIndex
                }

                override fun stopWhenAdsorbent(): Boolean {
                    return false
                }

                override fun getUiViewGroup(): ViewGroup {
                    return this@StarCompanyFragment.view!!.findViewById<RelativeLayout>(R.id.rl_root)
                }

            }
        )
    }

    /**
     * Builds the list from scratch: entity type 0 for the star block, 1 for the filter bar and 2
     * for each company. For example, a star block with 10 records gives the star block at position
     * 0, the bar at 1 and companies at 2 to 11. It returns early once the fragment is no longer
     * alive, so late results are dropped.
     */
    internal fun updateUi(thisWeekSatr: WeekStarCompanyModel?, AllCompanyList: CompanyListModel?) {
        if (!isAlive) {
            return
        }
        if (pageNum == 1) {
            adapter.removeAllEntity()
        }
        // The index is recounted on every rebuild and goes up only when a non-empty star block is
        // placed in front of the bar.
        screenLayoutIndex = 0
        if (thisWeekSatr != null && thisWeekSatr.size > 0) {
            adapter.addEntity(GroupEntity(0, thisWeekSatr!!))
            screenLayoutIndex++
        }
        adapter.addEntity(GroupEntity(1, screenLayout))
        if (AllCompanyList?.records != null)
            for (items in AllCompanyList?.records!!) {
                adapter.addEntity(GroupEntity(2, items))
            }
        // Both indicators are closed because this path serves both the initial load and
        // pull-to-refresh.
        view!!.findViewById<SmartRefreshLayout>(R.id.star_company_refresh).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.star_company_refresh).finishLoadMore()
    }

    /**
     * Wraps the enqueue callback in a suspending call. An unsuccessful response, a missing body
     * and a transport failure all resume with null, so callers only have to check for null.
     */
    suspend fun getWeekStarCompany() =
        suspendCancellableCoroutine<WeekStarCompanyModel?> { continuation ->
            ApiFactory.create(CompanyApi::class.java)
                .getWeekStarCompany()
                .enqueue(object : YxzCallback<WeekStarCompanyModel> {
                    override fun onSuccess(response: YxzResponse<WeekStarCompanyModel>) {
                        if (response.successful() && response.data != null) {
                            continuation.resume(response.data)
                        } else {
                            continuation.resume(null)
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
        }

    /**
     * Reads pageNum when it is called and sends no filters; filtered pages go through getDataList.
     */
    suspend fun getAllCompanyList() =
        suspendCancellableCoroutine<CompanyListModel?> { continuation ->
            ApiFactory.create(CompanyApi::class.java)
                .getCompanyList(pageNum = pageNum.toString())
                .enqueue(object : YxzCallback<CompanyListModel> {
                    override fun onSuccess(response: YxzResponse<CompanyListModel>) {
                        if (response.successful() && response.data != null) {
                            continuation.resume(response.data)
                        } else {
                            continuation.resume(null)
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                        continuation.resume(null)
                    }
                })
        }

    private fun initScreen() {
        // Inflated with no parent, because the adapter places this view in the list later.
        screenLayout = layoutInflater.inflate(R.layout.yxz_star_company_screen_item, null)
        // The three tabs read industry, nature and scale, each followed by the down-arrow glyph
        // string.
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_industry).setText(
            SpanText.spannableTabItem("行业", 10, false, getString(R.string.down_arrow))
        )
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_nature).setText(
            SpanText.spannableTabItem("性质", 10, false, getString(R.string.down_arrow))
        )
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_scale).setText(
            SpanText.spannableTabItem("规模", 10, false, getString(R.string.down_arrow))
        )
        // Opens the industry popup with the channel name that the observer below listens on, plus
        // the current pick index.
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_industry)
            .setOnClickListener {
                XPopup.Builder(context).moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        context?.let { it1 ->
                            IndustryPPW(
                                it1,
                                "StarCompanyObsIndustry",
                                IndustryIndex
                            )
                        }
                    )
                    .show()
            }
        // A pick resets to page 1 and stores its name and numeric id. A null name or id, or an id
        // that is not a number, throws here. An empty name, such as name "" with id "0", clears
        // the filter and restores the plain background; any other name highlights the tab. The
        // list then reloads with all three current filters.
        YxzDataBus.with("StarCompanyObsIndustry").observerSticky<SchoolItemModel>(this, true) {
            pageNum = 1
            Industry = it.name!!
            IndustryIndex = it.id!!.toInt()
            if (TextUtils.isEmpty(Industry)) {
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_industry)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            } else
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_industry)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_faf396)
            getDataList()
        }
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_nature)
            .setOnClickListener {
                XPopup.Builder(context).moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        context?.let { it1 ->
                            NaturePPW(
                                it1,
                                "StarCompanyObsNature",
                                natureIndex
                            )
                        }
                    )
                    .show()
            }
        // Same flow as the industry observer, for the nature filter and its tab.
        YxzDataBus.with("StarCompanyObsNature").observerSticky<SchoolItemModel>(this, true) {
            pageNum = 1
            nature = it.name!!
            natureIndex = it.id!!.toInt()
            if (TextUtils.isEmpty(nature)) {
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_nature)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            } else
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_nature)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_faf396)
            getDataList()
        }
        screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_scale)
            .setOnClickListener {
                XPopup.Builder(context).moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        context?.let { it1 ->
                            ScalePPW(
                                it1,
                                "StarCompanyObsScale",
                                scaleIndex
                            )
                        }
                    )
                    .show()
            }
        // Same flow as the industry observer, for the scale filter and its tab.
        YxzDataBus.with("StarCompanyObsScale").observerSticky<SchoolItemModel>(this, true) {
            pageNum = 1
            scale = it.name!!
            scaleIndex = it.id!!.toInt()
            if (TextUtils.isEmpty(scale)) {
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_scale)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_3_black)
            } else
                screenLayout.findViewById<IconFontTextView>(R.id.star_companyscreen_scale)
                    .setBackgroundResource(R.drawable.yxz_bg_radius_3dp_color_faf396)
            getDataList()
        }

    }

    /**
     * Requests one page of companies with the current industry, nature and scale filters. Page 1
     * replaces the company rows and later pages are appended after them. The star block and filter
     * bar are never touched here.
     */
    private fun getDataList() {
        ApiFactory.create(CompanyApi::class.java)
            .getCompanyList(Industry, nature, scale, pageNum.toString())
            .enqueue(object : YxzCallback<CompanyListModel> {
                override fun onSuccess(response: YxzResponse<CompanyListModel>) {
                    if (response.successful() && response.data != null) {
                        if (pageNum == 1) {
                            // drop the company items listed below the filter bar
                            val size = adapter.itemCount
                            // Every removal shifts the later rows up, so the same position is
                            // removed once per row. For example, with 12 items and the bar at 1,
                            // the loop runs 10 times at position 2, which leaves only the star
                            // block and the bar.
                            if (screenLayoutIndex + 1 <= size)
                                for (cursor in (screenLayoutIndex + 1) until size) {
                                    adapter.removePositonEntity(screenLayoutIndex + 1)
                                }
                        }
                        response.data?.records?.forEach {
                            adapter.addEntity(GroupEntity(2, it))
                        }

                    }
                    // Safe calls are used because the response can arrive after the fragment's
                    // view is gone.
                    view?.findViewById<SmartRefreshLayout>(R.id.star_company_refresh)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.star_company_refresh)
                        ?.finishLoadMore()
                }

                override fun onFailed(throwable: Throwable) {
                    // Only a transport failure steps the page back, so the next load-more asks for
                    // the same page again; page 1 is never lowered.
                    if (pageNum > 1) pageNum--
                    view?.findViewById<SmartRefreshLayout>(R.id.star_company_refresh)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.star_company_refresh)
                        ?.finishLoadMore()
                }
            })
    }

}
