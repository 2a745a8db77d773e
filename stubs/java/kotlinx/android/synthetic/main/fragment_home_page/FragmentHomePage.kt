// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_home_page that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_home_page

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.student.yxzjob.ui.tab.top.YxzTabTopLayout
import student.com.lemondm.yixiaozhao.R

val Fragment.view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
val Fragment.img_school_logo: ImageView get() = requireView().findViewById(R.id.img_school_logo)
val Fragment.text_school_name: TextView get() = requireView().findViewById(R.id.text_school_name)
val Fragment.tab_top_layout: YxzTabTopLayout get() = requireView().findViewById(R.id.tab_top_layout)
val Fragment.search_container: View get() = requireView().findViewById(R.id.search_container)
