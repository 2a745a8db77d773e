/*
 * Metadata for one company file; fileSize defaults to 0 when the constructor omits it.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CompanyImagesBean(
    var id: String?,
    var realname: String?,
    var url: String?,
    var fileType: String?,
    var fileSize: Int? = 0
):Serializable
