/*
 * Shows a bottom popup listing seven fixed size ranges and highlights the row at selectIndex. The
 * list is built in code on each onCreate and starts with an entry whose id is empty. Tapping a row
 * posts a SchoolItemModel holding the row's position and the range id on the YxzDataBus channel
 * named observerName, then closes the popup.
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

import student.com.lemondm.yixiaozhao.Bean.IndustryBean.ResultBean
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

/**
 * selectIndex is the row position to highlight; null highlights no row.
 */
class ScalePPW(context: Context, val observerName: String, var selectIndex: Int? = 0) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yxz_recycler_ppw

    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        // Row order matters, because each entry's position is both compared with selectIndex and
        // posted as the first field.
        val modelist: MutableList<ResultBean> = java.util.ArrayList()
        modelist.add(ResultBean("", "不限"))
        modelist.add(ResultBean("1", "10人以下"))
        modelist.add(ResultBean("2", "10~20人"))
        modelist.add(ResultBean("3", "20~50人"))
        modelist.add(ResultBean("4", "50~200人"))
        modelist.add(ResultBean("5", "200~1000人"))
        modelist.add(ResultBean("6", "1000以上"))
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = object : CommonAdapter<ResultBean>(context, R.layout.item_profession_type, modelist) {
            override fun convert(holder: ViewHolder, resultBean: ResultBean, position: Int) {
                // The background is set on every bind, so a recycled row loses any earlier
                // highlight.
                if (selectIndex == null || selectIndex != position) {
                    holder.setBackgroundColor(R.id.mType, Color.parseColor("#ffffff"))
                } else {
                    holder.setBackgroundColor(R.id.mType, Color.parseColor("#F5E929"))
                }
                holder.setText(R.id.mType, resultBean.name)
                holder.setOnClickListener(R.id.mType) {
                    // For example, tapping the fourth row sets selectIndex to 3 and posts
                    // SchoolItemModel("3", "3"). Tapping the first row posts SchoolItemModel("0",
                    // "").
                    selectIndex = position
                    YxzDataBus.with(observerName)
                            .postStickyData(SchoolItemModel(selectIndex.toString(), resultBean.id))
                    dismiss()
                }
            }

        }
    }

}
