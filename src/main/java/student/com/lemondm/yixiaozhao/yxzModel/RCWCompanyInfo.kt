/*
 * Holds a company record whose fields all default to null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

data class RCWCompanyInfo(
        var id: Long? = null,
        var aab004: String? = null,
        var aab998: String? = null)
