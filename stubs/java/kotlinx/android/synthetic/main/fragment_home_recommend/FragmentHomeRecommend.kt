// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_home_recommend that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_home_recommend

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import student.com.lemondm.yixiaozhao.R

val Fragment.recyclerview: CeilingRecyclerView get() = requireView().findViewById(R.id.recyclerview)
val Fragment.rl_root: RelativeLayout get() = requireView().findViewById(R.id.rl_root)
val Fragment.home_fragment_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.home_fragment_refresh)
val Fragment.img_super_activity: View get() = requireView().findViewById(R.id.img_super_activity)
