/*
 * Holds login state and the cached user profile, backed by values stored through SPUtil. The flow
 * is login, then loginSuccess: login opens the login screen and registers an observer on
 * loginLiveData, and loginSuccess persists the token and role flags, notifies that observer and
 * posts a sticky "login" event. getUserProfile serves the cached profile or makes one network
 * fetch for all waiting observers. logOut clears the memory state and the stored preferences.
 */
package student.com.lemondm.yixiaozhao.yxzAccount

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.AppGlobals
import com.student.yxzjob.library.util.SPUtil
import com.student.yxzjob.library.util.YxzDataBus

import org.devio.hi.library.executor.YxzExecutor

import student.com.lemondm.yixiaozhao.Utils.PrefUtils
import student.com.lemondm.yixiaozhao.Utils.RCWUtils
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.AccountApi
import student.com.lemondm.yixiaozhao.yxzModel.UserInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.UserLoginModel

/**
 * 返回个人信息单例
 **/
object AccountManager {

    /**
     * In-memory copy of the token, filled lazily from SPUtil by getToken and cleared by logOut.
     */
    private var USER_TOKEN: String? = null

    @Volatile
    private var isFetching = false
    private var userInfo: UserInfoModel? = null

    /**
     * This is a var so login can swap in a fresh instance. Otherwise a new observer would
     * immediately receive the previous true.
     */
    private var loginLiveData = MutableLiveData<Boolean>()

    /**
     * Observers added with observeForever are kept here so they can be removed after login
     * succeeds, because nothing else unregisters them.
     */
    private val loginForeverObservers = mutableListOf<Observer<Boolean>>()

    private val profileForeverObservers = mutableListOf<Observer<UserInfoModel>>()

    private val profileLiveData = MutableLiveData<UserInfoModel>()

    fun login(context: Context? = AppGlobals.get(), observer: Observer<Boolean>) {
        if (loginLiveData.value == true) {
            loginLiveData = MutableLiveData()
        }
        // A lifecycle-aware registration is removed automatically when the owner is destroyed, so
        // it is not tracked in the list.
        if (context is LifecycleOwner) {
            loginLiveData.observe(context, observer)
        } else {
            loginLiveData.observeForever(observer)
            loginForeverObservers.add(observer)
        }
        val intent = Intent(context, NewLoginActivity::class.java)

        // 通过Application跳转
        if (context is Application) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (context == null) throw IllegalStateException("content must not be null.")
        context.startActivity(intent)
    }

    /**
     * 当登录成功后，进行回调
     */
    fun loginSuccess(data: UserLoginModel) {
        //将登录信息存入SharedPreferences
        SPUtil.putString("USER_TOKEN", data.token)
        SPUtil.putString("USER_ID", data.id)
        // The messaging account name uses strId when it is non-empty and otherwise id. For
        // example, id "42" with an empty strId gives account "yxz_formal_42" and password "42".
        var jgName = data.id
        if (!TextUtils.isEmpty(data.strId)){
            jgName = data.strId
        }
        val jAccount = "yxz_formal_$jgName"
        val jPassword = jgName
        SPUtil.putString("JMESSAGE_ACCOUNT",jAccount)
        SPUtil.putString("JMESSAGE_PASSWORD",jPassword)
        PrefUtils.setString(AppGlobals.get(),"JGNAME",jAccount)
        PrefUtils.setString(AppGlobals.get(),"JGREMARKS",jPassword)

        //1学生
        if(data.userType==1){
            // A userType of 1 means student. Any other value is stored as the teacher identity.
            SPUtil.putString("IDENTITY","appstudent")
            SPUtil.putBoolean("IS_STUDENT",true)
        }else{
            SPUtil.putString("IDENTITY","appteacher")
            SPUtil.putBoolean("IS_STUDENT",false)
        }
        // Only the value 1 sets the flag. Every other value stores false, and needInfo below
        // follows the same rule.
        if(data.changePwd==1){
            SPUtil.putBoolean("IS_CHANGE_PASSWORD",true)
        }else{
            SPUtil.putBoolean("IS_CHANGE_PASSWORD",false)
        }
        if(data.needInfo==1){
            SPUtil.putBoolean("IS_INPUT_USER_INFO",true)
        }else{
            SPUtil.putBoolean("IS_INPUT_USER_INFO",false)
        }
        USER_TOKEN = data.token
        //回调
        loginLiveData.value = true

        JmessageManager.loginJG()

        clearLoginForeverObservers()
        // Sticky, so subscribers that register later still see the last login or logOut status.
        YxzDataBus.with("LoginStatus").postStickyData("login");
    }

