// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_recycler_no_refresh that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_recycler_no_refresh

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import student.com.lemondm.yixiaozhao.R

val Fragment.mRecycler: RecyclerView get() = requireView().findViewById(R.id.mRecycler)
