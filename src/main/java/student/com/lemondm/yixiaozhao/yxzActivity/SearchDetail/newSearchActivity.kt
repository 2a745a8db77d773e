/*
 * Runs a paged profession search. Every trigger (refresh, load-more, tab switch, the search
 * button, or a filter popup result) updates the filter fields or the page number, then calls
 * getDataList, which sends the current state. Popups report choices back through YxzDataBus under
 * string keys that must match between each popup's constructor and its observer. getDataList
 * numbers each request, and only the newest response may change the list or roll back the page
 * counter, so late replies from superseded queries are dropped. Page 1 replaces the adapter
 * contents and later pages append.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.SearchDetail

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import com.uis.groupadapter.GroupEntity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.ProfessionsApi
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzPopupWindow.CityPPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ProfessionsTypePPW
import student.com.lemondm.yixiaozhao.yxzPopupWindow.ScreenBottomPopup
import student.com.lemondm.yixiaozhao.yxzPopupWindow.SortPPW
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.HomeAdapter

class newSearchActivity : YxzBaseActivity() {
    /**
     * Index of the current sort choice, handed to the next SortPPW so the popup opens with it.
     */
    private var sortIndex: Int = 0
    /**
     * Chooses the endpoint name: true sends "getFtrMySchoolProfession", false sends
     * "getFtrProfession".
     */
    private var selectSchool: Boolean = true
    /**
     * One-based page number sent with each request; reset to 1 by every new query and incremented
     * only by load-more.
     */
    private var pageNum: Int = 1
    /**
     * Incremented per request; a callback whose seq no longer equals this value is stale.
     */
    private var requestSeq: Int = 0
    private var searchValue: String = ""
    /**
     * These filter fields start empty and are sent as they are on every request, so a filter set
     * once stays in effect until changed.
     */
    private var sort: String = ""
    private var cityType: String = ""
    private var cityId: String = ""
    private var typeType: String = ""
    private var type: String = ""
    private var salary: String = ""
    private var educationalBackground: String = ""
    /**
     * Holds the results as GroupEntity items of view type 4.
     */
    val adapter = HomeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YxzRoute.inject(this)
        setContentView(R.layout.activity_new_search)
        initView()
        initData()
    }


    private fun initView() {
        findViewById<IconFontTextView>(R.id.back).setOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.search_refresh).setOnRefreshListener {
            pageNum = 1
            getDataList()
        }
        findViewById<SmartRefreshLayout>(R.id.search_refresh).setOnLoadMoreListener {
            // Advances before the request; the callbacks step it back if this page fails, so the
            // next load-more asks for the same page again.
            pageNum++
            getDataList()
        }
        findViewById<CeilingRecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter = adapter
        // Registers the popup observers, so it must run after the layout is set.
        initTagUi()
    }

    private fun initData() {
        findViewById<TextView>(R.id.select_school).setOnClickListener {
            resetSelectUi(findViewById(R.id.select_school))
            selectSchool = true
            pageNum = 1
            getDataList()
        }
        findViewById<TextView>(R.id.select_platform).setOnClickListener {
            resetSelectUi(findViewById(R.id.select_platform))
            selectSchool = false
            pageNum = 1
            getDataList()
        }
        findViewById<TextView>(R.id.search).setOnClickListener {
            pageNum = 1
            searchValue = findViewById<EditText>(R.id.search_et).text.toString().trim()
            getDataList()
        }
        // Initial load with page 1, the school endpoint and no filters.
        getDataList()
    }

    /**
     * Resets both tabs to 14sp, then makes the given tab bold at 16sp.
     */
    private fun resetSelectUi(selectPlatform: TextView?) {
        findViewById<TextView>(R.id.select_school).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.select_school).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<TextView>(R.id.select_platform).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.select_platform).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        selectPlatform?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        selectPlatform?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    private fun getDataList() {
        // Captured so the callbacks judge this request's page, even if pageNum changes before they
        // run.
        val requestPage = pageNum
        val seq = ++requestSeq
        ApiFactory.create(ProfessionsApi::class.java).searchProfessionsList(
            if (selectSchool) {
                "getFtrMySchoolProfession"
            } else {
                "getFtrProfession"
            },
            pageNum.toString(),
            "10",
            searchValue,
            sort,
            cityType,
            cityId,
            typeType,
            type,
            salary,
            educationalBackground
        ).enqueue(object : YxzCallback<ProfessionBean> {
            override fun onSuccess(response: YxzResponse<ProfessionBean>) {
                // Example: a refresh sends seq 3, then a search sends seq 4; when seq 3 answers
                // late it is ignored, because requestSeq is 4.
                if (response.successful() && seq == requestSeq) {
                    if (response.data != null) {
                        if (requestPage == 1) {
                            // Only a first-page reply clears the list, so refresh and new queries
                            // replace results and later pages append.
                            adapter.removeAllEntity()
                        }
                        if (response.data?.records != null) {
                            val list: MutableList<GroupEntity> = mutableListOf()
                            response.data?.records?.forEach {
                                // 4: profession item view type
                                list.add(GroupEntity(4, it))
                            }
                            adapter.addEntity(list)
                        }
                    }
                } else if (seq == requestSeq && requestPage > 1) {
                    pageNum--
                }
                // Both spinners are stopped on every reply, stale ones included, whichever gesture
                // started the request.
                findViewById<SmartRefreshLayout>(R.id.search_refresh).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.search_refresh).finishRefresh()
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("搜索失败")
                if (seq == requestSeq && requestPage > 1) {
                    pageNum--
                }
                findViewById<SmartRefreshLayout>(R.id.search_refresh).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.search_refresh).finishRefresh()
            }
        })
    }

    private fun initTagUi() {
        findViewById<IconFontTextView>(R.id.search_screen_sort).text = SpanText.spannableTabItem("排序", 10, false, getString(R.string.down_arrow))
        findViewById<IconFontTextView>(R.id.search_screen_city).text = SpanText.spannableTabItem(getString(R.string.city), 10, false, getString(R.string.down_arrow))
        findViewById<IconFontTextView>(R.id.search_screen_nature).text = SpanText.spannableTabItem(getString(R.string.type), 10, false, getString(R.string.down_arrow))
        findViewById<IconFontTextView>(R.id.search_screen_scale).text = SpanText.spannableTabItem(getString(R.string.screen), 10, false, getString(R.string.down_arrow))
        findViewById<IconFontTextView>(R.id.search_screen_city).setOnClickListener {
            XPopup.Builder(this).moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(CityPPW(this, "searchObsCity")).show()
        }
        // Each observer below resets to page 1 and refetches when its popup posts a value on the
        // same key.
        YxzDataBus.with("searchObsCity").observerSticky(this, true) { s: String ->
            pageNum = 1
            cityId = s
            // Requires at least four characters: "110000" ends in "0000" and gives cityType "1",
            // while "110100" gives "2".
            val type = s.substring(s.length - 4)
            if (type == "0000") {
                cityType = "1"
            } else cityType = "2"
            // One fixed sentinel value clears cityId and cityType, overriding the suffix check
            // above.
            if (s == "fuckyou") {
                cityId = ""
                cityType = ""
            }
            getDataList()
        }
        findViewById<IconFontTextView>(R.id.search_screen_nature).setOnClickListener {
            XPopup.Builder(this).moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(ProfessionsTypePPW(this, "searchObsnature")).show()
        }
        YxzDataBus.with("searchObsnature").observerSticky(this, true) { s: SchoolItemModel ->
            pageNum = 1
            // typeType is "1" only when the name is exactly "1"; any other name gives "2".
            typeType = if (("1" == s.name)) "1" else "2"
            // Throws if the posted item has a null id.
            type = s.id!!
            getDataList()
        }

        findViewById<IconFontTextView>(R.id.search_screen_scale).setOnClickListener {
            XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)//true，dismiss的时候不会保存之前数据
                .asCustom(ScreenBottomPopup(this, "searchObsScreen"))
                .show()
        }
        YxzDataBus.with("searchObsScreen").observerSticky(this, true) { s: Map<*, String> ->
            pageNum = 1
            // Both keys must hold non-null strings; a missing key makes the cast throw.
            salary = s["salaryId"] as String
            educationalBackground = s["eduId"] as String
            getDataList()
        }

        findViewById<IconFontTextView>(R.id.search_screen_sort).setOnClickListener {
            XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)//true，dismiss的时候不会保存之前数据
                .asCustom(SortPPW(this, "sortObsScreen", sortIndex))
                .show()
        }
        YxzDataBus.with("sortObsScreen").observerSticky(
            this,
            true
        ) { s: SchoolItemModel? ->
            pageNum = 1
            // The posted item, its name and its id must all be non-null, and the id must parse as
            // an Int, or this throws.
            sort = s?.name!!
            sortIndex = s.id?.toInt()!!
            getDataList()
        }
    }
}
