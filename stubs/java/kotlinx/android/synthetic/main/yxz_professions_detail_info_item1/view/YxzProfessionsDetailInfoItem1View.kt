// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_professions_detail_info_item1 that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_professions_detail_info_item1.view

import android.view.View
import android.widget.TextView
import student.com.lemondm.yixiaozhao.R

val View.professions_detail_item1_address: TextView get() = findViewById(R.id.professions_detail_item1_address)
val View.professions_detail_item1_desc: TextView get() = findViewById(R.id.professions_detail_item1_desc)
val View.professions_detail_item1_requirement: TextView get() = findViewById(R.id.professions_detail_item1_requirement)
val View.professions_detail_item1_warning: TextView get() = findViewById(R.id.professions_detail_item1_warning)
