/*
 * Bottom-sheet list of three sort options that publishes the tapped choice and then closes.
 * initData builds the list and a vertical adapter when the popup is created, and the row matching
 * selectIndex gets a yellow background. A tap stores the position in selectIndex, posts a
 * SchoolItemModel to YxzDataBus under observerName and dismisses.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.student.yxzjob.library.util.YxzDataBus
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

//当前的排序config
class SortPPW(context: Context, val observerName: String, var selectIndex: Int? = 0) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_recycler_w_ppw
    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        val list = mutableListOf<SchoolItemModel>()

        list.add(SchoolItemModel("", "不限"))
        list.add(SchoolItemModel("1", "热门"))
        list.add(SchoolItemModel("2", "最新"))

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter =
            object : CommonAdapter<SchoolItemModel>(context, R.layout.item_profession_type, list) {
                override fun convert(
                    holder: ViewHolder,
                    resultBean: SchoolItemModel,
                    position: Int
                ) {
                    // selectIndex may be null, and a null never equals a position, so in that case
                    // no row is highlighted. Both branches set the color, so a recycled row does
                    // not keep the highlight.
                    if (selectIndex == position) {
                        holder.setBackgroundColor(R.id.mType, Color.parseColor("#F5E929"))
                    } else {
                        holder.setBackgroundColor(R.id.mType, Color.parseColor("#ffffff"))
                    }//选中状态

                    holder.setText(R.id.mType, resultBean.name)

                    holder.setOnClickListener(R.id.mType) { view ->
                        selectIndex = position
                        // The posted model carries the tapped position as text first and the row's
                        // id second. For example, tapping position 1 posts ("1", "1").
                        YxzDataBus.with(observerName).postStickyData(
                            SchoolItemModel(
                                selectIndex.toString(),
                                resultBean.id
                            )
                        )
                        dismiss()
                    }
                }
            }
    }
}
