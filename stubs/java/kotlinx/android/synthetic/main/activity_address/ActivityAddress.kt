// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout activity_address that the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_address

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import student.com.lemondm.yixiaozhao.R

/**
 * Each read here calls findViewById again, unlike the plugin, whose synthetic properties keep
 * views looked up once in a per-activity cache and reuse them.
 */
val Activity.activity_address_back: View get() = findViewById(R.id.activity_address_back)
val Activity.activity_address_cancel: View get() = findViewById(R.id.activity_address_cancel)
val Activity.activity_address_submit: View get() = findViewById(R.id.activity_address_submit)
val Activity.activity_address_city_recyclerview1: RecyclerView get() = findViewById(R.id.activity_address_city_recyclerview1)
val Activity.activity_address_search_rl: RecyclerView get() = findViewById(R.id.activity_address_search_rl)
val Activity.activity_address_city_recyclerview2: RecyclerView get() = findViewById(R.id.activity_address_city_recyclerview2)
val Activity.activity_address_select_recyclerview: RecyclerView get() = findViewById(R.id.activity_address_select_recyclerview)
val Activity.activity_address_hot_text: View get() = findViewById(R.id.activity_address_hot_text)
val Activity.activity_address_select_num_text: TextView get() = findViewById(R.id.activity_address_select_num_text)
val Activity.activity_address_search: TextView get() = findViewById(R.id.activity_address_search)
val Activity.activity_address_search_et: EditText get() = findViewById(R.id.activity_address_search_et)
val Activity.activity_address_local_address_ll: View get() = findViewById(R.id.activity_address_local_address_ll)
val Activity.activity_address_local_text: TextView get() = findViewById(R.id.activity_address_local_text)
