/*
 * Bottom popup with a two-level picker: a left list of categories loaded from getPosInfoList and a
 * right two-column grid of the selected category's children. initData prepends a "不限" category,
 * gives every category a leading "不限" child, and hands the list to updateUi. leftSelect ties the
 * two lists together. It marks the highlighted left row and starts at 0, which is why the grid is
 * first filled from index 0. Tapping a child posts its id and parentId on the bus channel named by
 * observerName and closes the popup. A failed or empty response shows a toast and closes instead.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.SchoolApi
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

/**
 * @Description:    类型左右列表
 */
class ProfessionsTypePPW(context: Context, val observerName: String) : BottomPopupView(context) {
    /**
     * Adapter position of the highlighted left row. The left click handler updates it, and convert
     * reads it to choose the row style.
     */
    var leftSelect = 0
    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        ApiFactory.create(SchoolApi::class.java).getPosInfoList().enqueue(object : YxzCallback<PosInfoListModel> {
            override fun onSuccess(response: YxzResponse<PosInfoListModel>) {
                // Both an unsuccessful response and a missing data list count as failure and take
                // the toast-and-dismiss branch.
                if (response.successful() && response.data != null) {
                    val data = response.data
                    // The response list is changed in place. The new "不限" category goes to index 0
                    // with empty strings and an empty child list.
                    data?.add(0, PosInfoListItemModel("", "", "不限", "", ArrayList()))
                    // This loop also reaches the category just added, so its empty child list gets
                    // a single "不限" child. A category whose child list is null is skipped and gets
                    // no such entry.
                    for (item in response.data!!) {
                        item.child?.add(0, PosInfoListItemChildModel(item.id, "1", "不限", ""))
                    }
                    updateUi(response.data!!)
                } else {
                    xUtils.showToast("类型获取失败")
                    dismiss()
                }
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("类型获取失败")
                dismiss()
            }

        })
    }

    private fun updateUi(tempData: List<PosInfoListItemModel>) {
        // Index 0 is the prepended "不限" category, so at first the grid shows only its single "不限"
        // child, matching leftSelect = 0.
        val data: MutableList<PosInfoListItemChildModel>? = tempData[0].child
        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).adapter =
            object : CommonAdapter<PosInfoListItemChildModel>(context, R.layout.yxz_ppw_text_item, data) {
                override fun convert(holder: ViewHolder?, data: PosInfoListItemChildModel?, b: Int) {
                    holder?.setText(R.id.text, data?.name)
                    holder?.setOnClickListener(R.id.text) {
                        // The same post-and-dismiss action appears again in the adapter built on
                        // left taps. Both send the tapped child's id and parentId.
                        YxzDataBus.with(observerName).postStickyData(SchoolItemModel(data?.id, data?.parentId))
                        dismiss()
                    }
                }
            }
        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter =
            object : CommonAdapter<PosInfoListItemModel>(context, R.layout.yxz_ppw_text_item, tempData) {
                override fun convert(holder: ViewHolder?, data: PosInfoListItemModel?, i: Int) {
                    holder?.setText(R.id.text, data?.name)
                    // The selected row gets dark text on the theme-colored background. Every other
                    // row gets grey text on the light background.
                    if (leftSelect == i) {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.main_text_dark_color))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_theme_color_8dp)
                    } else {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.grey_color666))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_radius_color_fafaf7_8dp)
                    }
                    holder?.setOnClickListener(R.id.text) {
                        // Each left tap builds a new grid adapter over the tapped category's
                        // children rather than changing the list inside the existing adapter.
                        findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).adapter =
                            object : CommonAdapter<PosInfoListItemChildModel>(
                                context, R.layout.yxz_ppw_text_item,
                                data!!.child
                            ) {
                                override fun convert(holder: ViewHolder?, data: PosInfoListItemChildModel?, j: Int) {
                                    holder?.setText(R.id.text, data?.name)
                                    holder?.setOnClickListener(R.id.text) {
                                        YxzDataBus.with(observerName).postStickyData(SchoolItemModel(data?.id, data?.parentId))
                                        dismiss()
                                    }
                                }
                            }
                        // The old row is refreshed before leftSelect changes and the new row
                        // after, so convert redraws both. Moving from row 0 to row 3 repaints row
                        // 0 unhighlighted and row 3 highlighted.
                        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter?.notifyItemChanged(leftSelect)
                        leftSelect = i
                        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter?.notifyItemChanged(leftSelect)
                    }
                }
            }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_left_list_right_2list_ppw
    }
}
