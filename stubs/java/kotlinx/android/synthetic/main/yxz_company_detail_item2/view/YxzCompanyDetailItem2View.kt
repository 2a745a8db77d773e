// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_company_detail_item2 that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_company_detail_item2.view

import android.view.View
import android.widget.TextView
import student.com.lemondm.yixiaozhao.R

val View.company_info_ll: View get() = findViewById(R.id.company_info_ll)
val View.company_info_text: TextView get() = findViewById(R.id.company_info_text)
val View.company_info_text_line: View get() = findViewById(R.id.company_info_text_line)
val View.company_profession_text: TextView get() = findViewById(R.id.company_profession_text)
val View.company_profession_text_line: View get() = findViewById(R.id.company_profession_text_line)
val View.company_profession_ll: View get() = findViewById(R.id.company_profession_ll)
