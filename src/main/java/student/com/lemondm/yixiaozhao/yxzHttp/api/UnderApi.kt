/*
 * Declares the GET endpoints for under-preach lists; both methods return UnderListModel, so one
 * parser serves both. Page size defaults to the string "20".
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.UnderListModel

/**
 * 宣讲会---线上宣讲会 api
 */
interface UnderApi {



    /**
     * {identity} comes from AccountManager at call time unless passed; name, type and startStatus
     * default to empty strings.
     */
    @GET("api/{identity}/index/queryUnderPreachList")
    fun getOnlineUnderList(
        @Path("identity") identity:String = AccountManager.getIdentity() ,
        @Filed("pageNum") pageNum: Int,
        @Filed("name") name:String = "",
        @Filed("type") type:String = "",
        @Filed("startStatus") startStatus:String = "",
        @Filed("pageSize") pageSize:String = "20"): YxzCall<UnderListModel>

    /**
     * Uses a fixed appstudent segment; undersType and specialType are nullable, so callers may
     * pass null.
     */
    @GET("api/appstudent/index/queryUndersSpecialList")
    fun getUndersSpecialList(
        @Filed("pageNum") pageNum: Int,
        @Filed("undersType") undersType:String? = "",
        @Filed("specialType") specialType:String? = "",
        @Filed("pageSize") pageSize:String = "20"): YxzCall<UnderListModel>
}
