/*
 * Renders the profile tab: a header with avatar, name, school and tags; three counters for
 * deliveries, pending interviews and invitations; shortcut cards; and a QR scanner entry. Control
 * enters through onViewCreated, which subscribes to two login-status bus channels and then calls
 * queryUserInfo; that asks AccountManager for the profile and hands each result to updateUi.
 * updateUi branches on login state and student role, rebinds the click listeners each time it
 * runs, and for logged-in users starts getDeliveryCountInfo, which onResume also calls. Scanning
 * goes from CheckCameraPre to CaptureActivity with request code 200, and onActivityResult routes
 * the scanned text by the marker it contains.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.google.gson.Gson
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.common.ui.view.loadCircle
import com.student.yxzjob.common.ui.view.loadCorner
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SpanText
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils

import org.json.JSONException
import org.json.JSONObject

import student.com.lemondm.yixiaozhao.Activity.Interview.InterviewActivity
import student.com.lemondm.yixiaozhao.Activity.Job.AgreementActivity
import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity
import student.com.lemondm.yixiaozhao.Activity.Personal.CollectActivity
import student.com.lemondm.yixiaozhao.Activity.Personal.SettingActivity
import student.com.lemondm.yixiaozhao.Activity.Personal.UserInfoActivity
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.MyWalletActivity
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.QrCompanyUndersSignBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.QRCode.activity.CaptureActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.Utils.qimo.MoorWebCenter
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.AccountApi
import student.com.lemondm.yixiaozhao.yxzModel.DeliveryCountInfo
import student.com.lemondm.yixiaozhao.yxzModel.UserInfoModel

/**
 * Holds no fields of its own; all screen state is rewritten from the latest UserInfoModel each
 * time updateUi runs, so repeated calls are expected and harmless.
 */
