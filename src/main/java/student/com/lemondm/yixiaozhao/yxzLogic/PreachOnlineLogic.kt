/*
 * Runs a fragment screen that lists online teach-in sessions or live videos in a two-column grid,
 * paged by pull-to-refresh and load-more. Building the class looks up the fragment's views, wires
 * the listeners and requests page 1. The two top tabs set viewType and swap the adapter, and the
 * four status chips set teachinStatus. Every reload goes through getDataList, which reads the
 * shared viewType, pageNum and teachinStatus. Each reply fills the data or dataLive list in place,
 * and rollbackPage undoes a page increment whose request failed.
 */
package student.com.lemondm.yixiaozhao.yxzLogic

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.io.Serializable

import student.com.lemondm.yixiaozhao.Activity.Preach.PreachInfoActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.TimeUtil
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.TeachinApi
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzModel.LiveVideoListModel
import student.com.lemondm.yixiaozhao.yxzModel.TeachinItemModel
import student.com.lemondm.yixiaozhao.yxzModel.TeachinListModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class PreachOnlineLogic(private val fragmentProvider: FragmentProvider) {
    /**
     * Only the exact value "onLine" picks the teach-in branch in getDataList and setAdapter; any
     * other value, such as "LiveVideo", takes the live-video branch.
     */
    var viewType: String = "onLine"
    /**
     * The adapters built in setAdapter are given these same list objects, so getDataList changes
     * them in place and then notifies the adapter.
     */
    var data: MutableList<TeachinItemModel> = arrayListOf()
    var dataLive: MutableList<HomeLiveData> = arrayListOf()

    /**
     * Each lookup uses !!, so the fragment's view must already exist and hold every id when this
     * class is built; otherwise construction throws.
     */
    val fragment_preach_all: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_preach_all)!!
    val fragment_preach_ing: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_preach_ing)!!
    val fragment_preach_start_now: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_preach_start_now)!!
    val fragment_preach_has_ended: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.fragment_preach_has_ended)!!
    val fragment_preach_refresh: SmartRefreshLayout = fragmentProvider.getView()?.findViewById<SmartRefreshLayout>(R.id.fragment_preach_refresh)!!
    val fragment_preach_recycler: RecyclerView = fragmentProvider.getView()?.findViewById<RecyclerView>(R.id.fragment_preach_recycler)!!

    val online_preach_ll: LinearLayout = fragmentProvider.getView()?.findViewById<LinearLayout>(R.id.online_preach_ll)!!
    val preach_status_ll: LinearLayout = fragmentProvider.getView()?.findViewById<LinearLayout>(R.id.preach_status_ll)!!
    val preach_online_ll: LinearLayout = fragmentProvider.getView()?.findViewById<LinearLayout>(R.id.preach_online_ll)!!
    val preach_live_video_ll: LinearLayout = fragmentProvider.getView()?.findViewById<LinearLayout>(R.id.preach_live_video_ll)!!
    val preach_online_text: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.preach_online_text)!!
    val preach_live_video_text: TextView = fragmentProvider.getView()?.findViewById<TextView>(R.id.preach_live_video_text)!!

    /**
     * An empty string means no filter. This value is both sent as the status of the online request
     * and used to choose the highlighted chip.
     */
    var teachinStatus: String = ""  //宣讲会状态（"1":即将开始 "2" 进行中 "3":已结束）
    /**
     * Pages start at 1. A refresh, tab switch or chip change resets this to 1, and load-more
     * raises it before sending.
     */
    var pageNum: Int = 1

    /**
     * initRecyclerView runs before the first getDataList so an adapter exists for the reply to
     * notify.
     */
    init {
        online_preach_ll.visibility = View.VISIBLE
        // setAdapter runs first, so the grid at once shows whatever data held from the last online
        // load, until the page-1 reply replaces it.
        preach_online_ll.setOnClickListener {
            viewType = "onLine"
            setAdapter()
            preach_status_ll.visibility = View.VISIBLE
            preach_online_text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            preach_online_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            preach_online_text.setTextColor(Color.parseColor("#333333"))
            preach_live_video_text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            preach_live_video_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            preach_live_video_text.setTextColor(Color.parseColor("#666666"))
            pageNum = 1
            getDataList()
        }
        preach_live_video_ll.setOnClickListener {
            viewType = "LiveVideo"
            setAdapter()
            // The chips are hidden because the live-video request takes no status and sends only
            // the page number.
            preach_status_ll.visibility = View.GONE
            preach_live_video_text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            preach_live_video_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            preach_live_video_text.setTextColor(Color.parseColor("#333333"))
            preach_online_text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            preach_online_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            preach_online_text.setTextColor(Color.parseColor("#666666"))
            pageNum = 1
            getDataList()
        }

        initRecyclerView()
        // Refreshing resets to page 1, so the reply replaces the list instead of appending to it.
        fragment_preach_refresh.setOnRefreshListener {
            pageNum = 1
            getDataList()
        }
        fragment_preach_refresh.setOnLoadMoreListener {
            // If this page fails, rollbackPage lowers the number again, so the next load-more asks
            // for the same page.
            pageNum++
            getDataList()
        }
        fragment_preach_all.setOnClickListener { changeStatus("") }             //全部
        fragment_preach_ing.setOnClickListener { changeStatus("2") }            //进行中
        fragment_preach_start_now.setOnClickListener { changeStatus("1") }      //即将开始
        fragment_preach_has_ended.setOnClickListener { changeStatus("3") }      //已结束
        // Loads page 1 of the online list with no status filter, matching the starting viewType
        // and teachinStatus.
        getDataList()
    }

    /**
     * teachinStatus is set before updateClickUi because that method reads it to choose which chip
     * to highlight.
     */
    private fun changeStatus(status: String) {
        teachinStatus = status
        pageNum = 1
        updateClickUi()
        getDataList()
    }

    /**
     * The page and status are copied at send time so the callback can tell whether later actions
     * have overtaken this request.
     */
    private fun getDataList() {
        val requestPage = pageNum
        val requestStatus = teachinStatus
        if (viewType == "onLine"){
            // At this point pageNum and teachinStatus still equal the copies, so the request and
            // the checks in the callback agree.
            ApiFactory.create(TeachinApi::class.java).getOnLineTeachinList(pageNum = pageNum, status = teachinStatus)
                .enqueue(object : YxzCallback<TeachinListModel> {
                    override fun onSuccess(response: YxzResponse<TeachinListModel>) {
                        // A reply that a refresh or a tab change has overtaken is dropped.
                        if (requestPage > pageNum || requestStatus != teachinStatus) return
                        if (response.successful() && response.data != null) {
                            // Page 1 replaces the list and later pages append. The page is the one
                            // the request was sent with, not the current `pageNum`.
                            if (requestPage == 1) {
                                data.clear()
                            }
                            // If records is null the list is left as it is, or left empty when
                            // page 1 just cleared it.
                            response.data?.records?.forEach {
                                data.add(it)
                            }
                            // This notifies whichever adapter is current, even when a tab switch
                            // has replaced the adapter since the request was sent.
                            fragment_preach_recycler.adapter?.notifyDataSetChanged()
                        } else {
                            rollbackPage(requestPage)
                        }
                        // Both calls are made because the reply cannot tell whether a refresh or a
                        // load-more started it; ending the one that isn't running has no visible
                        // effect.
                        fragment_preach_refresh.finishLoadMore()
                        fragment_preach_refresh.finishRefresh()
                    }

                    override fun onFailed(throwable: Throwable) {
                        rollbackPage(requestPage)
                        fragment_preach_refresh.finishLoadMore()
                        fragment_preach_refresh.finishRefresh()
                    }
                })
        }else{
            ApiFactory.create(TeachinApi::class.java).getLiveVideoList(pageNum = pageNum)
                .enqueue(object : YxzCallback<LiveVideoListModel>{
                    override fun onSuccess(response: YxzResponse<LiveVideoListModel>) {
                        // Only the page is compared here, because the live-video request sends no
                        // status.
                        if (requestPage > pageNum) return
                        if (response.successful() && response.data != null) {
                            if (requestPage == 1) {
                                dataLive.clear()
                            }
                            // Live records are appended to dataLive, which only the live-video
                            // adapter reads.
                            response.data?.records?.forEach {
                                dataLive.add(it)
                            }
                            fragment_preach_recycler.adapter?.notifyDataSetChanged()
                        } else {
                            rollbackPage(requestPage)
                        }
                        fragment_preach_refresh.finishLoadMore()
                        fragment_preach_refresh.finishRefresh()
                    }
                    override fun onFailed(throwable: Throwable) {
                        rollbackPage(requestPage)
                        fragment_preach_refresh.finishLoadMore()
                        fragment_preach_refresh.finishRefresh()
                    }
                })
        }
    }

    /**
     * Undoes a failed load-more only if nothing has moved the page since. Example: a request for
     * page 3 fails while pageNum is 3, so pageNum becomes 2. If a refresh had already reset
     * pageNum to 1, the test 3 == 1 fails and the page stays 1. Page 1 is never rolled back.
     */
    private fun rollbackPage(requestPage: Int) {
        if (requestPage > 1 && pageNum == requestPage) {
            pageNum = requestPage - 1
        }
    }

    private fun initRecyclerView() {
        // Two columns, scrolling vertically. Items of different heights are packed into whichever
        // column is shorter.
        fragment_preach_recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        fragment_preach_recycler.itemAnimator = DefaultItemAnimator()
        setAdapter()
    }

    /**
     * Each call builds a new adapter over the shared list for the current viewType. Both branches
     * use the same item layout and the same view ids.
     */
    private fun setAdapter() {
        if (viewType == "onLine"){
            fragment_preach_recycler.adapter = object : CommonAdapter<TeachinItemModel>(fragmentProvider.getFragment()?.context, R.layout.yxz_online_preach_item, data) {
                // Fills one card: the logo with 8dp rounded corners and a fallback image, then the
                // title, the date joined to the start and end times, the company, a click handler
                // and the status label.
                override fun convert(holder: ViewHolder?, model: TeachinItemModel?, index: Int) {
                    //logo
                    holder?.getView<ImageView>(R.id.online_preach_img)!!
                        .loadCornerErr(
                            model?.logoUrl, YxzDisplayUtil.dp2px(8f),
                            R.drawable.yxz_teachin_defalut_img
                        )
                    //name
                    holder?.setText(R.id.online_preach_name, model?.title)
                    //startTime
                    holder?.setText(R.id.online_preach_start_time, TimeUtil.splieSS("${model?.date} ${model?.startTime}"))
                    //endTime
                    holder?.setText(R.id.online_preach_end_time, TimeUtil.splieSS("${model?.date} ${model?.endTime}"))
                    //companyName
                    holder?.setText(R.id.online_preach_company_name, model?.companyName)
                    //click
                    holder!!.setOnClickListener(R.id.online_preach_item_root) {
                        // Opens the detail screen and passes the item id under the key "mId".
                        val intent = Intent(fragmentProvider.getActivity(), PreachInfoActivity::class.java)
                        intent.putExtra("mId", model?.id) // 宣讲会ID
                        fragmentProvider.getActivity()!!.startActivity(intent)
                    }
                    //status
                    when (model?.teachinStatus) {
                        "1" -> {   // 即将开始
                            // The item's status codes "1", "2" and "3" are the same values the
                            // chips send as teachinStatus.
                            holder.setText(R.id.online_preach_status, "即将开始")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_blue)
                        }
                        "2" -> {   // 进行中
                            holder.setText(R.id.online_preach_status, "进行中")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_green)
                        }
                        "3" -> {   // 已结束
                            holder.setText(R.id.online_preach_status, "已结束")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_grey)
                        }
                    }
                }
            }
        }else{
            // The data parameter in this adapter is the single item, and it hides the class field
            // of the same name.
            fragment_preach_recycler.adapter = object : CommonAdapter<HomeLiveData>(fragmentProvider.getFragment()?.context, R.layout.yxz_online_preach_item, dataLive) {
                override fun convert(holder: ViewHolder?, data: HomeLiveData?, index: Int) {
                    //logo
                    holder?.getView<ImageView>(R.id.online_preach_img)!!
                        .loadCornerErr(
                            data?.liveCover, YxzDisplayUtil.dp2px(8f),
                            R.drawable.yxz_teachin_defalut_img
                        )
                    //name
                    holder?.setText(R.id.online_preach_name, data?.title)
                    //companyName
                    holder?.setText(R.id.online_preach_company_name, data?.companyName)
                    //startTime
                    holder?.setText(R.id.online_preach_start_time,data?.beginDate)
                    //endTime
                    holder?.setText(R.id.online_preach_end_time,data?.endDate)
                    //status
                    when (data?.status) {
                        "0" -> {   // 即将开始
                            // Live status codes run one lower than teach-in codes. Here "0", "1"
                            // and "2" get the same labels and backgrounds as "1", "2" and "3"
                            // above.
                            holder!!.setText(R.id.online_preach_status, "即将开始")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_blue)
                        }
                        "1" -> {   // 进行中
                            holder!!.setText(R.id.online_preach_status, "进行中")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_green)
                        }
                        "2" -> {   // 已结束
                            holder!!.setText(R.id.online_preach_status, "已结束")
                            holder.setBackgroundRes(R.id.online_preach_status, R.drawable.yxz_unders_item_status_bg_grey)
                        }
                    }
                    //click
                    holder!!.setOnClickListener(R.id.online_preach_item_root) {
                        val bundle = Bundle()
                        // The item is cast to Serializable and handed to the LIVE_VIDEO route
                        // under the key "liveVideoData".
                        bundle.putSerializable("liveVideoData", data as Serializable?)
                        YxzRoute.startActivity(fragmentProvider.getActivity()!!,bundle, YxzRoute.Destination.LIVE_VIDEO)
                    }
                }
            }
        }
    }

    /**
     * Resets all four chips, then highlights the one matching teachinStatus. A value outside "",
     * "1", "2" and "3" leaves every chip in the plain style.
     */
    private fun updateClickUi() {
        resetTabUi(fragment_preach_all)
        resetTabUi(fragment_preach_ing)
        resetTabUi(fragment_preach_start_now)
        resetTabUi(fragment_preach_has_ended)
        when (teachinStatus) {
            "1" -> updataTabUi(fragment_preach_start_now)
            "2" -> updataTabUi(fragment_preach_ing)
            "3" -> updataTabUi(fragment_preach_has_ended)
            "" -> updataTabUi(fragment_preach_all)
        }

    }

    private fun resetTabUi(view: TextView) {
        // The textSize property takes sp, so this is 12sp, against 14sp for the selected chip.
        view.textSize = 12f
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        view.setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
    }

    private fun updataTabUi(view: TextView) {
        // Bold 14sp text on the theme-coloured background marks the selected chip. resetTabUi
        // undoes each of these three changes.
        view.textSize = 14f
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        view.setBackgroundResource(R.drawable.yxz_radius_theme_color_20dp)
    }
}
