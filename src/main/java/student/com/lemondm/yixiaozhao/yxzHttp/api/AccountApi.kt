/*
 * Declares the account endpoints as annotated interface methods, each returning a YxzCall typed to
 * its response model. Login, the SMS request and the code check take explicit values. The
 * user-info and delivery-count calls take their path from AccountManager.getIdentity() by default.
 * In getUserInfo only the exact value "appstudent" selects the student sub-path; any other value,
 * empty included, selects the teacher one.
 */
package student.com.lemondm.yixiaozhao.yxzHttp.api

import com.student.yxzjob.library.restful.YxzCall

import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.POST
import org.devio.hi.library.restful.annotation.Path

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.CheckRegisterCodeModel
import student.com.lemondm.yixiaozhao.yxzModel.DeliveryCountInfo
import student.com.lemondm.yixiaozhao.yxzModel.UserInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.UserLoginModel

interface AccountApi {
    /**
     * Login is the only shown endpoint with isRSA = true, and identity has no default here, so the
     * caller chooses the path segment.
     */
    @POST(formPost = false, isRSA = true, value = "api/{identity}/common/mobileLogin")
    fun login(@Path("identity") identity: String, @Filed("mobile") mobile: String, @Filed("password") password: String, @Filed("jpushId") jpushId: String): YxzCall<UserLoginModel?>

    /**
     * mobile is nullable here but not in checkRegisterCode, and the response is read as a plain
     * nullable String.
     */
    @POST(formPost = false, value = "api/appstudent/common/sendRegSms")
    fun sendRegSms(@Filed("mobile") mobile: String?): YxzCall<String?>

    @POST(formPost = false, value = "api/appstudent/common/checkRegisterCode")
    fun checkRegisterCode(@Filed("mobile") mobile: String, @Filed("code") code: String): YxzCall<CheckRegisterCodeModel?>

    // The default path depends on whether the current account is a student or a teacher
    @GET("api/{getUserInfo}")
    fun getUserInfo(@Path(value = "getUserInfo") getUserInfo: String = if (AccountManager.getIdentity() == "appstudent") "appstudent/user/getStuInfo" else "appteacher/user/getTeacherInfo"): YxzCall<UserInfoModel?>

    /**
     * Default arguments are evaluated on each call, so the identity is read from AccountManager
     * when the call is made, not when the interface is created.
     */
    @GET("api/{identity}/user/getDeliveryCountInfo")
    fun getDeliveryCountInfo(@Path(value = "identity") identity: String = AccountManager.getIdentity()): YxzCall<DeliveryCountInfo?>
}
