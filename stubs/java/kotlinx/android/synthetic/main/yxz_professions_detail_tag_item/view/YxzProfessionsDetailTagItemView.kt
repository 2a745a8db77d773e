// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_professions_detail_tag_item that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_professions_detail_tag_item.view

import android.view.View
import android.widget.TextView
import student.com.lemondm.yixiaozhao.R

val View.professions_detail_tag_item: TextView get() = findViewById(R.id.professions_detail_tag_item)
