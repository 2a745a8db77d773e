/*
 * Offers two fixed administrator levels, with ids "1" and "0", in a plain list and returns the
 * tapped one through the data bus. The rows are added to data before the adapter is built over
 * that same list, so no notify call is needed. A tap posts the item on the selectSchoolLevel key
 * and finishes the hosting activity.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.School

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.library.util.YxzDataBus
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.fragment_recycler_no_refresh.*
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

class SchoolLevelSelectFragment : YxzBaseFragment() {
    override fun getLayoutId() = R.layout.fragment_recycler_no_refresh
    private val data = mutableListOf<SchoolItemModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data.add(SchoolItemModel("1", "校级管理员"))
        data.add(SchoolItemModel("0", "院级管理员"))

        mRecycler.layoutManager = LinearLayoutManager(context)
        mRecycler.adapter = object : CommonAdapter<SchoolItemModel>(context, R.layout.select_type_fragment_item, data) {
            override fun convert(holder: ViewHolder?, model: SchoolItemModel?, position: Int) {
                holder?.setText(R.id.type_select_item_text, model?.name)
                holder?.setOnClickListener(R.id.type_select_item_ll) {
                    // The model is the tapped row's item from data, so the receiver gets id "1" or
                    // "0" together with its label.
                    YxzDataBus.with<SchoolItemModel>("selectSchoolLevel").setStickyData(model!!)
                    activity?.finish()
                }
            }
        }
    }
}
