// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_professions_detail_company_info_item2 that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_professions_detail_company_info_item2.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import student.com.lemondm.yixiaozhao.R

val View.professions_detail_item2_company_logo: ImageView get() = findViewById(R.id.professions_detail_item2_company_logo)
val View.professions_detail_item2_company_name: TextView get() = findViewById(R.id.professions_detail_item2_company_name)
val View.professions_detail_item2_company_easy_info: TextView get() = findViewById(R.id.professions_detail_item2_company_easy_info)
val View.rprofessions_detail_item2_company_recyclerview: RecyclerView get() = findViewById(R.id.rprofessions_detail_item2_company_recyclerview)
