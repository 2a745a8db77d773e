/*
 * Declares school-recommendation endpoints on fixed appstudent paths with no identity segment.
 * Three of them take no arguments. The position search sends ten String filters whose defaults ask
 * for page "1" of size "10" with every filter empty.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET

import student.com.lemondm.yixiaozhao.yxzModel.AlumniDeliveryCompanyDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean

interface MySchoolRecommendApi {
    @GET("api/appstudent/index/getAlumniDeliveryCompany")
    fun getAlumniDeliveryCompany(): YxzCall<AlumniDeliveryCompanyDataBean?>

    @GET("api/appstudent/index/getMySchoolNewestIndexTeachin")
    fun getMySchoolNewestIndexTeachin(): YxzCall<MySchoolNewestIndexTeachinDataBean?>

    @GET("api/appstudent/index/getMySchoolNewestUndersPreach")
    fun getMySchoolNewestUndersPreach(): YxzCall<MySchoolNewestUndersPreachDataBean?>

    /**
     * The parameters mirror ProfessionsApi.getProfessions, but here they are non-null and the path
     * is fixed, so null filter values cannot be passed through. All ten share the type String, so
     * a positional mix-up compiles unnoticed, and named arguments avoid that.
     */
    @GET("api/appstudent/index/getMySchoolPosition")
    fun getMySchoolPosition(
            @Filed("pageNum") pageNum: String = "1",
            @Filed("pageSize") pageSize: String = "10",
            @Filed("sort") sort: String = "",
            @Filed("type") type: String = "",
            @Filed("cityId") cityId: String = "",
            @Filed("name") name: String = "",
            @Filed("salary") salary: String = "",
            @Filed("educationalBackground") educationalBackground: String = "",
            @Filed("cityType") cityType: String = "",
            @Filed("typeType") typeType: String = ""): YxzCall<ProfessionBean?>
}
