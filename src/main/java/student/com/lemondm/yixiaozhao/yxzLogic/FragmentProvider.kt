/*
 * Lets logic code reach a fragment's resources, strings, activity and view; only getFragment is
 * non-null.
 */
package student.com.lemondm.yixiaozhao.yxzLogic

import android.app.Activity
import android.content.res.Resources
import android.view.View

import androidx.fragment.app.Fragment

interface FragmentProvider {
    fun getResources(): Resources?
    fun getString(resId: Int): String?
    fun getActivity(): Activity?
    fun getView(): View?
    fun getFragment(): Fragment
}
