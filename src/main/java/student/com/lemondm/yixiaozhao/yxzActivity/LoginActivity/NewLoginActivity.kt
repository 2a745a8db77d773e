/*
 * Login screen that signs a user in as either a student or a teacher. onCreate first clears any
 * current session through AccountManager and then wires the clickable views. The isStudent flag is
 * set by the two identity tabs or by a registration result, and it chooses both the role string
 * sent to AccountApi.login and which success branch runs. Submitting needs the agreement checkbox
 * ticked and a non-empty trimmed account and password before the request is queued. On success the
 * session is stored, RESULT_OK is set and the screen finishes.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.xUtils

import student.com.lemondm.yixiaozhao.Activity.Other.BubbleActivity
import student.com.lemondm.yixiaozhao.Activity.Other.ExamineActivity
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity
import student.com.lemondm.yixiaozhao.Activity.User.ForgetPwdActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.PrefUtils
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.AccountApi
import student.com.lemondm.yixiaozhao.yxzModel.UserLoginModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class NewLoginActivity : YxzBaseActivity() {

    /**
     * Agreement checkbox state. It starts unchecked, so login is refused until the user taps
     * mCheck at least once.
     */
    private var isCheckRule = false
    /**
     * Selected role. It defaults to student, so a login sent without touching the tabs uses
     * "appstudent".
     */
    private var isStudent = true

    /**
     * Request code for the registration screen, so onActivityResult can tell its result apart.
     */
    private val REQUEST_CODE_REGISTRATION = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)

        // Runs on every creation, so opening this screen always ends any existing session before a
        // new login is attempted.
        logOut()

        findViewById<TextView>(R.id.login_forget_password).setOnClickListener {
            val intent = Intent(this, ForgetPwdActivity::class.java)
            intent.putExtra("type", "1")
            startActivity(intent)
        }

        findViewById<MaterialButton>(R.id.login_submit).setOnClickListener {
            // The soft keyboard is hidden first, even when the checks below stop the login.
            // peekDecorView is checked for null before its window token is read.
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (window.peekDecorView() != null) {
                manager.hideSoftInputFromWindow(
                    window.peekDecorView().windowToken,
                    0
                )
            }
            // With the box unticked, only a toast is shown and neither input field is read.
            if (!isCheckRule) {
                xUtils.showToast("请阅读并同意用户协议及隐私政策")
                return@setOnClickListener
            }
            goLogin()
        }

        // The tab clicks set the flag themselves because changeIdentity only restyles the tabs and
        // never touches isStudent.
        findViewById<TextView>(R.id.login_check_student).setOnClickListener {
            isStudent = true
            changeIdentity(true)
        }

        findViewById<TextView>(R.id.login_check_teacher).setOnClickListener {
            isStudent = false
            changeIdentity(false)
        }

        findViewById<TextView>(R.id.login_no_account_go_register).setOnClickListener {
            // Started with REQUEST_CODE_REGISTRATION so that its result comes back through
            // onActivityResult and can prefill this form.
            YxzRoute.startActivity(
                this,
                Bundle(),
                YxzRoute.Destination.REGISTER,
                REQUEST_CODE_REGISTRATION
            )
        }
        // The text is replaced with a styled version, so any text set in the layout for this view
        // is not shown.
        findViewById<TextView>(R.id.login_no_account_go_register).text = paintRegistText()

        findViewById<ImageView>(R.id.mCheck).setOnClickListener {
            // The icon is set from the new flag value on every tap, so the image always matches
            // isCheckRule.
            isCheckRule = !isCheckRule
            if (isCheckRule) {
                findViewById<ImageView>(R.id.mCheck).setImageResource(R.drawable.checked)
            } else {
                findViewById<ImageView>(R.id.mCheck).setImageResource(R.drawable.choose_no)
            }
        }

        // The agreement and privacy links open the same WebViewActivity and differ only in the
        // integer "type" extra, 1 or 9.
        findViewById<TextView>(R.id.mAgreement).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.mPrivate).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("type", 9)
            startActivity(intent)
        }
    }

    /**
     * 退出登录
     */
    private fun logOut() {
        AccountManager.logOut()
    }

    /**
     * Joins a fixed prompt with "去注册", which is coloured across its whole length by a
     * ForegroundColorSpan, so only the register part stands out.
     */
    private fun paintRegistText(): CharSequence {
        val registText = "去注册"
        val registSpan = SpannableString(registText)
        registSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#2872E4")),
            0,
            registSpan.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder().append("没有账号？").append(registSpan)
    }

    private fun goLogin() {
        // Both fields are trimmed, so whitespace-only input counts as empty. The account is
        // checked before the password, so at most one toast appears per tap.
        val account = findViewById<EditText>(R.id.login_account_edit).text.toString().trim()
        if (TextUtils.isEmpty(account)) {
            val tips = getString(R.string.input_your_phone_number_plase)
            xUtils.showToast(tips)
            return
        }
        val password = findViewById<EditText>(R.id.login_password_edit).text.toString().trim()
        if (TextUtils.isEmpty(password)) {
            val tips = getString(R.string.input_your_password_plase)
            xUtils.showToast(tips)
            return
        }
        // The role string is read from isStudent when the request is sent. The outcome arrives
        // later in onSuccess or onFailed.
        ApiFactory.create(AccountApi::class.java)
            .login(if (isStudent) "appstudent" else "appteacher", account, password, "123")
            .enqueue(object : YxzCallback<UserLoginModel> {
                override fun onSuccess(response: YxzResponse<UserLoginModel>) {
                    // A login counts only when the response reports success and carries data.
                    // Otherwise the server message is appended to the failure toast.
                    if (response.successful() && response.data != null) {
                        if (isStudent) {
                            // The session is stored before the intro check and before finish().
                            // The screen still finishes after starting the intro, so the caller
                            // receives RESULT_OK either way.
                            AccountManager.loginSuccess(response.data!!)
                            // the three-picture intro, once after the first login; it ends on the main screen
                            if (PrefUtils.getBoolean(this@NewLoginActivity, "isFirstLogin", true))
                                startActivity(Intent(this@NewLoginActivity, BubbleActivity::class.java))
                            val tips = getString(R.string.login_success)
                            xUtils.showToast(tips)
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        } else {
                            // A teacher whose status is 2 goes to ExamineActivity without storing
                            // the session, setting a result or finishing, so this screen stays
                            // beneath it.
                            if (response.data?.status == 2) {
                                startActivity(
                                    Intent(
                                        this@NewLoginActivity,
                                        ExamineActivity::class.java
                                    )
                                )
                            } else {
                                // Any other teacher status is treated like a student login, except
                                // that the intro check is skipped.
                                AccountManager.loginSuccess(response.data!!)
                                val tips = getString(R.string.login_success)
                                xUtils.showToast(tips)
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                            }
                        }
                    } else {
                        // A rejected response shows the failure text, then " : ", then the server
                        // message.
                        val tips = getString(R.string.login_failed) + " : " + response.message
                        xUtils.showToast(tips)
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    // Transport or parsing failures append the throwable message directly, with no
                    // separator.
                    val tips = getString(R.string.login_failed) + throwable.message
                    xUtils.showToast(tips)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries an Intent is used. For example, leaving registration with
        // RESULT_CANCELED changes nothing on this screen.
        val dataReliable = resultCode == Activity.RESULT_OK && data != null
        when (requestCode) {
            REQUEST_CODE_REGISTRATION -> {
                if (!dataReliable) {
                    return
                }
                val username = data!!.getStringExtra("username")
                val password = data.getStringExtra("password")
                val identity = data.getStringExtra("identity")

                // The account field is overwritten only when a username came back; otherwise
                // whatever the user typed is kept.
                if (!TextUtils.isEmpty(username)) {
                    findViewById<EditText>(R.id.login_account_edit).setText(username)
                }

                // These are the same role strings goLogin sends. Any other or missing identity
                // leaves the current tab and flag as they are.
                if (identity == "appstudent") {
                    isStudent = true
                    changeIdentity(true)
                } else if (identity == "appteacher") {
                    isStudent = false
                    changeIdentity(false)
                }
            }
        }
    }

    /**
     * The parameter shadows the field and is used only for styling. The selected tab gets the
     * themed background, dark text and 14sp bold; the other gets a white background, color_4b text
     * and 12sp regular.
     */
    private fun changeIdentity(isStudent: Boolean) {
        if (isStudent) {
            findViewById<TextView>(R.id.login_check_student).setBackgroundResource(R.drawable.yxz_radius_theme_color_20dp)
            findViewById<TextView>(R.id.login_check_student).setTextColor(resources.getColor(R.color.main_text_dark_color))
            findViewById<TextView>(R.id.login_check_student).textSize = 14f
            findViewById<TextView>(R.id.login_check_student).typeface = Typeface.DEFAULT_BOLD

            findViewById<TextView>(R.id.login_check_teacher).setBackgroundResource(R.drawable.yxz_white_bg_color)
            findViewById<TextView>(R.id.login_check_teacher).setTextColor(resources.getColor(R.color.color_4b))
            findViewById<TextView>(R.id.login_check_teacher).textSize = 12f
            findViewById<TextView>(R.id.login_check_teacher).typeface = Typeface.DEFAULT
        } else {
            findViewById<TextView>(R.id.login_check_teacher).setBackgroundResource(R.drawable.yxz_radius_theme_color_20dp)
            findViewById<TextView>(R.id.login_check_teacher).setTextColor(resources.getColor(R.color.main_text_dark_color))
            findViewById<TextView>(R.id.login_check_teacher).textSize = 14f
            findViewById<TextView>(R.id.login_check_teacher).typeface = Typeface.DEFAULT_BOLD

            findViewById<TextView>(R.id.login_check_student).setBackgroundResource(R.drawable.yxz_white_bg_color)
            findViewById<TextView>(R.id.login_check_student).setTextColor(resources.getColor(R.color.color_4b))
            findViewById<TextView>(R.id.login_check_student).textSize = 12f
            findViewById<TextView>(R.id.login_check_student).typeface = Typeface.DEFAULT
        }
    }
}
