/*
 * Drives a paged, filterable list shown inside the view that FragmentProvider supplies.
 * Construction looks up the views, binds an adapter to the shared data list, wires
 * pull-to-refresh, load-more and four status tabs, then fetches page 1. Every fetch goes through
 * getDataList, which reads pageNum and startStatus at call time: refresh and tab changes reset
 * pageNum to 1, while load-more increments it before fetching. A page-1 reply replaces the list,
 * later pages append, and the callback compares its snapshot of page and status with the current
 * ones to drop overtaken replies.
 */
package student.com.lemondm.yixiaozhao.yxzLogic

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.AppGlobals
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.TimeUtil
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.UnderApi
import student.com.lemondm.yixiaozhao.yxzModel.UnderItemModel
import student.com.lemondm.yixiaozhao.yxzModel.UnderListModel

class UndersLogic(private val fragmentProvider: FragmentProvider, private val type: String) {

    /**
     * Each lookup is forced with !!, so construction throws if getView() returns null or a view id
     * is absent from the layout.
     */
    val fragment_unders_all: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_unders_all)!!
    val fragment_unders_ing: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_unders_ing)!!
    val fragment_unders_start_now: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_unders_start_now)!!
    val fragment_unders_has_ended: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_unders_has_ended)!!
    val fragment_unders_refresh: SmartRefreshLayout = fragmentProvider.getView()?.findViewById<SmartRefreshLayout>(R.id.fragment_unders_refresh)!!
    val fragment_unders_recycler: RecyclerView = fragmentProvider.getView()?.findViewById<RecyclerView>(R.id.fragment_unders_recycler)!!

    /**
     * The adapter keeps this same list object, so the code clears and appends in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    var data: MutableList<UnderItemModel> = mutableListOf()

    /**
     * An empty string means all statuses; "0", "1" and "2" match the tabs wired in init and the
     * badge cases in convert.
     */
    var startStatus: String = ""
    /**
     * The 1-based page most recently requested, which is not always the last page that loaded
     * successfully.
     */
    var pageNum: Int = 1

    init {
        initRecyclerView()
        fragment_unders_refresh.setOnRefreshListener {
            pageNum = 1
            getDataList()
        }
        fragment_unders_refresh.setOnLoadMoreListener {
            // Incremented before fetching: with pages 1 and 2 loaded, pageNum is 2 and becomes 3
            // for this request.
            pageNum += 1
            getDataList()
        }
        fragment_unders_all.setOnClickListener { changeStatus("") }
        fragment_unders_ing.setOnClickListener { changeStatus("1") }
        fragment_unders_start_now.setOnClickListener { changeStatus("0") }
        fragment_unders_has_ended.setOnClickListener { changeStatus("2") }
        // The first load uses page 1 and the empty status; updateClickUi is not called here.
        getDataList()
    }

    private fun initRecyclerView() {
        fragment_unders_recycler.layoutManager = LinearLayoutManager(fragmentProvider.getFragment()?.context)
        fragment_unders_recycler.adapter =
            object : CommonAdapter<UnderItemModel>(fragmentProvider.getFragment()?.context, R.layout.yxz_unders_item, data) {
                override fun convert(holder: ViewHolder?, model: UnderItemModel?, index: Int) {
                    holder?.setText(R.id.unders_item_name, model?.title)
                    holder?.setText(R.id.unders_item_company_num, "${model?.companyNumber}家")
                    holder?.setText(R.id.unders_item_start_time, TimeUtil.splieSS(model?.startDate))
                    holder?.setText(R.id.unders_item_end_time, TimeUtil.splieSS(model?.endDate))
                    // Only type "1" hides the address; any other type shows it, even when it is
                    // null.
                    if (type == "1") {
                        holder?.setText(R.id.unders_item_address, "")
                        holder?.setVisible(R.id.unders_item_address, false)
                    } else {
                        holder?.setText(R.id.unders_item_address, model?.address)
                        holder?.setVisible(R.id.unders_item_address, true)
                    }
                    // Rebound on every bind, so the listener captures the model of the row now
                    // shown.
                    holder?.setOnClickListener(R.id.unders_item_root) {
                        val intent = Intent(fragmentProvider.getActivity(), UndersDetailActivity::class.java)
                        intent.putExtra("UnderId", model?.id)
                        fragmentProvider.getActivity()?.startActivity(intent)
                    }
                    // A status outside "0", "1" and "2" leaves the badge untouched, so a recycled
                    // row can keep the previous item's badge.
                    when (model?.startStatus) {
                        "0" -> {
                            holder?.setBackgroundRes(R.id.unders_item_status, R.drawable.yxz_unders_item_status_bg_blue)
                            holder?.setText(
                                R.id.unders_item_status,
                                "${AppGlobals.get()?.getString(R.string.time_icon)}${AppGlobals.get()
                                    ?.getString(R.string.start_now)}"
                            )
                        }
                        "1" -> {
                            holder?.setBackgroundRes(R.id.unders_item_status, R.drawable.yxz_unders_item_status_bg_green)
                            holder?.setText(
                                R.id.unders_item_status, "${AppGlobals.get()?.getString(R.string.right_right_right_icon)}${AppGlobals
                                    .get()?.getString(R.string.ing)}"
                            )
                        }
                        "2" -> {
                            holder?.setBackgroundRes(R.id.unders_item_status, R.drawable.yxz_unders_item_status_bg_grey)
                            holder?.setText(
                                R.id.unders_item_status, "${AppGlobals.get()?.getString(R.string.time_end_icon)}${AppGlobals
                                    .get()?.getString(R.string.has_ended)}"
                            )
                        }
                    }
                }
            }
    }

    /**
     * Rows already shown stay until the page-1 reply for the new status clears them.
     */
    private fun changeStatus(status: String) {
        startStatus = status
        pageNum = 1
        updateClickUi()
        getDataList()
    }

    private fun getDataList() {
        // Snapshots taken so the callback can tell whether a refresh or tab change happened while
        // the request was in flight.
        val requestPage = pageNum
        val requestStatus = startStatus
        // The first, third and last parameters keep their declared defaults
        ApiFactory.create(UnderApi::class.java)
            .getOnlineUnderList(pageNum = pageNum, type = type, startStatus = startStatus)
            .enqueue(object : YxzCallback<UnderListModel> {
                override fun onSuccess(response: YxzResponse<UnderListModel>) {
                    // An unsuccessful response or null data leaves the list as it was, but both
                    // loading indicators are still stopped below.
                    // A reply that a refresh or a tab change has overtaken is dropped.
                    val current = requestPage <= pageNum && requestStatus == startStatus
                    // Example: page 3 is requested, then a refresh sets pageNum to 1; 3 <= 1
                    // fails, so the stale page is not appended.
                    if (current && response.successful()) {
                        if (response.data != null) {
                            // Only page 1 clears, so pages after it append to what is shown.
                            if (requestPage == 1) {
                                data.clear()
                            }
                            response.data?.records?.forEach { data.add(it) }
                            fragment_unders_recycler.adapter?.notifyDataSetChanged()
                        }
                    } else if (current && requestPage > 1 && requestPage == pageNum) {
                        pageNum -= 1
                    }
                    // Both are called whatever the outcome, because the layout itself does not
                    // show whether this reply came from a refresh or from load-more.
                    fragment_unders_refresh.finishLoadMore()
                    fragment_unders_refresh.finishRefresh()
                }

                override fun onFailed(throwable: Throwable) {
                    // The same rollback as for an unsuccessful reply, applied when the request
                    // itself fails.
                    if (requestPage > 1 && requestPage == pageNum && requestStatus == startStatus) {
                        pageNum -= 1
                    }
                    fragment_unders_refresh.finishLoadMore()
                    fragment_unders_refresh.finishRefresh()
                }
            })
    }

    /**
     * Every tab is reset first, so exactly one tab is highlighted for the four known statuses and
     * none for any other value.
     */
    private fun updateClickUi() {
        resetTabUi(fragment_unders_all)
        resetTabUi(fragment_unders_ing)
        resetTabUi(fragment_unders_start_now)
        resetTabUi(fragment_unders_has_ended)
        when (startStatus) {
            "0" -> updataTabUi(fragment_unders_start_now)
            "1" -> updataTabUi(fragment_unders_ing)
            "2" -> updataTabUi(fragment_unders_has_ended)
            "" -> updataTabUi(fragment_unders_all)
        }
    }

    /**
     * Unselected style: 12sp, normal weight, white rounded background.
     */
    private fun resetTabUi(view: TextView) {
        view.textSize = 12f
        view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        view.setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
    }

    /**
     * Selected style: 14sp, bold, theme-coloured rounded background.
     */
    private fun updataTabUi(view: TextView) {
        view.textSize = 14f
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.setBackgroundResource(R.drawable.yxz_radius_theme_color_20dp)
    }
}
