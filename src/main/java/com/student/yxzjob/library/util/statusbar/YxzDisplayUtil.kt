/*
 * Converts dp to whole pixels at the app's display density, truncating; for example, 10 dp at
 * density 2.75 gives 27.
 */
package com.student.yxzjob.library.util.statusbar

import android.util.TypedValue
import com.student.yxzjob.library.util.AppGlobals

/**
 * 尺寸换算
 */
object YxzDisplayUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int {
        val metrics = AppGlobals.get()!!.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }
}
