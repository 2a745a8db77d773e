/*
 * Runs the first registration step: it collects phone, SMS code and password, and requires the
 * agreement checkbox before going further. The SMS button calls sendRegSms and stays unclickable
 * from the tap until the request fails or the 60-second countDownTimer finishes. Next checks the
 * inputs in a fixed order, then calls checkRegisterCode. Only when the server confirms the code
 * does it publish a RegisterModel as sticky data on the YxzDataBus channel "RegisterStep1". The
 * fragment does not move to another step itself. The timer is cancelled in onDestroy.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.register

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.AccountApi
import student.com.lemondm.yixiaozhao.yxzModel.CheckRegisterCodeModel
import student.com.lemondm.yixiaozhao.yxzModel.RegisterModel

/**
 * register step1
 */
class RegisterStep1Fragment : YxzBaseFragment() {

    companion object {
        fun newInstance(): RegisterStep1Fragment {
            val bundle = Bundle()
            val fragment = RegisterStep1Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register_step1
    }

    /**
     * The agreement flag starts false, so Next is refused until mCheck has been tapped an odd
     * number of times. Each tap flips it and swaps the checked/unchecked image.
     */
    var isCheck = false;

    /**
     * 是否显示密码（默认不显示）
     */
    var isLookPassword = false

    /**
     * With a 1000 ms interval, 60000 ms gives roughly one tick per second. onTick divides the
     * remaining ms by 1000 with integer division, so 59400 ms shows as "59s".
     */
    val totalTime = 60000L

    /**
     * The timer is built with the fragment and only started after a successful send. Each tick
     * looks the view up again through getView(), and the safe calls make ticks a no-op once the
     * view is gone.
     */
    val countDownTimer = object : CountDownTimer(totalTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            getView()?.findViewById<TextView>(R.id.register_step1_get_sms_code)?.setText("${millisUntilFinished / 1000}s")
        }

        // onFinish is the only place a successful send makes the button clickable again. It also
        // restores the blue color and the "send again" text.
        override fun onFinish() {
            getView()?.findViewById<TextView>(R.id.register_step1_get_sms_code)?.run {
                setTextColor(this@RegisterStep1Fragment.resources.getColor(R.color.color_2872e4))
                text = getString(R.string.send_sms_code_again)
                isClickable = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //用户协议
        view.findViewById<TextView>(R.id.mAgreement).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        //隐私政策
        view.findViewById<TextView>(R.id.mPrivate).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("type", 9)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.mCheck).setOnClickListener {
            isCheck = !isCheck;
            if (isCheck) {
                view.findViewById<ImageView>(R.id.mCheck).setImageResource(R.drawable.checked)
            } else {
                view.findViewById<ImageView>(R.id.mCheck).setImageResource(R.drawable.choose_no)
            }
        }
        view.findViewById<IconFontTextView>(R.id.register_step1_eye).setOnClickListener {
            isLookPassword = !isLookPassword
            if (isLookPassword) {
                view.findViewById<IconFontTextView>(R.id.register_step1_eye).setText(getString(R.string.eye_open))
                view.findViewById<EditText>(R.id.register_step1_password_et).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                view.findViewById<IconFontTextView>(R.id.register_step1_eye).setText(getString(R.string.eye_close))
                view.findViewById<EditText>(R.id.register_step1_password_et).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // A new transformation method is set when visibility is toggled, so the cursor is
            // placed again afterward, at the length of the trimmed text.
            view.findViewById<EditText>(R.id.register_step1_password_et).setSelection(view.findViewById<EditText>(R.id.register_step1_password_et).text.toString().trim().length)
        }

        //获取验证码
        view.findViewById<TextView>(R.id.register_step1_get_sms_code).setOnClickListener {
            val phoneNumber = view.findViewById<EditText>(R.id.register_step1_phone_number_et).text.toString().trim()
            if (TextUtils.isEmpty(phoneNumber)) {
                xUtils.showToast(getString(R.string.phone_number_not_null))
                return@setOnClickListener
            }

            //点击发送验证码时重置状态
            view.findViewById<TextView>(R.id.register_step1_get_sms_code).run {
                // The button is disabled before the request is sent, so repeated taps cannot send
                // several SMS requests while one is pending.
                isClickable = false
            }
            ApiFactory.create(AccountApi::class.java).sendRegSms(phoneNumber).enqueue(object : YxzCallback<String> {
                override fun onSuccess(response: YxzResponse<String>) {
                    // On success the button turns grey and the countdown starts. It stays
                    // unclickable, because only onFinish re-enables it.
                    if (response.successful()) {
                        xUtils.showToast("发送成功")
                        view.findViewById<TextView>(R.id.register_step1_get_sms_code).run {
                            setTextColor(this@RegisterStep1Fragment.resources.getColor(R.color.grey_color999))
                        }
                        countDownTimer.start()
                    } else {
                        // On a server-side failure, the server message is shown and the button
                        // becomes tappable again at once, with no countdown.
                        xUtils.showToast("发送失败:" + response.message)
                        view.findViewById<TextView>(R.id.register_step1_get_sms_code).run {
                            isClickable = true
                        }
                    }
                }

                // Transport failures get the same treatment: the button is re-enabled so the user
                // can retry.
                override fun onFailed(throwable: Throwable) {
                    xUtils.showToast("发送失败:" + throwable.message)
                    view.findViewById<TextView>(R.id.register_step1_get_sms_code).run {
                        isClickable = true
                    }
                }
            })
        }

        view.findViewById<MaterialButton>(R.id.register_step1_next).setOnClickListener {
            // Checks run in this order: agreement, phone, SMS code, empty password, then length.
            // The first failure shows its toast and stops.
            if(!isCheck){
                xUtils.showToast("请阅读并同意用户协议及隐私政策")
                return@setOnClickListener
            }
            val phoneNumber = view.findViewById<EditText>(R.id.register_step1_phone_number_et).text.toString().trim()
            if (TextUtils.isEmpty(phoneNumber)) {
                xUtils.showToast(getString(R.string.phone_number_not_null))
                return@setOnClickListener
            }

            val smsCode = view.findViewById<EditText>(R.id.register_step1_sms_code_et).text.toString().trim()
            if (TextUtils.isEmpty(smsCode)) {
                xUtils.showToast(getString(R.string.sms_code_not_null))
                return@setOnClickListener
            }

            val password = view.findViewById<EditText>(R.id.register_step1_password_et).text.toString().trim()
            if (TextUtils.isEmpty(password)) {
                xUtils.showToast(getString(R.string.password_not_null))
                return@setOnClickListener
            }
            // Length is measured after trimming and must be 8 to 20 inclusive. For example, 7
            // characters are rejected, 20 are accepted and 21 are rejected.
            if (password.length < 8) {
                xUtils.showToast(getString(R.string.password_check_tips))
                return@setOnClickListener
            }
            if (password.length > 20) {
                xUtils.showToast(getString(R.string.password_check_tips2))
                return@setOnClickListener
            }
            // The code is verified on the server before anything is published, and the phone and
            // code are sent exactly as entered.
            ApiFactory.create(AccountApi::class.java).checkRegisterCode(phoneNumber, smsCode).enqueue(object : YxzCallback<CheckRegisterCodeModel> {
                override fun onSuccess(response: YxzResponse<CheckRegisterCodeModel>) {
                    // Every condition must hold: a successful response, non-null data, and
                    // whetherCorrect equal to true. A missing or null whetherCorrect is treated as
                    // a wrong code.
                    if (response.successful() && response.data != null && response.data?.whetherCorrect != null && response.data?.whetherCorrect!!) {
                        // This is the only output of the step. The captured phone, password and
                        // code are bundled into a RegisterModel and set as sticky data for
                        // whatever observes "RegisterStep1".
                        YxzDataBus.with("RegisterStep1").setStickyData(RegisterModel(phoneNumber = phoneNumber, password = password, smsCode = smsCode))
                    } else {
                        xUtils.showToast(response.message!!)
                    }
                }

                // A transport failure only shows a toast, and the user can press Next again.
                override fun onFailed(throwable: Throwable) {
                    xUtils.showToast("操作失败:" + throwable.message)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled here so it stops ticking once the fragment is destroyed.
        countDownTimer.cancel()
    }
}
