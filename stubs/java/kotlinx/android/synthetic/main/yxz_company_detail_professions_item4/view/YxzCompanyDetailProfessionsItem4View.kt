// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_company_detail_professions_item4 that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_company_detail_professions_item4.view

import android.view.View
import android.widget.TextView
import student.com.lemondm.yixiaozhao.R

val View.company_detail_item4_position_name: TextView get() = findViewById(R.id.company_detail_item4_position_name)
val View.company_detail_item4_professions_item_hot_icon: View get() = findViewById(R.id.company_detail_item4_professions_item_hot_icon)
val View.company_detail_item4_professions_item_bg: View get() = findViewById(R.id.company_detail_item4_professions_item_bg)
val View.company_detail_item4_professions_item_redbag_icon: View get() = findViewById(R.id.company_detail_item4_professions_item_redbag_icon)
val View.company_detail_item4_professions_item_wages: TextView get() = findViewById(R.id.company_detail_item4_professions_item_wages)
val View.company_detail_item4_professions_item_education: TextView get() = findViewById(R.id.company_detail_item4_professions_item_education)
val View.company_detail_item4_professions_item_city1: TextView get() = findViewById(R.id.company_detail_item4_professions_item_city1)
val View.company_detail_item4_professions_item_city2: TextView get() = findViewById(R.id.company_detail_item4_professions_item_city2)
val View.company_detail_item4_professions_item_city3: TextView get() = findViewById(R.id.company_detail_item4_professions_item_city3)
