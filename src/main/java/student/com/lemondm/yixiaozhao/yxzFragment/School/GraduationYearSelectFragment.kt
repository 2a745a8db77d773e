/*
 * Offers a fixed list of graduation years, 2020 through 2028. Tapping one posts that
 * SchoolItemModel as sticky data under "selectGraduationYear" and finishes the host activity, so
 * the calling screen reads the chosen year from the bus.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.School

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.library.util.YxzDataBus
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

/**
 * <pre>
 * desc    : 选择毕业时间
 * </pre>
 */
class GraduationYearSelectFragment: YxzBaseFragment() {
    private val data=mutableListOf<SchoolItemModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_no_refresh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // There are nine hard-coded years. Each entry passes the same string for both constructor
        // arguments, so whichever field a receiver reads gives the year.
        data.add(SchoolItemModel("2020","2020"))
        data.add(SchoolItemModel("2021","2021"))
        data.add(SchoolItemModel("2022","2022"))
        data.add(SchoolItemModel("2023","2023"))
        data.add(SchoolItemModel("2024","2024"))
        data.add(SchoolItemModel("2025","2025"))
        data.add(SchoolItemModel("2026","2026"))
        data.add(SchoolItemModel("2027","2027"))
        data.add(SchoolItemModel("2028","2028"))

        // The list is static, so a plain LinearLayoutManager is set with no paging or refresh.
        requireView().findViewById<RecyclerView>(R.id.mRecycler).layoutManager= LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecycler).adapter=object : CommonAdapter<SchoolItemModel>(context, R.layout.select_type_fragment_item, data){
            override fun convert(holder: ViewHolder?, model: SchoolItemModel?, position: Int) {
                holder?.setText(R.id.type_select_item_text, model?.name)
                holder?.setOnClickListener(R.id.type_select_item_ll){
                    // This key is separate from "selectEdu" even though both carry
                    // SchoolItemModel, so receivers of the education and year choices do not see
                    // each other's data.
                    YxzDataBus.with<SchoolItemModel>("selectGraduationYear").setStickyData(model!!)
                    activity?.finish()
                }
            }
        }
    }
}
