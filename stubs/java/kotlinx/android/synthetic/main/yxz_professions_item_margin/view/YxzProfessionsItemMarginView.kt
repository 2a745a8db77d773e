// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_professions_item_margin that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_professions_item_margin.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import student.com.lemondm.yixiaozhao.R

val View.position_name: TextView get() = findViewById(R.id.position_name)
val View.professions_item_company_name: TextView get() = findViewById(R.id.professions_item_company_name)
val View.professions_item_company_logo: ImageView get() = findViewById(R.id.professions_item_company_logo)
val View.professions_item_hot_icon: View get() = findViewById(R.id.professions_item_hot_icon)
val View.professions_item_bg: View get() = findViewById(R.id.professions_item_bg)
val View.professions_item_redbag_icon: View get() = findViewById(R.id.professions_item_redbag_icon)
val View.professions_item_wages: TextView get() = findViewById(R.id.professions_item_wages)
val View.professions_item_education: TextView get() = findViewById(R.id.professions_item_education)
val View.professions_item_city1: TextView get() = findViewById(R.id.professions_item_city1)
val View.professions_item_city2: TextView get() = findViewById(R.id.professions_item_city2)
val View.professions_item_city3: TextView get() = findViewById(R.id.professions_item_city3)
val View.company_easy_info: TextView get() = findViewById(R.id.company_easy_info)
