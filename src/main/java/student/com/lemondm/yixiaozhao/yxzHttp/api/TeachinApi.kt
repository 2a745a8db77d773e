/*
 * Declares the teach-in and live-room GET endpoints as annotated interface methods; each call
 * returns a YxzCall typed to the model its response is parsed into. @Path fills the {identity} URL
 * segment, by default from AccountManager.getIdentity() evaluated on every call, and @Filed sends
 * the named parameters. Page size is passed as a string, 30 for teach-ins and 20 for live rooms.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.LiveVideoListModel
import student.com.lemondm.yixiaozhao.yxzModel.LiveVideoTokenModel
import student.com.lemondm.yixiaozhao.yxzModel.TeachinListModel
import student.com.lemondm.yixiaozhao.yxzModel.TeachinOfflineListModel

/**
 * 宣讲 API
 */
interface TeachinApi {

    /**
     * 线上宣讲列表接口
     */
    @GET("api/{identity}/index/getTeachinList")
    fun getOnLineTeachinList(
    @Path("identity") identity:String = AccountManager.getIdentity(),
    @Filed("pageNum") pageNum : Int,
    @Filed("status") status:String = "",
    @Filed("pageSize") pageSize:String ="30"): YxzCall<TeachinListModel>

    /**
     * Offline teach-ins use a fixed appstudent segment instead of the caller's identity, and
     * filter by teachinStatus rather than status.
     */
    @GET("api/appstudent/index/getOfflineTeachinList")
    fun getOfflineTeachinList(
        @Filed("pageNum") pageNum : Int,
        @Filed("teachinStatus") teachinStatus:String = "",
        @Filed("pageSize") pageSize:String ="30"): YxzCall<TeachinOfflineListModel>

    /**
     * 直播间列表接口
     */
    @GET("api/{identity}/company/getLiveListPage")
    fun getLiveVideoList(
             @Path("identity") identity:String = AccountManager.getIdentity(),
    @Filed("pageNum") pageNum : Int,
    @Filed("pageSize") pageSize:String = "20"): YxzCall<LiveVideoListModel>

    /**
     * 直播视频
     */

    @GET("api/thirdParty/liveBroad/getToken")
    fun getLiveVideoToken(
        @Filed("id") studioId:String): YxzCall<LiveVideoTokenModel>
}
