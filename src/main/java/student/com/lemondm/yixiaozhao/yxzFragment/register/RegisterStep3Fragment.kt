/*
 * Runs the third registration step: a RegisterModel arrives on the data bus key
 * "sendRegisterStep3", and updateUi shows either the student fields or the teacher fields
 * depending on the model's identity. Each row opens a selection screen through YxzRoute, and the
 * screen's result comes back on a sticky bus key, where an observer writes the id into the model
 * and the name into the row. That one model object is captured by every listener and observer, and
 * the city and position lists are kept in fields so earlier picks can be sent back as pre-checked.
 * On submit the model is validated and, only if it passes, published on "RegisterStep3".
 */
package student.com.lemondm.yixiaozhao.yxzFragment.register

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CityItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.CollegeItemModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.RegisterModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * Holds no model field of its own; the current RegisterModel exists only inside the closures that
 * updateUi registers.
 */
class RegisterStep3Fragment : YxzBaseFragment() {
    /**
     * Last confirmed city picks; it is sent to the city screen on "selectCityCheck" so earlier
     * choices show as checked.
     */
    var selectCity: MutableList<CityItemChildModel> = mutableListOf()
    /**
     * Same role as selectCity, for position picks and the "selectPositionCheck" key.
     */
    var selectPosition: MutableList<PosInfoListItemChildModel> = mutableListOf()

    /**
     * Checks fields in a fixed order, shows a toast for the first one missing and returns false;
     * as a side effect it copies the typed name and student number into the model. With a null
     * model the name check can pass, but TextUtils.isEmpty(null) is true, so it stops at the
     * school check and returns false.
     */
    private fun checkRegisterModel(registerModel: RegisterModel?): Boolean {
        // The name is read from the field register_step1_phone_number_et.
        val name: String = requireView().findViewById<EditText>(R.id.register_step1_phone_number_et).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            xUtils.showToast("请输入姓名")
            return false
        }
        registerModel?.name = name
        if (TextUtils.isEmpty(registerModel?.schoolId)) {
            xUtils.showToast("请选择学校")
            return false
        }
        // String?.equals on a null identity returns false, so a model without an identity goes to
        // the teacher branch.
        if (registerModel?.identity.equals("appstudent")) {
            // Students need college, major, student number, education and graduation year, in that
            // order.
            if (TextUtils.isEmpty(registerModel?.collegeId)) {
                xUtils.showToast("请选择学院")
                return false
            }
            if (TextUtils.isEmpty(registerModel?.majorId)) {
                xUtils.showToast("请选择专业")
                return false
            }
            val stuNumber: String =
                requireView().findViewById<EditText>(R.id.register_step1_student_number_et).text.toString().trim()
            if (TextUtils.isEmpty(stuNumber)) {
                xUtils.showToast("请输入学号")
                return false
            }
            registerModel?.stuNumber = stuNumber
            if (TextUtils.isEmpty(registerModel?.eduId)) {
                xUtils.showToast("请选择学历")
                return false
            }
            if (TextUtils.isEmpty(registerModel?.graduationYear)) {
                xUtils.showToast("请选择毕业年份")
                return false
            }
        } else {
            // Teachers need a school level; the else branch never asks for major, education or
            // year.
            if (TextUtils.isEmpty(registerModel?.schoolLevel)) {
                xUtils.showToast("请选择身份")
                return false
            }
            // Only level "0" requires a college, matching the level observer, which shows the
            // college row only for "0" and clears collegeId otherwise.
            if (registerModel?.schoolLevel?.equals("0") == true) {
                if (TextUtils.isEmpty(registerModel?.collegeId)) {
                    xUtils.showToast("请选择学院")
                    return false
                }
            }
        }

