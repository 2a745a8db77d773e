/*
 * Declares the position endpoints: the full list, a search whose endpoint name the caller
 * supplies, a position's details, the recommended list and similar recommendations. The list
 * queries share one set of String filters. getProfessions and getRecommends take nullable values
 * defaulting to page "1" and size "10", while the search takes non-null values and an empty page
 * number. Identity defaults to AccountManager.getIdentity() except where the path is fixed to
 * appstudent.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetaimModel
import student.com.lemondm.yixiaozhao.yxzModel.sameTypeRecommendModel

/**
 * getProfessions and getRecommends have identical parameters and defaults and differ only in their
 * endpoint, so a filter added to one reaches the other only if it is added there too.
 */
interface ProfessionsApi {
    /**
     * 获取全部职位列表
     */
    @GET("api/{identity}/index/getProfessions")
    fun getProfessions(@Path(value = "identity") identity: String = AccountManager.getIdentity(),
                       @Filed("pageNum") pageNum: String? = "1",
                       @Filed("pageSize") pageSize: String? = "10",
                       @Filed("sort") sort: String? = "",
                       @Filed("type") type: String? = "",
                       @Filed("cityId") cityId: String? = "",
                       @Filed("name") name: String? = "",
                       @Filed("salary") salary: String? = "",
                       @Filed("educationalBackground") educationalBackground: String? = "",
                       @Filed("cityType") cityType: String? = "",
                       @Filed("typeType") typeType: String? = ""): YxzCall<ProfessionBean?>
    /**
     * url fills the last path segment and has no default, so the caller picks which appstudent
     * index endpoint receives these filters. The same filters are sent whatever endpoint is named.
     * searchValue takes the place of the name filter used by the list methods. The parameter order
     * also differs from getProfessions, so positional calls do not carry over.
     */
    @GET("api/appstudent/index/{url}")
    fun searchProfessionsList(
                    @Path(value = "url") url:String,
                    @Filed("pageNum") pageNum: String = "",
                    @Filed("pageSize") pageSize: String = "10",
                   @Filed("searchValue") searchValue: String = "",
                    @Filed("sort") sort: String = "",
                    @Filed("cityType") cityType: String = "",
                    @Filed("cityId") cityId: String = "",
                    @Filed("typeType") typeType: String = "",
                    @Filed("type") type: String = "",
                   @Filed("salary") salary: String = "",
                  @Filed("educationalBackground") educationalBackground: String = ""
                  ): YxzCall<ProfessionBean?>

    /**
     * 获取职位详情
     */
    @GET("api/{identity}/index/getProfession")
    fun getProfessionDetail(@Path(value = "identity") identity: String = AccountManager.getIdentity(),
                            @Filed("professionId") professionId: String): YxzCall<ProfessionDetaimModel?>

    /**
     * 获取精品推荐列表
     */
    @GET("api/{identity}/index/getRecommends")
    fun getRecommends(@Path(value = "identity") identity: String = AccountManager.getIdentity(),
                      @Filed("pageNum") pageNum: String? = "1",
                      @Filed("pageSize") pageSize: String? = "10",
                      @Filed("sort") sort: String? = "",
                      @Filed("type") type: String? = "",
                      @Filed("cityId") cityId: String? = "",
                      @Filed("name") name: String? = "",
                      @Filed("salary") salary: String? = "",
                      @Filed("educationalBackground") educationalBackground: String? = "",
                      @Filed("cityType") cityType: String? = "",
                      @Filed("typeType") typeType: String? = ""): YxzCall<ProfessionBean?>

    /**
     * 获取精品推荐相似栏目推荐
     */
    @GET("api/appstudent/index/getSameTypeRecommend")
    fun getSameTypeRecommend(@Filed("professionId") professionId: String): YxzCall<sameTypeRecommendModel?>
}
