// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout fragment_register_step2 that the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_register_step2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import student.com.lemondm.yixiaozhao.R

val Fragment.register_step2_student: TextView get() = requireView().findViewById(R.id.register_step2_student)
val Fragment.register_step2_teacher: TextView get() = requireView().findViewById(R.id.register_step2_teacher)
val Fragment.register_step2_boy: TextView get() = requireView().findViewById(R.id.register_step2_boy)
val Fragment.register_step2_girl: TextView get() = requireView().findViewById(R.id.register_step2_girl)
val Fragment.register_step2_next: View get() = requireView().findViewById(R.id.register_step2_next)
val Fragment.register_step2_head: ImageView get() = requireView().findViewById(R.id.register_step2_head)
