/*
 * Declares the same three no-argument school endpoints as MySchoolRecommendApi, with identical
 * paths and return types, plus a paged position list sent by POST under a different path prefix.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.POST

import student.com.lemondm.yixiaozhao.yxzModel.AlumniDeliveryCompanyDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionListResult

interface RCWRecommendApi {
    @GET("api/appstudent/index/getAlumniDeliveryCompany")
    fun getAlumniDeliveryCompany(): YxzCall<AlumniDeliveryCompanyDataBean?>

    @GET("api/appstudent/index/getMySchoolNewestIndexTeachin")
    fun getMySchoolNewestIndexTeachin(): YxzCall<MySchoolNewestIndexTeachinDataBean?>

    @GET("api/appstudent/index/getMySchoolNewestUndersPreach")
    fun getMySchoolNewestUndersPreach(): YxzCall<MySchoolNewestUndersPreachDataBean?>

    /**
     * This is the only shown path without the api/ prefix. Paging defaults to page "1" of size
     * "10". Neither formPost nor isRSA is set here, so the annotation's own defaults apply.
     */
    @POST("fky/fsrlzy_position_list_app")
    fun fsrlzyPositionList(
            @Filed("pageNum") pageNum: String = "1",
            @Filed("pageSize") pageSize: String = "10"): YxzCall<RCWPositionListResult?>
}
