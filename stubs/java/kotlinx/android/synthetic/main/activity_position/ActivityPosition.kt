// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout activity_position that the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_position

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import student.com.lemondm.yixiaozhao.R

val Activity.activity_position_back: View get() = findViewById(R.id.activity_position_back)
val Activity.activity_position_cancel: View get() = findViewById(R.id.activity_position_cancel)
val Activity.activity_position_submit: View get() = findViewById(R.id.activity_position_submit)
val Activity.activity_position_recyclerview1: RecyclerView get() = findViewById(R.id.activity_position_recyclerview1)
val Activity.activity_position_search_rl: RecyclerView get() = findViewById(R.id.activity_position_search_rl)
val Activity.activity_position_recyclerview2: RecyclerView get() = findViewById(R.id.activity_position_recyclerview2)
val Activity.activity_position_select_recyclerview: RecyclerView get() = findViewById(R.id.activity_position_select_recyclerview)
val Activity.activity_position_select_num_text: TextView get() = findViewById(R.id.activity_position_select_num_text)
val Activity.activity_position_search: TextView get() = findViewById(R.id.activity_position_search)
val Activity.activity_position_search_et: EditText get() = findViewById(R.id.activity_position_search_et)
