// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_home_recommend that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_home_recommend

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import student.com.lemondm.yixiaozhao.R

val Fragment.recyclerview: RecyclerView get() = requireView().findViewById(R.id.recyclerview)
val Fragment.rl_root: View get() = requireView().findViewById(R.id.rl_root)
val Fragment.home_fragment_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.home_fragment_refresh)
val Fragment.img_super_activity: View get() = requireView().findViewById(R.id.img_super_activity)