        return true
    }

    companion object {
        /**
         * Arguments are an empty Bundle; all input comes later through the data bus.
         */
        fun newInstance(): RegisterStep3Fragment {
            val bundle = Bundle()
            val fragment = RegisterStep3Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Joins four parts: the main tip, tips5, the WeChat id and a closing "。". Only tips5 and "。"
     * get the #333333 span, so the tip and the id keep the view's own text color.
     */
    fun paintWarningTips(): CharSequence {
        var tips = context?.getString(R.string.professions_detail_yxz_warning_tips)
        var tips5 = SpannableString(context?.getString(R.string.professions_detail_yxz_warning_tips5));
        var wechatId = context?.getString(R.string.professions_detail_yxz_warning_wechatid)
        var tips6 = SpannableString("。");
        //设置颜色
        tips5.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")), 0,
            tips5.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tips6.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")), 0,
            tips6.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        //四段组合在一起
        var mergeTips = SpannableStringBuilder()
            .append(tips)
            .append(tips5)
            .append(wechatId)
            .append(tips6)
        return mergeTips
    }

    /**
     * Layout inflated by the base fragment.
     */
    override fun getLayoutId() = R.layout.fragment_register_step3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<IconFontTextView>(R.id.register_step3_warning).text = paintWarningTips()
        // Every model delivered on this key reruns updateUi, which sets the row visibility and
        // rebinds every click listener to that model.
        YxzDataBus.with<RegisterModel>("sendRegisterStep3").observerSticky(viewLifecycleOwner, true, Observer {
            updateUi(it)
        })
    }

    private fun updateUi(registerModel: RegisterModel?) {
        // A null model or null identity also takes the else branch and shows the teacher layout.
        if (registerModel?.identity?.equals("appstudent") == true) {
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_teacher_identity).visibility = View.GONE
            requireView().findViewById<View>(R.id.register_step3_teacher_identity_view_line).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.register_step3_stuinfo_ll).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_college).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ll_register_step3_college_view_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_city_and_position).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_teacher_identity).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.register_step3_teacher_identity_view_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.register_step3_stuinfo_ll).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_college).visibility = View.GONE
            requireView().findViewById<View>(R.id.ll_register_step3_college_view_line).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_register_step3_city_and_position).visibility = View.GONE
        }

        //选择学校
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_school).setOnClickListener {
            val bundle = Bundle()
            // formType tells the shared TYPE_SELECT screen which list to show; each row below uses
            // its own value.
            bundle.putString("formType", "schoolSelect")
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)
        }
        // School, college and major form a chain, so picking a school clears the college and the
        // major, ids and labels, to keep stale picks from an earlier school out of the model.
        YxzDataBus.with<SchoolItemModel>("selectSchool").observerSticky(viewLifecycleOwner, true, Observer {
            registerModel?.schoolId = it.id
            requireView().findViewById<TextView>(R.id.register_step3_schoolname).text = it.name
            registerModel?.collegeId = ""
            requireView().findViewById<TextView>(R.id.register_step3_collegename).text =""
            registerModel?.majorId = ""
            requireView().findViewById<TextView>(R.id.register_step3_major).text =""
        })
        //选择学院
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_college).setOnClickListener {
            // A college list needs a school; the isEmpty check means schoolId is non-null at the
            // !! below.
            if (TextUtils.isEmpty(registerModel?.schoolId)) {
                xUtils.showToast(getString(R.string.select_school_plase))
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("formType", "collegeSelect")
            // The school id is set as sticky data before the screen starts, so the selection
            // screen can read it when it opens.
            YxzDataBus.with<String>("schoolId").setStickyData(registerModel?.schoolId!!)
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)
        }
        // Picking a college clears only the major, since the major list depends on the college.
        YxzDataBus.with<CollegeItemModel>("selectCollege").observerSticky(viewLifecycleOwner, true, Observer {
            registerModel?.collegeId = it.id
            requireView().findViewById<TextView>(R.id.register_step3_collegename).text = it.name
            registerModel?.majorId = ""
            requireView().findViewById<TextView>(R.id.register_step3_major).text =""

        })
        //选择专业
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_major).setOnClickListener {
            if (TextUtils.isEmpty(registerModel?.collegeId)) {
                xUtils.showToast(getString(R.string.select_college_plase))
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("formType", "majorSelect")
            // The college id travels under the key "departId" for the major list.
            YxzDataBus.with<String>("departId").setStickyData(registerModel?.collegeId!!)
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)
        }
        // Major, education, year and level results all arrive as SchoolItemModel; only id and name
        // are used.
        YxzDataBus.with<SchoolItemModel>("selectMajor").observerSticky(viewLifecycleOwner, true, Observer {
            registerModel?.majorId = it.id
            requireView().findViewById<TextView>(R.id.register_step3_major).text = it.name
        })
        //选择学历
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_education).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("formType", "eduSelect")
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)
        }
        YxzDataBus.with<SchoolItemModel>("selectEdu").observerSticky(viewLifecycleOwner, true, Observer {
            registerModel?.eduId = it.id
            requireView().findViewById<TextView>(R.id.register_step3_education).text = it.name
        })
        //选择毕业年份
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_year_of_graduation).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("formType", "graduationYearSelect")
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)
        }
        YxzDataBus.with<SchoolItemModel>("selectGraduationYear").observerSticky(viewLifecycleOwner, true, Observer {
            // The model keeps the item's id and the row shows its name, as for the other single
            // selections.
            registerModel?.graduationYear = it.id
            requireView().findViewById<TextView>(R.id.register_step3_year_of_graduation).text = it.name
        })
        //老师选择身份
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_teacher_identity).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("formType", "schoolLevelSelect")
            YxzRoute.startActivity(requireContext(), bundle, YxzRoute.Destination.TYPE_SELECT)

        }
        YxzDataBus.with<SchoolItemModel>("selectSchoolLevel").observerSticky(viewLifecycleOwner, true, Observer {
            registerModel?.schoolLevel = it.id
            requireView().findViewById<TextView>(R.id.register_step3_teacher_identity).text = it.name
            // For level "0" the college row is shown. For any other level, collegeId and its label
            // are cleared and the row hidden, so a college picked under "0" is not submitted with
            // another level.
            if(it.id.equals("0")){
                requireView().findViewById<LinearLayout>(R.id.ll_register_step3_college).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_register_step3_college_view_line).visibility = View.VISIBLE
            }else{
                registerModel?.collegeId = ""
                requireView().findViewById<TextView>(R.id.register_step3_collegename).text = ""
                requireView().findViewById<LinearLayout>(R.id.ll_register_step3_college).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_register_step3_college_view_line).visibility = View.GONE
            }
        })
        //选择意向城市
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_city).setOnClickListener {
            // Sends the current picks before starting the city screen so it can show them as
            // checked.
            YxzDataBus.with<MutableList<CityItemChildModel>>("selectCityCheck").postStickyData(selectCity)
            YxzRoute.startActivity(requireContext(), Bundle(), YxzRoute.Destination.SELECT_CITY)
        }
        YxzDataBus.with<MutableList<CityItemChildModel>>("selectCity").observerSticky(viewLifecycleOwner,false, Observer {
            //记录已选项
            selectCity.clear()
            selectCity.addAll(it)

            //选择的结果
            var ids:String = ""
            registerModel?.expectCityIds = ""

            var names:String = ""
            it?.forEachIndexed { index, item ->
                ids += "${item.id},"
                names += "${item.name}/"
            }
            //去掉后缀的 "," 和 "/"
            if (ids.endsWith(',')){
                ids =ids.substring(0,ids.length-1)
            }
            if (names.endsWith('/')){
                names = names.substring(0,names.length-1)
            }
            // expectCityIds holds the comma-joined id string, not a list.
            registerModel?.expectCityIds =ids
            requireView().findViewById<TextView>(R.id.register_step3_city).text = names
        })
        //选择意向职位
        requireView().findViewById<LinearLayout>(R.id.ll_register_step3_position).setOnClickListener {
            YxzDataBus.with<MutableList<PosInfoListItemChildModel>>("selectPositionCheck").postStickyData(selectPosition)
            YxzRoute.startActivity(requireContext(), Bundle(), YxzRoute.Destination.SELECT_POSITION)
        }
        // Mirrors the city observer: it replaces selectPosition and stores comma-joined ids and
        // slash-joined names.
        YxzDataBus.with<MutableList<PosInfoListItemChildModel>>("selectPosition").observerSticky(viewLifecycleOwner,false, Observer {

            //记录已选项
            selectPosition.clear()
            selectPosition.addAll(it)
            //选择的结果
            var ids:String = ""
            registerModel?.expectPositionTypeIds = ""

            var names:String = ""
            it?.forEachIndexed { index, item ->
                ids += "${item.id},"
                names += "${item.name}/"
            }
            //去掉后缀的 "," 和 "/"
            if (ids.endsWith(',')){
                ids =ids.substring(0,ids.length-1)
            }
            if (names.endsWith('/')){
                names = names.substring(0,names.length-1)
            }
            // expectPositionTypeIds gets the same comma-joined format as the city ids.
            registerModel?.expectPositionTypeIds = ids
            requireView().findViewById<TextView>(R.id.register_step3_position).text = names
        })

        //提交
        requireView().findViewById<MaterialButton>(R.id.regsiter_step3_submit).setOnClickListener {
            // checkRegisterModel runs first and shows a toast for any gap. The null check also
            // lets Kotlin treat registerModel as non-null for setStickyData, so only a model that
            // passed every check is published on "RegisterStep3".
            if (checkRegisterModel(registerModel) && registerModel != null) {
                YxzDataBus.with<RegisterModel>("RegisterStep3").setStickyData(registerModel)
            }

        }
    }

}
