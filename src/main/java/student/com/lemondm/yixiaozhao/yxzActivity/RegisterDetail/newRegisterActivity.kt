/*
 * Runs a three-step sign-up wizard. Each step's fragment is swapped into one container, and
 * data-bus channels pass a RegisterModel between the steps. Observers on "RegisterStep1" and
 * "RegisterStep2" show the next fragment, forward the model on a "send" channel and swap the step
 * image. The "RegisterStep3" observer picks a student or teacher registration by identity. That
 * path posts an RSA-encrypted credentials body, then returns the phone number, password and
 * identity to the caller as RESULT_OK before finishing.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.RegisterDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.google.gson.Gson
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadDraw
import com.student.yxzjob.library.util.AppGlobals
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils

import java.security.PublicKey

import okhttp3.MediaType
import okhttp3.RequestBody

import student.com.lemondm.yixiaozhao.Activity.Other.ExamineActivity
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.RegisterBean
import student.com.lemondm.yixiaozhao.Bean.StuRegBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.Utils.PrefUtils
import student.com.lemondm.yixiaozhao.Utils.RSAUtils
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzFragment.register.RegisterStep1Fragment
import student.com.lemondm.yixiaozhao.yxzFragment.register.RegisterStep2Fragment
import student.com.lemondm.yixiaozhao.yxzFragment.register.RegisterStep3Fragment
import student.com.lemondm.yixiaozhao.yxzModel.RegisterModel

class newRegisterActivity : YxzBaseActivity() {

    /**
     * Set in onCreate before any fragment call; instantiateItem dereferences it with !!, so it
     * must not run earlier.
     */
    private var mFragmentManager: FragmentManager?=null
    /**
     * Incremented by each step observer: 1 at start, 3 once the third fragment is shown.
     */
    private var step: Int = 1
    /**
     * The fragment currently visible in the container; instantiateItem hides it before showing or
     * adding the next one.
     */
    private var mCurFragment: Fragment?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        mFragmentManager = supportFragmentManager
        // The back icon goes through onBackPressed, so it behaves the same as the system back key.
        findViewById<IconFontTextView>(R.id.register_detail_back).setOnClickListener { this@newRegisterActivity.onBackPressed() }
        // The first fragment is shown before the observers are registered, so step 1 is on screen
        // before any step data arrives.
        initializationPage()
        initDataBus()
    }

    /**初始化fragment**/
    private fun initializationPage() {
        val  mContainer = findViewById<FrameLayout>(R.id.register_fragment)
        instantiateItem(mContainer, RegisterStep1Fragment::class.java)
    }

    private fun initDataBus() {
        // Fires when a RegisterModel is published on "RegisterStep1". It is bound to this activity
        // as lifecycle owner, so delivery follows the activity's lifecycle.
        YxzDataBus.with("RegisterStep1").observerSticky(this@newRegisterActivity, false, Observer<RegisterModel> { it ->
            val  mContainer = findViewById<FrameLayout>(R.id.register_fragment)
            instantiateItem(mContainer, RegisterStep2Fragment::class.java)
            // Republishes the same model as sticky data so the step-2 fragment can read it after
            // it is created.
            YxzDataBus.with("sendRegisterStep2").setStickyData(it)
            val step2 = findViewById<ImageView>(R.id.regsiter_step_img)
            step2.loadDraw(R.drawable.register_step2)
            // The step image and this counter are updated only after the new fragment transaction
            // is committed.
            step +=1
        })

        YxzDataBus.with("RegisterStep2").observerSticky(this@newRegisterActivity, false, Observer<RegisterModel> { it ->
            val  mContainer = findViewById<FrameLayout>(R.id.register_fragment)
            instantiateItem(mContainer, RegisterStep3Fragment::class.java)
            YxzDataBus.with("sendRegisterStep3").setStickyData(it)
            val step3 = findViewById<ImageView>(R.id.regsiter_step_img)
            step3.loadDraw(R.drawable.register_step3)
            step +=1
        })

        // The last step does not change the page; it only sends the collected model to the server.
        YxzDataBus.with("RegisterStep3").observerSticky(this@newRegisterActivity, false, Observer<RegisterModel> { it -> registerApi(it) })
    }

    /**注册**/
    private fun registerApi(registerModel: RegisterModel?) {
       // Dispatches on the exact identity string. A null model or any other identity falls through
       // to the toast, and no request is sent.
       if (registerModel?.identity=="appstudent"){
           stuRegister(registerModel)
       }else if (registerModel?.identity=="appteacher"){
           teaRegister(registerModel)
       }else{
           xUtils.showToast("当前繁忙，请稍后再试")
       }
    }

    //学生注册
    private fun stuRegister(registerModel: RegisterModel?){
        val json = HashMap<String,String>()
        // Each !! throws NullPointerException if the field is null, so the model must carry
        // smsCode, phoneNumber and password by this point.
        json["code"] = registerModel?.smsCode!!
        json["mobile"] = registerModel?.phoneNumber!!
        json["password"] = registerModel?.password!!
        val jsonString = Gson().toJson(json)
        // The RSA public key string is read from preferences under "publicKey", with "" as the
        // default when it has not been stored.
        val strPublicKey = PrefUtils.getString(AppGlobals.get(), "publicKey", "")
        var publicKey: PublicKey? = null
        try {
            publicKey = RSAUtils.getPublicKey(strPublicKey)
        } catch (e: Exception) {
            // A parse failure is only printed, and publicKey stays null for the encrypt call
            // below.
            e.printStackTrace()
        }
        val jsonEnStr = RSAUtils.encrypt(jsonString, publicKey)
        // The request body is the encrypted string, not the plain JSON built above.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonEnStr)

        val params = HashMap<String, String?>()
        // The push registration ID goes in the separate params map, not in the encrypted body.
        params["jpushId"] = JPushInterface.getRegistrationID(this@newRegisterActivity)

        NetApi.studentReg(params, requestBody, OnSuccessAndFaultSub(object :OnSuccessAndFaultListener{
            override fun onSuccess(result: String) {
                val stuRegBean = Gson().fromJson(result,StuRegBean::class.java)
                // The token is stored before the profile call, so the follow-up request is made
                // with it already set.
                AccountManager.setToken(stuRegBean.result.token)
                // Chains the second request using the user id returned by registration.
                updataStuUserInfo(registerModel,stuRegBean.result.id)
            }

            override fun onFault(errorMsg: String) {
                val netErrorBean = Gson().fromJson(errorMsg, NetErrorBean::class.java)
                xUtils.showToast(netErrorBean.message)
            }

            override fun onNetError(errorMsg: String) {
                xUtils.showToast(errorMsg)
            }
        }))
    }

    /**
     * Second student request: the profile is sent as plain JSON. Every field uses !!, so any
     * missing choice from the wizard throws here.
     */
    private fun updataStuUserInfo(registerModel: RegisterModel,userId : String?){
        val json = HashMap<String,String>()
        json["schoolId"] = registerModel.schoolId!!
        json["departId"] = registerModel.collegeId!!
        json["majorId"] = registerModel.majorId!!
        json["realname"] = registerModel.name!!
        json["studentId"] = registerModel.stuNumber!!
        json["educationBackground"] =registerModel.eduId!!
        // sex is converted with toString, not asserted, so it is always sent even if it is not a
        // String.
        json["gender"] = registerModel.sex.toString()
        json["graduationTime"] = registerModel.graduationYear!!
        json["expectCityIds"] = registerModel.expectCityIds!!
        json["expectPositionTypeIds"] = registerModel.expectPositionTypeIds!!
        json["userId"] = userId!!
        val jsonString = Gson().toJson(json)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        NetApi.saveStuInfo(requestBody, OnSuccessAndFaultSub(object :OnSuccessAndFaultListener{
            override fun onSuccess(result: String) {
                xUtils.showToast("注册成功")
                val intent = Intent()
                // The caller gets the login credentials back, for example to sign in with them.
                intent.putExtra("username",registerModel.phoneNumber)
                intent.putExtra("password",registerModel.password!!)
                intent.putExtra("identity",registerModel.identity!!)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            override fun onFault(errorMsg: String) {
                val netErrorBean = Gson().fromJson(errorMsg, NetErrorBean::class.java)

                xUtils.showToast(netErrorBean.message)
            }

            override fun onNetError(errorMsg: String) {
            }
        }))
    }

    //老师注册
    private fun teaRegister(registerModel: RegisterModel?) {
        val json = HashMap<String, String>()
        json["code"] = registerModel?.smsCode!!
        json["mobile"] = registerModel?.phoneNumber!!
        json["password"] = registerModel?.password!!
        val jsonString = Gson().toJson(json)
        val strPublicKey = PrefUtils.getString(AppGlobals.get(), "publicKey", "")
        var publicKey: PublicKey? = null
        try {
            publicKey = RSAUtils.getPublicKey(strPublicKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params = HashMap<String, String?>()
        params["name"] = registerModel?.name
        params["schoolId"] = registerModel?.schoolId
        // The teacherLeader param takes its value from schoolLevel.
        params["teacherLeader"] = registerModel?.schoolLevel
        // schoolLevel 为 "0" 时附带 collegeId
        if (registerModel?.schoolLevel== "0"){
            params["collegeId"] = registerModel?.collegeId
        }
        params["jpushId"] = JPushInterface.getRegistrationID(this@newRegisterActivity)

        val jsonEnStr = RSAUtils.encrypt(jsonString, publicKey)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonEnStr)

        NetApi.teacherReg(params, requestBody, OnSuccessAndFaultSub(object :OnSuccessAndFaultListener{
            override fun onSuccess(result: String) {
                MyLogUtils.e("reg=====","onSuccess===="+result)
               // Only result.status is read. A status of 2 also opens ExamineActivity, and this
               // activity still finishes with RESULT_OK afterwards.
               val status = Gson().fromJson(result, RegisterBean::class.java).result.status
                if (status==2){
                    startActivity(Intent(this@newRegisterActivity,ExamineActivity::class.java))
                }
                xUtils.showToast("注册成功")
                val intent = Intent()
                intent.putExtra("username",registerModel?.phoneNumber)
                intent.putExtra("password",registerModel?.password!!)
                intent.putExtra("identity",registerModel?.identity!!)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

            override fun onFault(errorMsg: String) {
                val netErrorBean = Gson().fromJson(errorMsg, NetErrorBean::class.java)
                xUtils.showToast(netErrorBean.message)
            }
            override fun onNetError(errorMsg: String) {
                xUtils.showToast(errorMsg)
            }
        }))
    }

    /**
     * Shows one page in the container, reusing an existing fragment by tag instead of creating a
     * duplicate.
     */
    fun instantiateItem(container: View, fragmentPage: Class<out Fragment>){
        val ft =  mFragmentManager!!.beginTransaction()
        // On the first call mCurFragment is null, so nothing is hidden.
        if (mCurFragment!=null)
        ft.hide(mCurFragment!!)
        // The tag joins the container id and the class name. For example, id 2131230000 with
        // RegisterStep2Fragment gives "2131230000:…RegisterStep2Fragment", so each class appears
        // at most once per container.
        val tag = container.id.toString()+":"+fragmentPage.name
        var fragment = mFragmentManager!!.findFragmentByTag(tag)
        if (fragment!=null){
            ft.show(fragment)
        }else{
            // Class.newInstance needs a public no-argument constructor on the fragment class.
            fragment = fragmentPage.newInstance()
            if (!fragment!!.isAdded){
                ft.add(container.id,fragment,tag)
            }
        }
        mCurFragment = fragment
        // commitAllowingStateLoss does not throw when called after state is saved, but that change
        // may be lost if the activity is recreated.
        ft.commitAllowingStateLoss()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears the token stored during student registration whenever this activity is destroyed,
        // including after a successful finish.
        AccountManager.setToken(null)
    }
}
