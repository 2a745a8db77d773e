/*
 * Declares company endpoints for a filtered, paged list of enterprises, a company home page, that
 * company's positions page by page, and the week's chosen companies. Every parameter, page numbers
 * included, is sent as a String. Most identity segments default to AccountManager.getIdentity().
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyListModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyProfessionsBean
import student.com.lemondm.yixiaozhao.yxzModel.WeekStarCompanyModel

interface CompanyApi {

    /**
     * The three filters default to empty strings and pageSize defaults to "10", but pageNum has no
     * default. For example, getCompanyList(pageNum = "2") sends page "2" with size "10" and no
     * filters.
     */
    @GET("api/appstudent/company/getFamousEnterprise")
    fun getCompanyList(@Filed("industry") industry: String = "", @Filed("nature") nature: String = "", @Filed("scale") scale: String = "", @Filed("pageNum") pageNum: String, @Filed("pageSize") pageSize: String = "10"): YxzCall<CompanyListModel?>

    /**
     * This is the only method here whose identity has no default, so callers must pass it.
     */
    @GET("api/{identity}/index/companyHome")
    fun getCompanyDetail(@Path(value = "identity") identity: String, @Filed("companyId") companyId: String = ""): YxzCall<CompanyDetailInfoModel?>

    /**
     * undersId is the only nullable parameter in this interface, and pageNum defaults to an empty
     * string rather than "1".
     */
    @GET("api/{identity}/index/companyHomeProfession")
    fun getCompanyProfessionsApi(
            @Path(value = "identity") identity: String = AccountManager.getIdentity(),
            @Filed("companyId") companyId: String = "",
            @Filed("pageNum") pageNum: String = "",
            @Filed("undersId") undersId: String? = "",
            @Filed("pageSize") pageSize: String = "10"): YxzCall<CompanyProfessionsBean?>

    @GET("api/{identity}/company/getWeekChoiceCompany")
    fun getWeekStarCompany(@Path(value = "identity") identity: String = AccountManager.getIdentity()): YxzCall<WeekStarCompanyModel?>
}
