/*
 * Declares home-screen endpoints for the banner list, the newest live item and a paged list of
 * reward positions. The first two build their path from AccountManager.getIdentity() by default,
 * while the reward list always uses the appstudent path.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult

interface HomeApi {
    /**
     * Both the list and each of its items are nullable, so callers must handle a missing body as
     * well as null entries.
     */
    @GET("api/{identity}/index/getBannerList")
    fun queryHomeBanner(@Path(value = "identity") identity: String = AccountManager.getIdentity()): YxzCall<List<BannerListItem?>?>

    @GET("api/{identity}/company/getLiveNewestOne")
    fun getLiveVideoData(@Path(value = "identity") identity: String = AccountManager.getIdentity()): YxzCall<HomeLiveData?>

    /**
     * pageNum must be passed, while pageSize defaults to "10".
     */
    @GET("api/appstudent/index/getMoneyRewardPositionList")
    fun getMoneyRewardPositionList(@Filed("pageNum") pageNum: String, @Filed("pageSize") pageSize: String = "10"): YxzCall<MoneyPositionResult?>
}
