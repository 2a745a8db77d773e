// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout yxz_home_screen_item that the code uses, looked up by id.
package kotlinx.android.synthetic.main.yxz_home_screen_item.view

import android.view.View
import student.com.lemondm.yixiaozhao.R

val View.ll_intelligent_recommendation: View get() = findViewById(R.id.ll_intelligent_recommendation)
val View.ll_hot: View get() = findViewById(R.id.ll_hot)
val View.ll_new: View get() = findViewById(R.id.ll_new)
