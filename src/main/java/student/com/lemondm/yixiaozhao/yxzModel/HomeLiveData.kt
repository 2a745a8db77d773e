/*
 * Holds one live stream's details as nullable strings, with a cover and status code; Serializable,
 * so instances can go through Java serialization.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class HomeLiveData(
    val id : String?,
    val title : String?,
    val liveAddress : String?,
    val syncSchool : String?,

    val companyId : String?,
    val companyName : String?,
    val liveCover : String?,    //视频封面

    val beginDate : String?,
    val endDate : String?,
    val status : String?     //状态码
): Serializable
