/*
 * Serializable banner record with nullable display and status fields, plus jump settings that
 * outside code can read but not assign.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class BannerListItem(
    val content: Any?,
    val id: String?,
    val imgUrl: String?,
    val isOld: String?,
    val shelf: Int?,
    val sort: Any?,
    val subTitle: Any?,
    val supportCompany: Int?,
    val title: String?,
    val type: Int?,
    val activityUrl: String?,
) : Serializable {

    /**
     * These fields are declared outside the constructor, so the data class's equals, hashCode,
     * copy and toString ignore them.
     */
    var jumpType: String? = null
        private set
    var jumpParamDTO: BannerChild? = null
        private set

    companion object {
    }

}
