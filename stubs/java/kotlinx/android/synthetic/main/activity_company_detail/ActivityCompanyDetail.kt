// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout activity_company_detail that the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_company_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import student.com.lemondm.yixiaozhao.R

val Activity.company_detail_recyclerview: RecyclerView get() = findViewById(R.id.company_detail_recyclerview)
val Activity.company_refresh: SmartRefreshLayout get() = findViewById(R.id.company_refresh)
val Activity.company_detail_back: View get() = findViewById(R.id.company_detail_back)
val Activity.company_detail_share: View get() = findViewById(R.id.company_detail_share)
val Activity.company_detail_collection: TextView get() = findViewById(R.id.company_detail_collection)
