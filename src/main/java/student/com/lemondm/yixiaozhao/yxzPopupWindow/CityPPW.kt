/*
 * Bottom popup that loads a two-level area list and lets the user pick one area id. onCreate
 * starts the request. On success, each area gets a "不限" child added at the front, and updateUi
 * fills a left list of areas and a right grid of the chosen area's children. Clicking a left row
 * swaps the right grid to that area's children and moves the highlight tracked in leftSelect.
 * Clicking any right cell posts that child's id on the data bus channel named observerName and
 * closes the popup; any load failure shows a toast and closes it as well.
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
import student.com.lemondm.yixiaozhao.yxzModel.CityItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.CityItemModel
import student.com.lemondm.yixiaozhao.yxzModel.CityModel

class CityPPW(context: Context, val observerName: String) : BottomPopupView(context) {
    /**
     * Index of the highlighted left row. It starts at 0 because the right grid is first filled
     * from the first area.
     */
    var leftSelect = 0
    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        ApiFactory.create(SchoolApi::class.java).getProfessionAreas().enqueue(object : YxzCallback<CityModel?> {
            override fun onSuccess(response: YxzResponse<CityModel?>) {
                // Both the success flag and a non-null body are required; otherwise the same toast
                // and dismiss follow as for a request failure.
                if (response.successful() && response.data != null) {
                    for (item in response.data!!) {
                        // The nationwide entry, matched on both id 100000 and name 全国, gets a
                        // front "不限" child with a fixed id string instead of its own id.
                        if (item.id.equals("100000") && item.name.equals(
                                "全国"
                            )
                        ) {
                            item.child?.add(0, CityItemChildModel("fuckyou", "fuckyou", "不限"))
                        } else {
                            // Every other area gets a "不限" child carrying the area's own id, so
                            // choosing it posts the whole area's id. An area with a null child
                            // list is left unchanged.
                            item.child?.add(0, CityItemChildModel(item.id, item.id, "不限"))
                        }
                    }
                    // The child lists were changed in place, so the lists shown here include the
                    // added "不限" options.
                    updateUi(response.data!!)
                } else {
                    xUtils.showToast("城市获取失败")
                    dismiss()
                }
            }

            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("城市获取失败")
                dismiss()
            }
        })
    }

    private fun updateUi(tempData: List<CityItemModel>) {
        // The right grid starts with the first area's children, matching leftSelect 0; the code
        // expects at least one area here.
        val models = tempData[0].child
        val layoutManager = LinearLayoutManager(context)
        (findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView).layoutManager =
            layoutManager
        val layoutManager1 = GridLayoutManager(context, 2)
        (findViewById<View>(R.id.yxz_ppw_right_recycler) as RecyclerView).layoutManager =
            layoutManager1
        (findViewById<View>(R.id.yxz_ppw_right_recycler) as RecyclerView).adapter =
            object : CommonAdapter<CityItemChildModel>(
                context,
                R.layout.yxz_ppw_text_item,
                models
            ) {
                override fun convert(holder: ViewHolder?, models: CityItemChildModel?, i: Int) {
                    holder?.setText(R.id.text, models?.name)
                    holder?.setOnClickListener(
                        R.id.text
                    ) { view ->
                        YxzDataBus
                            .with(observerName)
                            .postStickyData(models?.id!!)
                        dismiss()
                    }
                }
            }
        (findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView).adapter =
            object : CommonAdapter<CityItemModel?>(
                context,
                R.layout.yxz_ppw_text_item,
                tempData
            ) {
                // Each row's style is decided from leftSelect at bind time, so a highlight changes
                // only when that row is rebound through notifyItemChanged.
                override fun convert(holder: ViewHolder?, tempData: CityItemModel?, position: Int) {
                    holder?.setText(R.id.text, tempData?.name)
                    if (leftSelect == position) {
                        holder?.setTextColor(
                            R.id.text, resources.getColor(R.color.main_text_dark_color)
                        )
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_theme_color_8dp)
                    } else {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.grey_color666))
                        holder?.setBackgroundRes(
                            R.id.text,
                            R.drawable.yxz_bg_radius_color_fafaf7_8dp
                        )
                    }
                    // Clicking a left row builds a new adapter over that area's children; its
                    // cells post the id and dismiss, just like the initial grid.
                    holder?.setOnClickListener(
                        R.id.text
                    ) { view: View? ->
                        (findViewById<View>(R.id.yxz_ppw_right_recycler) as RecyclerView)
                            .adapter = object : CommonAdapter<CityItemChildModel>(
                            context,
                            R.layout.yxz_ppw_text_item,
                            tempData!!.child
                        ) {
                            override fun convert(
                                holder: ViewHolder?,
                                models: CityItemChildModel?,
                                i: Int
                            ) {
                                holder?.setText(R.id.text, models?.name)
                                holder?.setOnClickListener(
                                    R.id.text
                                ) { view ->
                                    YxzDataBus
                                        .with(observerName)
                                        .postStickyData(models?.id!!)
                                    dismiss()
                                }
                            }
                        }
                        // The previously highlighted row is rebound before leftSelect moves so
                        // that it redraws grey. For example, with leftSelect 0 and a tap on row 3,
                        // row 0 turns grey, then row 3 gets the theme background.
                        if ((findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView)
                                .adapter != null
                        )
                            (findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView)
                                .adapter!!.notifyItemChanged(leftSelect)
                        leftSelect = position
                        if ((findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView).adapter != null) {
                            (findViewById<View>(R.id.yxz_ppw_left_recycler) as RecyclerView).adapter!!
                                .notifyItemChanged(leftSelect)
                        }
                    }
                }
            }
    }

    /**
     * This layout must contain both yxz_ppw_left_recycler and yxz_ppw_right_recycler, which
     * updateUi looks up and casts to RecyclerView.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.yxz_left_list_right_2list_ppw
    }
}