class ProfilePageFragment : YxzBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The posted string is ignored: any post on this channel only triggers a fresh profile
        // query. The observer is tied to this fragment as lifecycle owner.
        YxzDataBus.with<String>("LoginStatus").observerSticky(this, false, Observer<String> {
            queryUserInfo()
        })
        // A second channel with the same effect, so a login change announced on either one
        // refreshes the header.
        YxzDataBus.with<String>("LoginStatusUserFragment").observerSticky(this, false, Observer<String> {
            queryUserInfo()
        })
        // Queried once directly, so the screen fills in even when neither channel has posted
        // anything yet.
        queryUserInfo()
    }

    /**
     * onlyCache = false lets AccountManager go beyond its cache. The observer may receive a null
     * model, and updateUi reads every field through safe calls.
     */
    private fun queryUserInfo() {
        AccountManager.getUserProfile(
            this, observer = {
                updateUi(it)
            },
            onlyCache = false
        )
    }

    /**
     * Splits into a logged-in branch and a logged-out branch, then runs a shared tail that binds
     * login-independent entries and resets the three counters to "0". setOnClickListener replaces
     * any earlier listener, so each pass leaves only the current branch's behaviour on the shared
     * views.
     */
    private fun updateUi(userInfoModel: UserInfoModel?) {
        if (AccountManager.isLogin()) {
            // Both arms are needed because the same views survive across logins; without the else
            // a student logging in after a non-student would keep the resume card and wallet
            // hidden.
            if (!AccountManager.isStudent()) {
                //非学生隐藏简历和钱包
                requireView().findViewById<CardView>(R.id.my_resume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.my_wallet).visibility = View.GONE
            } else {
                requireView().findViewById<CardView>(R.id.my_resume).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.my_wallet).visibility = View.VISIBLE
            }
            // Picks the fallback drawable by role and gender: gender "1" takes the *_boy resource
            // and any other value, including a null model or gender, takes the *_girl one. The
            // avatar is drawn with a 59dp corner.
            if (AccountManager.isStudent()) {
                if (userInfoModel?.gender == "1") {
                    requireView().findViewById<ImageView>(R.id.user_avatar).loadCornerErr(
                        userInfoModel?.avatarUrl,
                        YxzDisplayUtil.dp2px(59f),
                        R.drawable.yxz_student_defalut_head_boy
                    )
                } else {
                    requireView().findViewById<ImageView>(R.id.user_avatar).loadCornerErr(
                        userInfoModel?.avatarUrl,
                        YxzDisplayUtil.dp2px(59f),
                        R.drawable.yxz_student_defalut_head_girl
                    )

                }
            } else {
                if (userInfoModel?.gender == "1") {
                    requireView().findViewById<ImageView>(R.id.user_avatar).loadCornerErr(
                        userInfoModel?.avatarUrl,
                        YxzDisplayUtil.dp2px(59f),
                        R.drawable.yxz_teacher_defalut_head_boy
                    )
                } else {
                    requireView().findViewById<ImageView>(R.id.user_avatar).loadCornerErr(
                        userInfoModel?.avatarUrl,
                        YxzDisplayUtil.dp2px(59f),
                        R.drawable.yxz_teacher_defalut_head_girl
                    )

                }
            }


            // A null or empty realname shows the placeholder "暂无"; the edit-icon glyph from
            // user_info_edit_icon is passed as the trailing text, at size 18 and bold.
            requireView().findViewById<IconFontTextView>(R.id.user_name).text = SpanText.spannableTabItem(
                if (TextUtils.isEmpty(userInfoModel?.realname)) "暂无" else userInfoModel?.realname,
                18,
                true,
                getString(R.string.user_info_edit_icon)
            )

            requireView().findViewById<TextView>(R.id.user_school_name).text =
                userInfoModel?.schoolName

            requireView().findViewById<ImageView>(R.id.img_school_logo).loadCorner(
                userInfoModel?.schoolLogo,
                YxzDisplayUtil.dp2px(20f)
            )
            requireView().findViewById<ImageView>(R.id.img_school_logo).visibility = View.VISIBLE
            // A null model or education field reaches xUtils.getEdu as the text "null", because
            // toString() on a null Kotlin value gives that string.
            requireView().findViewById<TextView>(R.id.user_tag_edu).text =
                xUtils.getEdu(userInfoModel?.educationBackground.toString())
            requireView().findViewById<TextView>(R.id.user_tag_major).text =
                userInfoModel?.majorName
            requireView().findViewById<LinearLayout>(R.id.user_tags).visibility = View.VISIBLE


            // Logs the "StuMyCollect" count event before opening the collection list. This card
            // works for every logged-in role.
            requireView().findViewById<CardView>(R.id.my_collection).setOnClickListener {
                JAnalyticsInterface.onEvent(
                    context,
                    CountEvent("StuMyCollect")
                )
                startActivity(Intent(activity as Context, CollectActivity::class.java))
            }

            requireView().findViewById<CardView>(R.id.my_resume).setOnClickListener {
                startActivity(Intent(activity as Context, ResumeActivity::class.java))
            }

            requireView().findViewById<LinearLayout>(R.id.my_wallet).setOnClickListener {
                startActivity(Intent(activity as Context, MyWalletActivity::class.java))
            }

            // The "currentInt" extra picks the starting tab in InterviewActivity: 0 here and 2 for
            // pending interviews, while my_deliver passes none. Non-students get a toast saying
            // this data covers all students and should be viewed on the PC side.
            requireView().findViewById<TextView>(R.id.tab_item_preliminary_delivery)
                .setOnClickListener {
                    if (AccountManager.isStudent()) startActivity(
                        Intent(
                            activity as Context,
                            InterviewActivity::class.java
                        ).putExtra("currentInt",0)
                    ) else xUtils.showToast("此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。")
                }

            requireView().findViewById<TextView>(R.id.tab_item_waiting_interview)
                .setOnClickListener {
                    if (AccountManager.isStudent()) startActivity(
                        Intent(
                            activity as Context,
                            InterviewActivity::class.java
                        ).putExtra("currentInt",2)
                    ) else xUtils.showToast("此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。")
                }

            requireView().findViewById<IconFontTextView>(R.id.user_name).setOnClickListener {
                startActivity(
                    Intent(
                        activity as Context,
                        UserInfoActivity::class.java
                    )
                )
            }

            // Instead of opening a screen, this posts a sticky event on the
            // "selectMessageSendHelloFragment" channel for whichever subscriber reacts to it.
            // Because it is sticky, a subscriber that registers later still receives it.
            requireView().findViewById<TextView>(R.id.tab_item_invitation_interview)
                .setOnClickListener {
                    if (AccountManager.isStudent()) {
                        YxzDataBus.with<String>("selectMessageSendHelloFragment")
                            .postStickyData("selectMessageSendHelloFragment")
                    } else xUtils.showToast("此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。")
                }

            // Same role gate and teacher toast as the counter tabs, opening InterviewActivity with
            // no tab extra.
            requireView().findViewById<CardView>(R.id.my_deliver).setOnClickListener {
                if (AccountManager.isStudent()) startActivity(
                    Intent(
                        activity as Context,
                        InterviewActivity::class.java
                    )
                ) else xUtils.showToast("此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。")
            }
            requireView().findViewById<CardView>(R.id.my_offer).setOnClickListener {
                if (AccountManager.isStudent()) startActivity(
                    Intent(
                        activity as Context,
                        AgreementActivity::class.java
                    )
                ) else xUtils.showToast("此模块展示所有学生面试数据，因数据量较大请老师至PC端查看。")
            }
            // Only reached when logged in; getDeliveryCountInfo applies its own student check
            // before it sends anything.
            getDeliveryCountInfo()
        } else {
            // In the logged-out branch every entry point calls AccountManager.login with a
            // callback that re-queries the profile. The next updateUi pass then takes the
            // logged-in branch and replaces all of these listeners.
            requireView().findViewById<IconFontTextView>(R.id.user_name).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }
            // The grey default logo replaces any avatar left over from a previous session.
            requireView().findViewById<ImageView>(R.id.user_avatar).loadCircle(
                R.drawable.yxz_default_grey_text_logo
            )
            // Empty trailing text, so the name line shows only the login prompt.
            requireView().findViewById<IconFontTextView>(R.id.user_name).text = SpanText.spannableTabItem(
                getString(R.string.now_login),
                18,
                true, ""
            )

            requireView().findViewById<TextView>(R.id.user_school_name).text =
                getString(R.string.now_login_tip)
            // School logo and tag row are hidden here, and the logged-in branch makes them visible
            // again.
            requireView().findViewById<ImageView>(R.id.img_school_logo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_tags).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.my_wallet).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }

            requireView().findViewById<TextView>(R.id.tab_item_preliminary_delivery)
                .setOnClickListener {
                    AccountManager.login(context) {
                        queryUserInfo()
                    }
                }

            requireView().findViewById<TextView>(R.id.tab_item_waiting_interview)
                .setOnClickListener {
                    AccountManager.login(context) {
                        queryUserInfo()
                    }
                }

            requireView().findViewById<CardView>(R.id.my_resume).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }

            requireView().findViewById<LinearLayout>(R.id.my_wallet).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }

            requireView().findViewById<TextView>(R.id.tab_item_invitation_interview)
                .setOnClickListener {
                    AccountManager.login(context) {
                        queryUserInfo()
                    }
                }

            requireView().findViewById<CardView>(R.id.my_deliver).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }
            requireView().findViewById<CardView>(R.id.my_offer).setOnClickListener {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }
        }

        // From here on the bindings run for both login states.
        requireView().findViewById<LinearLayout>(R.id.online_ervice).setOnClickListener {
            requireActivity().startActivity(Intent(activity as Context, MoorWebCenter::class.java))
        }

        // Logs "StuMyGuide" and opens WebViewActivity with type 2.
        requireView().findViewById<LinearLayout>(R.id.operation_guide).setOnClickListener {
            JAnalyticsInterface.onEvent(
                context,
                CountEvent("StuMyGuide")
            )
            startActivity(
                Intent(
                    activity as Context,
                    WebViewActivity::class.java
                ).putExtra("type", 2)
            )
        }

        // Login is checked when the user clicks, not when the listener is bound, so a session that
        // changes in between is still handled.
        requireView().findViewById<LinearLayout>(R.id.setup).setOnClickListener {
            if (AccountManager.isLogin()) {
                startActivity(
                    Intent(
                        activity as Context,
                        SettingActivity::class.java
                    )
                )
            } else {
                AccountManager.login(context) {
                    queryUserInfo()
                }
            }
        }

        // Counters are reset to "0" on every pass. getDeliveryCountInfo was already started above,
        // and if its callback runs after this method finishes the real counts replace these zeros.
        requireView().findViewById<TextView>(R.id.tab_item_preliminary_delivery).text =
            spannableTabItem(
                "0",
                18,
                true,
                getString(R.string.preliminary_delivery)
            )

        requireView().findViewById<TextView>(R.id.tab_item_waiting_interview).text =
            spannableTabItem(
                "0",
                18,
                true,
                getString(R.string.waiting_interview)
            )

        requireView().findViewById<TextView>(R.id.tab_item_invitation_interview).text =
            spannableTabItem(
                "0",
                18,
                true,
                getString(R.string.invitation_interview)
            )

        // The remaining labels put an icon-font glyph as the top text, not bold, followed by the
        // caption string.
        requireView().findViewById<IconFontTextView>(R.id.my_wallet_text).text =
            spannableTabItem(
                getString(R.string.my_wallet_icon),
                18,
                false,
                getString(R.string.my_wallet)
            )

        requireView().findViewById<IconFontTextView>(R.id.online_service_text).text =
            spannableTabItem(
                getString(R.string.online_service_icon),
                18,
                false,
                getString(R.string.online_service)
            )

        requireView().findViewById<IconFontTextView>(R.id.operation_guide_text).text =
            spannableTabItem(
                getString(R.string.operation_guide_icon),
                18,
                false,
                getString(R.string.operation_guide)
            )

        requireView().findViewById<IconFontTextView>(R.id.setup_text).text =
            spannableTabItem(
                getString(R.string.setup_icon),
                18,
                false,
                getString(R.string.setup)
            )
        // The QR icon is bound on every pass, whatever the login state.
        requireView().findViewById<IconFontTextView>(R.id.qr_code).setOnClickListener {
            CheckCameraPre()
        }
    }

    /**
     * If all four permissions are already held, the scanner opens at once. Otherwise they are
     * requested and the scanner opens from the grant callback. Both paths use request code 200,
     * which is the code onActivityResult checks.
     */
    private fun CheckCameraPre() {
        if (XXPermissions.hasPermission(
                activity as Context?,
                Permission.CAMERA,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.RECORD_AUDIO
            )
        ) {
            val intent = Intent(
                activity as Context?,
                CaptureActivity::class.java
            )
            requireActivity().startActivityForResult(
                intent,
                200
            )
        } else {
            // Asks for the same four permissions as the check above, in a different order.
            XXPermissions.with(activity as Activity?)
                .permission(
                    Permission.CAMERA,
                    Permission.RECORD_AUDIO,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
                .request(object :
                    OnPermission {
                    override fun hasPermission(
                        granted: List<String>,
                        all: Boolean
                    ) {
                        val intent = Intent(
                            activity as Context?,
                            CaptureActivity::class.java
                        )
                        // Uses the same request code 200 as the direct path, so both routes end in
                        // the same onActivityResult handling.
                        activity!!.startActivityForResult(intent, 200)
                    }

                    override fun noPermission(
                        denied: List<String>,
                        quick: Boolean
                    ) {
                        // When quick is true, XXPermissions opens its permission settings page.
                        // Otherwise a long toast says the permissions were not granted.
                        if (quick) {
                            XXPermissions.startPermissionActivity(activity as Context?)
                        } else {
                            Toast.makeText(
                                activity as Context?,
                                "您未同意相关权限",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                })
        }
    }

    /**
     * Only logged-in students send the request; for everyone else the counters keep the "0" set by
     * updateUi.
     */
    private fun getDeliveryCountInfo() {
        if (AccountManager.isLogin() && AccountManager.isStudent()) {
            val accountApi = ApiFactory.create(
                AccountApi::class.java
            )
            accountApi.getDeliveryCountInfo().enqueue(object :
                YxzCallback<DeliveryCountInfo> {
                override fun onSuccess(response: YxzResponse<DeliveryCountInfo>) {
                    // The response can arrive after the view is gone, and requireView would then
                    // throw IllegalStateException, so a detached fragment or missing view ends the
                    // callback early.
                    if (!isAdded || this@ProfilePageFragment.view == null) return
                    // The three fields fill the three counters in order: deliveryCount,
                    // stayInterviewCount and inviteDeliveryCount, each bold at size 18 above its
                    // caption.
                    if (response.successful() && response.data != null) {
                        requireView().findViewById<TextView>(R.id.tab_item_preliminary_delivery).text =
                            spannableTabItem(
                                response.data?.deliveryCount,
                                18,
                                true,
                                getString(R.string.preliminary_delivery)
                            )

                        requireView().findViewById<TextView>(R.id.tab_item_waiting_interview).text =
                            spannableTabItem(
                                response.data?.stayInterviewCount,
                                18,
                                true,
                                getString(R.string.waiting_interview)
                            )

                        requireView().findViewById<TextView>(R.id.tab_item_invitation_interview).text =
                            spannableTabItem(
                                response.data?.inviteDeliveryCount,
                                18,
                                true,
                                getString(R.string.invitation_interview)
                            )
                    }
                }

                // On failure nothing is shown, and the counters keep whatever they displayed
                // before.
                override fun onFailed(throwable: Throwable) {}
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counters on each resume, for example after returning from
        // InterviewActivity, without re-querying the profile.
        getDeliveryCountInfo()
    }

    /**
     * Builds top text plus caption with no separator between them. Colour, size in dp (the second
     * AbsoluteSizeSpan argument is true) and optional bold cover only the top text. Example: ("3",
     * 18, true, caption) gives a bold dark "3" at 18dp followed by the caption in the view's
     * default style.
     */
    private fun spannableTabItem(
        topText: String?,
        size: Int,
        isBold: Boolean,
        bottomText: String
    ): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        val topTip = SpannableString(topText)
        // SPAN_INCLUSIVE_EXCLUSIVE leaves the span end exclusive, so the caption appended after it
        // does not pick up the colour, size or bold.
        topTip.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main_text_dark_color)),
            0,
            topTip.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        topTip.setSpan(
            AbsoluteSizeSpan(size, true),
            0,
            topTip.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isBold) {
            topTip.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                topTip.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        spannableStringBuilder.append(topTip)
        spannableStringBuilder.append(bottomText)
        return spannableStringBuilder
    }

    /**
     * Only handles request code 200 with resultCode CaptureActivity.RESULT_SCANNED and non-null
     * data. The "qrString" extra is checked against four markers in turn and the first match wins.
     * After that comes a prefix check for mall goods links, and anything left over opens as a
     * plain URL.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if ((requestCode == 200) && (resultCode == CaptureActivity.RESULT_SCANNED)) {
                val string = data.getStringExtra("qrString")
                MyLogUtils.e("string======截取前==",string)
                // For each marker the payload is element 1 of the split on that marker, the text
                // right after its first occurrence. Example: "abc<marker>{"id":"42"}" splits to
                // ["abc", "{"id":"42"}"] and opens CompanyInfoActivity with id "42".
                if (string?.indexOf("04c7cf812d55a7656553cc758531812e=") != -1) {
                    val array = string?.split("04c7cf812d55a7656553cc758531812e=")
                    val pra = array?.get(1)
                    try {
                        val obj = JSONObject(pra)
                        val type = obj.optString("type")
                        val companyId = obj.optString("id")
                        startActivity(
                            Intent(
                                activity as Context,
                                CompanyInfoActivity::class.java
                            ).putExtra("id", companyId)
                        )
                    } catch (e: JSONException) {
                        // Payload text that is not valid JSON ends here with the "未知二维码" (unknown
                        // QR code) toast.
                        e.printStackTrace()
                        xUtils.showToast("未知二维码")
                    }
                } else if (string?.indexOf("13da41701d4f4bc0a0b8e49d7d0071ea=") != -1) {
                    //线下签到
                    val array = string?.split("13da41701d4f4bc0a0b8e49d7d0071ea=")
                    // A marker with nothing after it opens the whole scanned string in
                    // WebViewActivity with type 3. Otherwise the payload is parsed with Gson.
                    val pra = array?.get(1)
                    if (TextUtils.isEmpty(pra)) {
                        activity?.startActivity(
                            Intent(
                                activity as Context,
                                WebViewActivity::class.java
                            ).putExtra("type", 3).putExtra("url", string)
                        )
                    } else {
                        try {
                            val qrCompanyUndersSignBean =
                                Gson().fromJson(pra, QrCompanyUndersSignBean::class.java)
                            if (qrCompanyUndersSignBean != null) {
                                // Both conpanyId and undersId must be non-empty; if either is
                                // missing, or Gson yields null, the unknown-code toast is shown.
                                if (!TextUtils.isEmpty(qrCompanyUndersSignBean.conpanyId) && !TextUtils.isEmpty(
                                        qrCompanyUndersSignBean.undersId
                                    )
                                ) {
                                    // The sign-in request sends undersId under the key "underId",
                                    // with channel "QR_CODE".
                                    val hashMap = HashMap<String?, String?>()
                                    hashMap.put("underId", qrCompanyUndersSignBean.undersId)
                                    hashMap.put("channel", "QR_CODE")
                                    NetApi.addStuUnderSignIn(
                                        hashMap, OnSuccessAndFaultSub(object :
                                            OnSuccessAndFaultListener {
                                            override fun onSuccess(result: String?) {
                                                xUtils.showToast("签到成功")
                                            }

                                            override fun onFault(errorMsg: String?) {
                                                // The fault text is parsed as a NetErrorBean and
                                                // only its message is shown.
                                                xUtils.showToast(Gson().fromJson(errorMsg, NetErrorBean::class.java).message)
                                            }

                                            override fun onNetError(errorMsg: String?) {
                                            }
                                        })
                                    )
                                    // Started right after addStuUnderSignIn is called, not from
                                    // its callbacks, so the company page opens whatever the
                                    // sign-in outcome, carrying both ids.
                                    startActivity(
                                        Intent(
                                            activity as Context,
                                            CompanyInfoActivity::class.java
                                        ).putExtra(
                                            "id",
                                            qrCompanyUndersSignBean.conpanyId
                                        ).putExtra(
                                            "undersId",
                                            qrCompanyUndersSignBean.undersId
                                        )
                                    )
                                } else {
                                    xUtils.showToast("未知二维码")
                                }
                            } else {
                                xUtils.showToast("未知二维码")
                            }

                        } catch (e: Exception) {
                            // Catches every exception type, including Gson parse errors, and maps
                            // them all to the unknown-code toast.
                            xUtils.showToast("未知二维码")
                        }
                    }

                } else if (string?.indexOf("e045ff6faee1453fa584baaf89062377=") != -1) {
                    //线下签到
                    val array = string?.split("e045ff6faee1453fa584baaf89062377=")
                    // This marker needs only undersId. It sends the same sign-in request but opens
                    // no company page.
                    val pra = array?.get(1)
                    try {
                        val qrCompanyUndersSignBean =
                            Gson().fromJson(pra, QrCompanyUndersSignBean::class.java)
                        if (qrCompanyUndersSignBean != null) {
                            if (!TextUtils.isEmpty(qrCompanyUndersSignBean.undersId)) {
                                val hashMap = HashMap<String?, String?>()
                                hashMap.put("underId", qrCompanyUndersSignBean.undersId)
                                hashMap.put("channel", "QR_CODE")
                                NetApi.addStuUnderSignIn(
                                    hashMap, OnSuccessAndFaultSub(object :
                                        OnSuccessAndFaultListener {
                                        override fun onSuccess(result: String?) {
                                            // On success this shows a confirm popup whose look
                                            // comes entirely from the sign_succes_ontbt_ppw
                                            // layout: title and content are empty and no listeners
                                            // are set. isDestroyOnDismiss(true) releases it once
                                            // dismissed.
                                            XPopup.Builder(activity as Context)
                                                .isDestroyOnDismiss(true)
                                                .asConfirm(
                                                    "",
                                                    "",
                                                    null,
                                                    null,
                                                    null,
                                                    null, false,
                                                    R.layout.sign_succes_ontbt_ppw
                                                )
                                                .show()
                                        }

                                        override fun onFault(errorMsg: String?) {
                                            val netError =
                                                Gson().fromJson(errorMsg, NetErrorBean::class.java)
                                            xUtils.showToast(netError.message)
                                        }

                                        override fun onNetError(errorMsg: String?) {
                                        }
                                    })
                                )
                            } else {
                                xUtils.showToast("未知二维码")
                            }
                        } else {
                            xUtils.showToast("未知二维码")
                        }

                    } catch (e: Exception) {
                        xUtils.showToast("未知二维码")
                    }

                } else if (string?.indexOf("6c463306499a44578eb4c85eb420c898=") != -1) {
                    // This marker takes no action beyond a toast asking the user to scan the
                    // student offline sign-in code.
                    xUtils.showToast("请扫描学生线下签到码完成扫码签到哦~")
                } else if (string!!.trim { it <= ' ' }.startsWith("http://mallh5.example/goods-module/goods?goods_id=")) {
                    if (!TextUtils.isEmpty(AccountManager.getToken())) {
                        if (!string.contains("&token=")) {
                            startActivity(
                                Intent(
                                    activity as Context,
                                    MallWebViewActivity::class.java
                                )
                                    .putExtra(
                                        "loadUrl",
                                        string.trim { it <= ' ' }.replaceFirst("http://", "https://") + "&token=" + AccountManager.getToken()
                                    )
                            )
                        } else {
                            startActivity(
                                Intent(
                                    activity as Context,
                                    MallWebViewActivity::class.java
                                )
                                    .putExtra("loadUrl", string)
                            )
                        }
                    } else {
                        // The login callback is empty, so the scan is not resumed after logging in
                        // and the code has to be scanned again.
                        AccountManager.login(context) {

                        }
                    }
                } else {
                    // Any other text is passed untouched as the "url" extra to WebViewActivity
                    // with type 3, the same target as the empty-payload case above.
                    activity?.startActivity(
                        Intent(
                            activity as Context,
                            WebViewActivity::class.java
                        ).putExtra("type", 3).putExtra("url", string)
                    )
                }
            }
        }
    }

    /**
     * Supplies the layout that YxzBaseFragment inflates; every findViewById above looks up ids in
     * it.
     */
    override fun getLayoutId() = R.layout.fragment_profile_page
}
