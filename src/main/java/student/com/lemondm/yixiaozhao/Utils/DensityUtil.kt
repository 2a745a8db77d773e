/*
 * Converts between dp and pixels and reads screen size and density, mostly from the context's
 * resource display metrics.
 */
package student.com.lemondm.yixiaozhao.Utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object DensityUtil {
    fun dp2px(ctx: Context, dpValue: Float): Int {
        // applyDimension multiplies by density and toInt truncates, so 10dp at density 2.75 gives
        // 27.5 and then 27.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            ctx.resources.displayMetrics
        ).toInt()
    }

    fun px2Dp(ctx: Context, pxValue: Float): Float {
        val scale = ctx.resources.displayMetrics.density
        // The inverse of dp2px, without rounding: 30px at density 3.0 gives 10.0.
        return pxValue / scale
    }

    // 获取屏幕高度
    fun getScreenHeight(ctx: Context): Int {
        val metrics = ctx.resources.displayMetrics
        return metrics.heightPixels
    }
    // 获取density
    fun getDensity(ctx: Context): Float {
        return ctx.resources.displayMetrics.density
    }

    fun getScreenWidth(context: Context): Int {
        // Unlike getScreenHeight, the width comes from the default display through WindowManager,
        // not from resources.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()

        //从默认显示器中获取显示参数保存到displayMetrics对象中
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels
    }
}
