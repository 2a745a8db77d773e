/*
 * Declares the lookups for choosing a school, department and major, plus work areas, hot cities
 * and position types. Page numbers are Int here rather than String as in the other interfaces.
 * Page sizes differ per list: "30" for schools and departments and "20" for majors. The department
 * list passes a whole sub-path into its identity placeholder, and only the exact identity
 * "appstudent" selects the student one.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.CityModel
import student.com.lemondm.yixiaozhao.yxzModel.CollegeListModel
import student.com.lemondm.yixiaozhao.yxzModel.HotChildCiteModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolListModel

interface SchoolApi {

    /**
     * pageNum is required and has no default. name defaults to empty, and pageSize stays a String
     * even though pageNum is an Int.
     */
    @GET("api/{identity}/user/schoolSelect")
    fun getSchoolList(
            @Path(value = "identity") identity: String = AccountManager.getIdentity(),
            @Filed("pageNum") pageNum: Int,
            @Filed("name") name: String = "",
            @Filed("pageSize") pageSize: String = "30"): YxzCall<SchoolListModel?>

    // The default path depends on whether the current account is a student or a teacher
    @GET("api/{identity}")
    fun getCollegeList(
            @Path(value = "identity") identity: String =
                    if (AccountManager.getIdentity() == "appstudent")
                        "appstudent/user/departSelect" else "appteacher/user/departSelect",
            @Filed("pageNum") pageNum: Int,
            @Filed("schoolId") schoolId: String = "",
            @Filed("name") name: String = "",
            @Filed("pageSize") pageSize: String = "30"): YxzCall<CollegeListModel?>

    /**
     * The path is fixed to appstudent whatever AccountManager's identity is. The result is read
     * into SchoolListModel, the same type as getSchoolList.
     */
    @GET("api/appstudent/user/majorSelect")
    fun getMajorList(
            @Filed("pageNum") pageNum: Int,
            @Filed("departId") departId: String = "",
            @Filed("name") name: String = "",
            @Filed("pageSize") pageSize: String = "20"): YxzCall<SchoolListModel?>

    /**
     * 获取工作地区
     */
    @GET("api/{identity}/index/getProfessionAreas")
    fun getProfessionAreas(
            @Path(value = "identity") identity: String = AccountManager.getIdentity()): YxzCall<CityModel?>

    /**
     * 获取热门城市
     */
    @GET("api/appstudent/index/getProfessionHotAreas")
    fun getProfessionHotAreas(): YxzCall<HotChildCiteModel?>

    /**
     * 获取职位类型
     */
    @GET("sys/sys-dict/getPosInfoList")
    fun getPosInfoList(): YxzCall<PosInfoListModel?>

    /**
     * This path uses an api/student prefix rather than appstudent. It returns PosInfoListModel
     * like getPosInfoList, so listed and searched position types share one type.
     */
    @GET("api/student/pos-info/searchPosInfoList")
    fun searchPosInfoList(
            @Filed("name") name: String = ""): YxzCall<PosInfoListModel?>

    /**
     * This returns CityModel like getProfessionAreas, so searched and listed areas share one type.
     * An empty cityName is sent by default.
     */
    @GET("api/appstudent/index/searchProfessionAreasCity")
    fun searchProfessionAreasCity(
            @Filed("cityName") cityName: String = ""): YxzCall<CityModel?>
}
