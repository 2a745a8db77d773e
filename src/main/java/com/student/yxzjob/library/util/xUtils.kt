/*
 * Turns the code strings stored for wage, education, company size, job type and board fields into
 * display labels, and shows short toasts using the global Application.
 */
package com.student.yxzjob.library.util

import android.widget.Toast

object xUtils {
    // 封装toast
    fun showToast(toast: String) {
        Toast.makeText(AppGlobals.get(), toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * 处理薪资待遇显示
     */
    fun getWages(wagesType: String?): String {
        // Null and unknown codes fall to else and get the same label as "1"; for example, "5"
        // gives "10-20k".
        return when (wagesType) {
            "1" -> return "暂无"
            "2" -> return "3-4k"
            "3" -> return "4-5k"
            "4" -> return "5-10k"
            "5" -> return "10-20k"
            "6" -> return "20-50k"
            "7" -> return "50k以上"
            else -> return "暂无"
        }
    }

    /**
     * 处理学历显示
     */
    fun getEdu(eduType: String?): String {
        // Here "1" means unrestricted, which differs from the label that null or unknown codes
        // get.
        return when (eduType) {
            "1" -> return "不限"
            "2" -> return "专科"
            "3" -> return "本科"
            "4" -> return "硕士"
            "5" -> return "博士"
            else -> return "暂无"
        }
    }

    /**
     * 处理企业规模显示
     */
    fun getCompanyScale(companyScale: String?): String? {
        return when (companyScale) {
            "1" -> return "10人以下"
            "2" -> return "10~20人"
            "3" -> return "20~50人"
            "4" -> return "50~200人"
            "5" -> return "200~1000人"
            "6" -> return "1000人以上"
            else -> return "暂无"
        }
    }

    /**
     * 处理工作性质显示
     */
    fun getNature(nature: String?): String {
        // The full-time label is the default, so "1", null and any unknown code all keep it; only
        // "2" switches to internship.
        var resNature: String = "全职"
        when (nature) {
            "1" -> {}
            "2" -> resNature = "实习"
        }
        return resNature
    }

    /**
     * 处理食宿显示
     */
    fun getBoard(board: String?): String {
        // Codes 1 to 4 each combine whether meals and lodging are provided; anything else gives
        // the none label.
        return when (board) {
            "1" -> return "无工作餐有住宿"
            "2" -> return "有工作餐有住宿"
            "3" -> return "有工作餐无住宿"
            "4" -> return "无工作餐无住宿"
            else -> return "暂无"
        }
    }

}
