/*
 * Drives a paged, status-filtered list of offline sessions inside a fragment's view. It binds the
 * views, wires pull-to-refresh, load-more and four filter tabs, and fetches pages through
 * TeachinApi into the shared `data` list that the RecyclerView adapter renders. `teachinStatus`
 * and `pageNum` are shared between the listeners and the network callbacks. Each request snapshots
 * both values so that late replies can be recognised. The fragment's view must already exist when
 * the class is constructed.
 */
package student.com.lemondm.yixiaozhao.yxzLogic

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.AppGlobals
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.TimeUtil
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.TeachinApi
import student.com.lemondm.yixiaozhao.yxzModel.TeachinOfflineItemModel
import student.com.lemondm.yixiaozhao.yxzModel.TeachinOfflineListModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class PreachOfflineLogic(private val fragmentProvider: FragmentProvider) {

    /**
     * Each view lookup uses `getView()!!`, so constructing this before the fragment's view is
     * created throws a NullPointerException.
     */
    val fragment_preach_offline_all: TextView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_all)
    val fragment_preach_offline_ing: TextView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_ing)
    val fragment_preach_offline_start_now: TextView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_start_now)
    val fragment_preach_offline_has_ended: TextView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_has_ended)
    val fragment_preach_offline_refresh: SmartRefreshLayout = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_refresh)
    val fragment_preach_offline_recycler: RecyclerView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_recycler)
    val fragment_preach_offline_empty: ImageView = fragmentProvider.getView()!!.findViewById(R.id.fragment_preach_offline_empty)

    /**
     * The adapter is built over this exact list instance, so it must be changed in place with
     * clear and add; assigning a new list would leave the adapter showing the old one.
     */
    var data: MutableList<TeachinOfflineItemModel> = arrayListOf() //数据

    /**
     * These codes are shared by the tab click handlers, the `when` in updateClickUi and the status
     * badge in convert.
     */
    var teachinStatus:String = "" //宣讲会状态(1-即将开始，2正在进行,3-已结束,空字符串代表全部)
    var pageNum:Int = 1 //当前页

    /**
     * The adapter is installed before the first request so `notifyDataSetChanged` has a target.
     * Tab styling is not applied here; only a tab click calls updateClickUi.
     */
    init {
        initRecyclerView()
        fragment_preach_offline_refresh.setOnRefreshListener { //下拉刷新
            pageNum = 1
            getDataList()
        }
        fragment_preach_offline_refresh.setOnLoadMoreListener { //上拉加载
            // The page is advanced before the request is sent, and both callbacks undo this if
            // that page fails.
            pageNum++
            getDataList()
        }

        //tab点击
        fragment_preach_offline_all.setOnClickListener { changeStatus("") }
        fragment_preach_offline_ing.setOnClickListener { changeStatus("2") }
        fragment_preach_offline_start_now.setOnClickListener { changeStatus("1") }
        fragment_preach_offline_has_ended.setOnClickListener { changeStatus("3") }

        getDataList()
    }

    /**
     * Resetting to page 1 makes the reply clear the old tab's rows instead of appending to them.
     */
    private fun changeStatus(status:String) {
        teachinStatus = status
        pageNum = 1
        updateClickUi()
        getDataList()
    }

    //获取列表数据
    private fun getDataList() {
        // Example: page 3 is pending when a pull-to-refresh sets `pageNum` to 1. The late reply
        // has 3 > 1 and is ignored, so its rows never mix into the new list.
        val requestStatus = teachinStatus
        val requestPage = pageNum
        val api = ApiFactory.create(TeachinApi::class.java)
        api.getOfflineTeachinList(pageNum,teachinStatus).enqueue(object : YxzCallback<TeachinOfflineListModel> {
            override fun onSuccess(response: YxzResponse<TeachinOfflineListModel>) {
                // A failed or empty response leaves the list untouched but still falls through to
                // stop the refresh and load-more indicators. A reply that a tab change or a
                // refresh has overtaken is dropped.
                if (requestStatus != teachinStatus || requestPage > pageNum) return
                if (response.successful() && response.data != null) {
                    // A page-1 reply replaces the list, and any later page appends its `records`
                    // after the rows already shown.
                    if(requestPage == 1) {
                        data.clear()
                    }
                    response.data?.records?.forEach {
                        data.add(it)
                    }
                    fragment_preach_offline_recycler.adapter?.notifyDataSetChanged()
                    // The empty-state image is shown only when the adapter holds no rows after the
                    // update.
                    if(fragment_preach_offline_recycler.adapter != null) {
                        if(fragment_preach_offline_recycler.adapter!!.itemCount <= 0) {
                            fragment_preach_offline_empty.visibility = View.VISIBLE
                        } else {
                            fragment_preach_offline_empty.visibility = View.GONE
                        }
                    }
                } else if (requestPage > 1 && pageNum == requestPage) {
                    pageNum--
                }
                // Both indicators are stopped whichever gesture started the request, so neither is
                // left spinning.
                fragment_preach_offline_refresh.finishLoadMore()
                fragment_preach_offline_refresh.finishRefresh()
            }

            override fun onFailed(throwable: Throwable) {
                // This is the same rollback as on a rejected reply, but limited to requests made
                // for the current tab.
                if (requestStatus == teachinStatus && requestPage > 1 && pageNum == requestPage) pageNum--
                fragment_preach_offline_refresh.finishLoadMore()
                fragment_preach_offline_refresh.finishRefresh()
            }
        })
    }

    //初始化recyclerview adapter
    private fun initRecyclerView() {
        fragment_preach_offline_recycler.run {
            // The fragment's context may be null here because it is reached through a nullable
            // accessor.
            layoutManager = LinearLayoutManager(fragmentProvider.getFragment()?.context)
            itemAnimator = DefaultItemAnimator()
            // Rows are drawn from `data`, so the list and this adapter stay in step only through
            // in-place changes and `notifyDataSetChanged`.
            adapter = object : CommonAdapter<TeachinOfflineItemModel>(fragmentProvider.getFragment()?.context,R.layout.yxz_offline_preach_item,data) {
                override fun convert(holder: ViewHolder?, model: TeachinOfflineItemModel?, index: Int) {
                    holder?.setText(R.id.offline_preachitem_name,model?.name) //会议名称
                    holder?.setText(R.id.offline_preachitem_address,"${fragmentProvider.getFragment()?.getText(R.string.address_icon)} ${model?.address}") //地址
                    // The date and the time are joined with a space before formatting, for both
                    // the start and end labels.
                    holder?.setText(R.id.offline_preachitem_start_time,TimeUtil.splieSS("${model?.date} ${model?.startTime}")) //开始
                    holder?.setText(R.id.offline_preachitem_end_time,TimeUtil.splieSS("${model?.date} ${model?.endTime}")) //结束
                    // The codes match the `teachinStatus` filter values: 1 is upcoming, 2 is in
                    // progress and 3 is ended.
                    when(model?.teachinStatus) { //即将开始，正在进行，已结束
                        "1" -> {
                            holder?.setText(R.id.offline_preachitem_status,"${AppGlobals.get()?.getString(R.string.time_icon)}${AppGlobals.get()?.getString(R.string.start_now)}") //即将开始
                            holder?.setBackgroundRes(R.id.offline_preachitem_status,R.drawable.yxz_unders_item_status_bg_blue)
                        }
                        "2" -> {
                            holder?.setText(R.id.offline_preachitem_status,"${AppGlobals.get()?.getString(R.string.right_right_right_icon)}${AppGlobals.get()?.getString(R.string.ing)}") //进行中
                            holder?.setBackgroundRes(R.id.offline_preachitem_status,R.drawable.yxz_unders_item_status_bg_green)
                        }
                        "3" -> {
                            holder?.setText(R.id.offline_preachitem_status,"${AppGlobals.get()?.getString(R.string.time_end_icon)}${AppGlobals.get()?.getString(R.string.has_ended)}") //已经结束
                            holder?.setBackgroundRes(R.id.offline_preachitem_status,R.drawable.yxz_unders_item_status_bg_grey)
                        }
                    }

                    // Tapping shows a centred list of linked positions, capped at 400dp tall, or a
                    // toast when the item has no list.
                    holder?.setOnClickListener(R.id.offline_preach_item_position) { //查看关联职位
                        if(model?.prefessionList != null) {
                            XPopup.Builder(fragmentProvider.getActivity()).maxHeight(YxzDisplayUtil.dp2px(400f)).asCenterList("关联职位",model?.prefessionList?.map { it?.name!! }?.toTypedArray(),
                                { position, _ ->
                                    val bundle = Bundle().apply {
                                        // The tapped index is valid for `prefessionList` because
                                        // the names were mapped from that list in the same order.
                                        putString("professionsId",model?.prefessionList?.get(position)?.id)
                                    }
                                    YxzRoute.startActivity(mContext,bundle,YxzRoute.Destination.PROFESSIONS_DETAIL,-1)
                                }).show()
                        } else { xUtils.showToast("无数据") }
                    }
                }
            }
        }
    }

    //更换时刷新ui
    private fun updateClickUi() {
        // All four tabs are reset first, so exactly one is highlighted for the codes "", "1", "2"
        // and "3", and none is highlighted for any other value.
        resetTabUi(fragment_preach_offline_all)
        resetTabUi(fragment_preach_offline_ing)
        resetTabUi(fragment_preach_offline_start_now)
        resetTabUi(fragment_preach_offline_has_ended)
        when(teachinStatus) {
            "" -> updataTabUi(fragment_preach_offline_all) //全部
            "1" -> updataTabUi(fragment_preach_offline_start_now) //即将开始
            "2" -> updataTabUi(fragment_preach_offline_ing) //正在进行
            "3" -> updataTabUi(fragment_preach_offline_has_ended) //已结束
        }
    }

    /**
     * This is the unselected style: 12sp, normal weight, white rounded background.
     */
    private fun resetTabUi(view:TextView) {
        view.textSize = 12f
        view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        view.setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
    }

    /**
     * This is the selected style: 14sp, bold, theme-coloured rounded background.
     */
    private fun updataTabUi(view:TextView) {
        view.textSize = 14f
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.setBackgroundResource(R.drawable.yxz_radius_theme_color_20dp)
    }

}
