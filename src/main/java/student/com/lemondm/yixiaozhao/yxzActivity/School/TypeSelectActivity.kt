/*
 * Hosts one selection screen whose content depends on the routed formType string. onCreate injects
 * the routing extras, wires the back button, then sets the matching title and places the matching
 * selection fragment into the content FrameLayout. The fragment tag is built from formType, so
 * instantiateItem adds nothing when a fragment with that tag already exists, for example one
 * restored by the fragment manager after the activity is recreated. An unknown or null formType
 * matches no branch, so no title is set and no fragment is added.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.School

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzFragment.School.CollegeSelectFragment
import student.com.lemondm.yixiaozhao.yxzFragment.School.EduSelectFragment
import student.com.lemondm.yixiaozhao.yxzFragment.School.GraduationYearSelectFragment
import student.com.lemondm.yixiaozhao.yxzFragment.School.MajorSelectFragment
import student.com.lemondm.yixiaozhao.yxzFragment.School.SchoolLevelSelectFragment
import student.com.lemondm.yixiaozhao.yxzFragment.School.SchoolSelectFragment
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * 通用选择
 */
class TypeSelectActivity : YxzBaseActivity() {
    /**
     * Set from the "formType" extra during the injection in onCreate; it stays null when the extra
     * is absent, and null matches no branch of the when.
     */
    @Autowired(name = "formType")
    @JvmField
    var formType: String? = null
    /**
     * Assigned in onCreate before any instantiateItem call, which dereferences it with !!.
     */
    private var mFragmentManager: FragmentManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the when below, because formType is only filled by this injection.
        YxzRoute.inject(this)
        setContentView(R.layout.activity_type_select)
        mFragmentManager = supportFragmentManager
        findViewById<IconFontTextView>(R.id.type_select_back).setOnClickListener { onBackPressed() }
        //动态加载界面
        when (formType) {
            "majorSelect" -> {
                // Each branch pairs one title string with one fragment class, so a new form type
                // needs both a string and a fragment.
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.major_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    MajorSelectFragment::class.java
                )
            }
            "eduSelect" -> {
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.edu_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    EduSelectFragment::class.java
                )
            }
            "collegeSelect" -> {
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.college_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    CollegeSelectFragment::class.java
                )
            }
            "graduationYearSelect" -> {
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.graduation_year_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    GraduationYearSelectFragment::class.java
                )
            }
            "schoolLevelSelect" -> {
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.school_level_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    SchoolLevelSelectFragment::class.java
                )
            }
            "schoolSelect" -> {
                findViewById<TextView>(R.id.type_select_title).text = getString(R.string.school_select)
                instantiateItem(
                    findViewById<FrameLayout>(R.id.type_select_fragment_content),
                    SchoolSelectFragment::class.java
                )
            }
        }
    }

    /**
     * Adds one new instance of fragmentPage into container in its own transaction, unless one
     * with the same tag is already present. It requires
     * onCreate to have set mFragmentManager first, and fragmentPage needs a public no-argument
     * constructor for newInstance.
     */
    fun instantiateItem(container: View, fragmentPage: Class<out Fragment?>) {
        var mCurTransaction: FragmentTransaction? = null
        // The tag depends only on formType: "eduSelect" gives "eduSelect_type_select_activity",
        // and a null formType gives "null_type_select_activity".
        if (mFragmentManager!!.findFragmentByTag(formType+"_type_select_activity") != null) return
        mCurTransaction = mFragmentManager!!.beginTransaction()
        // A freshly created instance is not added yet, so the isAdded check below always passes.
        val fragment = fragmentPage.newInstance()!!
        if (!fragment.isAdded) {
            // 如果fragment还没有added
            mCurTransaction?.add(container.id, fragment, formType+"_type_select_activity")
        }
        //commitAllowingStateLoss 报错不会崩溃 commit报错会崩
        if (mCurTransaction != null) {
            // The commit runs asynchronously, so the fragment is attached after this method
            // returns.
            mCurTransaction.commitAllowingStateLoss()
        }
    }
}
