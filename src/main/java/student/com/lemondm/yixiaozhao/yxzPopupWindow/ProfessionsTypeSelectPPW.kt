/*
 * Shows a bottom popup with two lists for picking a position category. When created it loads the
 * category tree from SchoolApi and puts a leading entry at the front of the top level and of every
 * non-null child list. It then shows the top level in a list on the left and the children in a
 * two-column grid on the right. Tapping a left row swaps the grid's adapter to that row's children
 * and moves the highlight tracked by leftSelect. Tapping a grid cell posts that cell's id on the
 * YxzDataBus channel named observerName and closes the popup; a failed or empty load shows a toast
 * and closes it instead.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.view.View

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

class ProfessionsTypeSelectPPW(context: Context, val observerName: String) : BottomPopupView(context) {
    /**
     * Index of the highlighted left row. It starts at 0 to match the grid, which updateUi first
     * fills from data[0].
     */
    var leftSelect = 0
    override fun getImplLayoutId(): Int {
        return R.layout.yxz_screen_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Loading starts only after the popup content exists, because updateUi finds its
        // RecyclerViews with findViewById.
        initData()
    }

    private fun initData() {
        val api = ApiFactory.create(SchoolApi::class.java)
        api.getPosInfoList().enqueue(object : YxzCallback<PosInfoListModel> {
            override fun onSuccess(response: YxzResponse<PosInfoListModel>) {
                if (response.successful() && response.data != null) {

                    // The inserted top-level entry has an empty id and an empty child list, so
                    // after the loop below its only child also has an empty id.
                    response.data!!.add(0, PosInfoListItemModel("", "", "不限", "不限", ArrayList()))
                    for (item in response.data!!) {
                        if (item.child != null) {
                            // Each leading child copies its parent's id, so choosing it posts the
                            // parent's id. A null child list gets no leading child.
                            item.child!!.add(0, PosInfoListItemChildModel(item.id, item.id, "不限", item.remark))
                        }
                    }
                    updateUi(response.data!!)
                } else {
                    xUtils.showToast("获取数据失败，请稍后再试")
                    dismiss()
                }
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("获取数据失败，请稍后再试")
                dismiss()
            }
        })
    }

    private fun updateUi(data: PosInfoListModel) {
        // The grid starts with the children of the inserted first entry, which after initData is a
        // single child with an empty id.
        val rightData = data[0].child
        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).adapter = object : CommonAdapter<PosInfoListItemChildModel>(context, R.layout.yxz_ppw_text_item, rightData) {
            override fun convert(holder: ViewHolder?, item: PosInfoListItemChildModel?, position: Int) {
                holder?.setText(R.id.text, item?.name)
                // Sends the chosen child's id on the channel named observerName, then closes the
                // popup.
                holder?.setOnClickListener(R.id.text) { view: View? ->
                    YxzDataBus.with(observerName)
                            .postStickyData(item?.id!!)
                    dismiss()
                }
            }
        }
        findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter = object : CommonAdapter<PosInfoListItemModel>(context, R.layout.yxz_ppw_text_item, data) {
            override fun convert(holder: ViewHolder?, itemData: PosInfoListItemModel?, p2: Int) {
                holder?.setText(R.id.text, itemData?.name)
                // Styling is set on every bind, so a recycled row gets the correct color and
                // background for its new position.
                if (leftSelect == p2) {
                    holder?.setTextColor(R.id.text, resources.getColor(R.color.main_text_dark_color))
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_theme_color_8dp)
                } else {
                    holder?.setTextColor(R.id.text, resources.getColor(R.color.grey_color666))
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_radius_color_fafaf7_8dp)
                }
                holder?.setOnClickListener(R.id.text) {
                    // Each tap builds a new adapter over the tapped row's own child list, so the
                    // grid shows that row's children, including the leading entry.
                    findViewById<RecyclerView>(R.id.yxz_ppw_right_recycler).adapter = object : CommonAdapter<PosInfoListItemChildModel>(context, R.layout.yxz_ppw_text_item, itemData!!.child) {
                        override fun convert(holder: ViewHolder?, dataChildItem: PosInfoListItemChildModel?, p2: Int) {
                            holder?.setText(R.id.text, dataChildItem?.name)
                            holder?.setOnClickListener(R.id.text) { view: View? ->
                                YxzDataBus.with(observerName)
                                        .postStickyData(dataChildItem?.id!!)
                                dismiss()
                            }
                        }

                    }
                    // The old row is refreshed before leftSelect changes, so it rebinds without
                    // the highlight; the new row is refreshed afterward, so it rebinds with it.
                    // Tapping the row that is already selected refreshes it twice, with no visible
                    // change.
                    findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter?.notifyItemChanged(leftSelect)
                    leftSelect = p2
                    findViewById<RecyclerView>(R.id.yxz_ppw_left_recycler).adapter?.notifyItemChanged(leftSelect)
                }
            }
        }
    }
}
