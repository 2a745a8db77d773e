/*
 * Runs the second registration step, where the user picks an identity (student or teacher) and a
 * sex, and sees a default avatar for the pair they chose. A RegisterModel arrives as sticky data
 * under "sendRegisterStep2". It is set to "appstudent" and sex 2 before the click listeners are
 * wired to it. Every listener changes the same model instance, restyles its pair of buttons and
 * refreshes the avatar. The next button hands that same instance on under a different sticky key,
 * "RegisterStep2".
 */
package student.com.lemondm.yixiaozhao.yxzFragment.register

import android.os.Bundle
import android.view.View
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.loadCircle
import com.student.yxzjob.library.util.YxzDataBus
import kotlinx.android.synthetic.main.fragment_register_step2.*
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.RegisterModel

class RegisterStep2Fragment : YxzBaseFragment() {
    companion object{
        /**
         * The Bundle stays empty, so the fragment takes no arguments; its model comes only through
         * the data bus.
         */
        fun newInstance():RegisterStep2Fragment{
            val bundle=Bundle()
            val fragment=RegisterStep2Fragment()
            fragment.arguments=bundle
            return fragment
        }
    }
    /**
     * The order matters to updateHeadImg: index 0 is student with sex 1, 1 is student with sex 2,
     * 2 is teacher with sex 1 and 3 is teacher with sex 2.
     */
    val heagImg= arrayOf(
        R.drawable.yxz_student_defalut_head_boy,
        R.drawable.yxz_student_defalut_head_girl,
        R.drawable.yxz_teacher_defalut_head_boy,
        R.drawable.yxz_teacher_defalut_head_girl
    )
    override fun getLayoutId(): Int {
        return R.layout.fragment_register_step2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is sticky, so a model posted before this view exists is still delivered.
        // The defaults are written into it before init captures it in the listeners.
        YxzDataBus.with<RegisterModel>("sendRegisterStep2").observerSticky(this, true) { any ->
            val second=any
            second?.identity="appstudent"
            second?.sex=2
            init(second)
        }
    }
    /**
     * Each pair of buttons acts like a radio pair: the tapped one gets the highlighted background
     * and dark text, and its partner gets the plain background and grey text.
     */
    private fun init(registerModel:RegisterModel){
        register_step2_student.setOnClickListener {
            registerModel.identity="appstudent"
            register_step2_student.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
            register_step2_teacher.setBackgroundResource(R.drawable.yxz_bg_radius_color_fafaf7_8dp)
            // This runs after identity is assigned, so the avatar reflects the new choice together
            // with the current sex.
            updateHeadImg(registerModel)
            register_step2_teacher.setTextColor(resources.getColor(R.color.grey_color999))
            register_step2_student.setTextColor(resources.getColor(R.color.main_text_dark_color))
        }
        register_step2_teacher.setOnClickListener {
            registerModel.identity="appteacher"
            register_step2_teacher.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
            register_step2_student.setBackgroundResource(R.drawable.yxz_bg_radius_color_fafaf7_8dp)
            updateHeadImg(registerModel)
            register_step2_student.setTextColor(resources.getColor(R.color.grey_color999))
            register_step2_teacher.setTextColor(resources.getColor(R.color.main_text_dark_color))
        }
        register_step2_boy.setOnClickListener {
            registerModel.sex=1
            register_step2_boy.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
            register_step2_girl.setBackgroundResource(R.drawable.yxz_bg_radius_color_fafaf7_8dp)
            updateHeadImg(registerModel)
            register_step2_girl.setTextColor(resources.getColor(R.color.grey_color999))
            register_step2_boy.setTextColor(resources.getColor(R.color.main_text_dark_color))
        }
        register_step2_girl.setOnClickListener {
            registerModel.sex=2
            register_step2_girl.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
            register_step2_boy.setBackgroundResource(R.drawable.yxz_bg_radius_color_fafaf7_8dp)
            updateHeadImg(registerModel)
            register_step2_boy.setTextColor(resources.getColor(R.color.grey_color999))
            register_step2_girl.setTextColor(resources.getColor(R.color.main_text_dark_color))
        }
        register_step2_next.setOnClickListener {
            // This posts the same instance the listeners changed, so it carries every selection
            // made on this screen.
            YxzDataBus.with<RegisterModel>("RegisterStep2").setStickyData(registerModel)
        }
    }
    /**
     * Picks an index from identity and sex. For example, with the defaults (student, sex 2),
     * tapping teacher gives index 3. Any other identity or sex value leaves the current image as
     * it is.
     */
    private fun updateHeadImg(registerModel:RegisterModel){
        when(registerModel.identity.equals("appstudent")){
            true->{
                when(registerModel.sex==1){
                    true->{
                        register_step2_head.loadCircle(heagImg[0])
                    }
                    false->{
                        if(registerModel.sex==2){
                            register_step2_head.loadCircle(heagImg[1])
                        }
                    }
                }
            }
            false->{
                if(registerModel.identity.equals("appteacher")){
                    when(registerModel.sex==1){
                        true->{
                            register_step2_head.loadCircle(heagImg[2])
                        }
                        false->{
                            if(registerModel.sex==2){
                                register_step2_head.loadCircle(heagImg[3])
                            }
                        }
                    }
                }
            }
        }
    }
}