    private fun clearLoginForeverObservers() {
        for (observer in loginForeverObservers) {
            loginLiveData.removeObserver(observer)
        }
        loginForeverObservers.clear()
    }

    /**
     * Empty or missing tokens are reported as null, and the stored value is re-read on each call
     * while memory holds nothing.
     */
    fun getToken(): String? {
            if (TextUtils.isEmpty(USER_TOKEN)) {
                USER_TOKEN = SPUtil.getString("USER_TOKEN")
            }
            return if (TextUtils.isEmpty(USER_TOKEN)) {
                null
            } else USER_TOKEN
        }
    fun setToken(token: String?) {
            USER_TOKEN = token
        }
    /**
     * With nothing stored (for example after logOut clears preferences), the identity defaults to
     * "appstudent", so isStudent returns true.
     */
    fun getIdentity(): String =
        if (TextUtils.isEmpty(SPUtil.getString("IDENTITY"))) {
            "appstudent"
        } else {
            SPUtil.getString("IDENTITY").toString()
        }
    fun isStudent():Boolean {
            return getIdentity().equals("appstudent")
        }
    /**
     * Synchronized so that concurrent callers see a consistent isFetching. Callers arriving while
     * a request is in flight only register and then receive that request's result.
     */
    @Synchronized
    fun getUserProfile(
        lifecycleOwner: LifecycleOwner?,
        observer: Observer<UserInfoModel>,
        onlyCache: Boolean = true
    ) {
        if (lifecycleOwner == null) {
            profileLiveData.observeForever(observer)
            profileForeverObservers.add(observer)
        } else {
            profileLiveData.observe(lifecycleOwner, observer)
        }
        // onlyCache = false forces a network refresh even when a profile is cached.
        if (userInfo != null && onlyCache) {
            profileLiveData.postValue(userInfo)
            return
        }
        if (isFetching) {
            return
        }
        isFetching = true

        ApiFactory.create(AccountApi::class.java).getUserInfo()
            .enqueue(object : YxzCallback<UserInfoModel> {
                override fun onSuccess(response: YxzResponse<UserInfoModel>) {
                    // On an unsuccessful response or missing data, observers receive null, but the
                    // previously cached userInfo is kept.
                    if (response.successful() && response.data != null) {
                        userInfo = response.data
                        YxzExecutor.execute {
                        }
                        profileLiveData.value = userInfo
                    } else {
                        profileLiveData.value = null
                    }
                    isFetching = false
                    // Forever observers get exactly one result and are then dropped.
                    // Lifecycle-bound observers stay registered for later updates.
                    clearProfileForeverObservers()
                }

                override fun onFailed(throwable: Throwable) {
                    isFetching = false
                    profileLiveData.value = null
                    clearProfileForeverObservers()
                }
            })
    }


    private fun clearProfileForeverObservers() {
        for (observer in profileForeverObservers) {
            profileLiveData.removeObserver(observer)
        }
        profileForeverObservers.clear()
    }

    fun isLogin(): Boolean =
        !TextUtils.isEmpty(getToken())

    /**
     * 退出
     */
    fun logOut() {
        // Resets the RCWUtils sync flags so they start fresh for the next account.
        RCWUtils.isCompleted = false
        RCWUtils.isSync = false
        RCWUtils.isFetchSyncInfo = false
        // Clearing the cache forces the next getUserProfile call to fetch again, while observers
        // are told via a null value.
        userInfo = null
        profileLiveData.postValue(null)
        USER_TOKEN = null
        JmessageManager.logoutJg()
        // Wipes every SPUtil entry, including the token, identity and role flags written by
        // loginSuccess.
        SPUtil.clearShared()


        YxzDataBus.with("LoginStatus").postStickyData("logOut");

    }
}
