/*
 * Offers a fixed list of four education levels. Tapping one posts that SchoolItemModel as sticky
 * data under "selectEdu" and finishes the host activity, so the calling screen reads the choice
 * from the bus.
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
 * desc    : 学历筛选
 * </pre>
 */
class EduSelectFragment :YxzBaseFragment(){
    private val data=mutableListOf<SchoolItemModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_no_refresh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These four entries are appended to the field list each time the view is created. The
        // adapter shows each entry's name.
        data.add(SchoolItemModel("2","专科"))
        data.add(SchoolItemModel("3","本科"))
        data.add(SchoolItemModel("4","硕士"))
        data.add(SchoolItemModel("5","博士"))

        requireView().findViewById<RecyclerView>(R.id.mRecycler).layoutManager= LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecycler).adapter=object : CommonAdapter<SchoolItemModel>(context, R.layout.select_type_fragment_item, data){
            override fun convert(holder: ViewHolder?, model: SchoolItemModel?, position: Int) {
                holder?.setText(R.id.type_select_item_text, model?.name)
                holder?.setOnClickListener(R.id.type_select_item_ll){
                    // Sticky data keeps the choice available after activity?.finish() closes this
                    // screen.
                    YxzDataBus.with<SchoolItemModel>("selectEdu").setStickyData(model!!)
                    activity?.finish()
                }
            }
        }
    }
}
