// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_type_select that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_type_select

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import student.com.lemondm.yixiaozhao.R

val Fragment.type_select_wargin: TextView get() = requireView().findViewById(R.id.type_select_wargin)
val Fragment.type_select_fragment_search_et: EditText get() = requireView().findViewById(R.id.type_select_fragment_search_et)
val Fragment.type_select_fragment_search: View get() = requireView().findViewById(R.id.type_select_fragment_search)
val Fragment.type_select_fragment_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.type_select_fragment_refresh)
val Fragment.type_select_recycler: RecyclerView get() = requireView().findViewById(R.id.type_select_recycler)
