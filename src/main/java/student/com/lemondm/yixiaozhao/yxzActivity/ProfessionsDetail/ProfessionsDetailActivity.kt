/*
 * YxzRoute.inject fills the route fields in onCreate. Every onResume asks
 * ProfessionsDetailViewModel for the position and similar positions, and updateUi rebuilds the
 * header, tag row and grouped list and stores the position in detail. The bottom buttons work from
 * that stored detail. collect toggles the state through the server, and share fetches a link for
 * the share dialog. delivery either opens the chat or runs getResumes, chooseResume, optionally
 * ChooseResumeActivity and onActivityResult, then sendResume, which calls one of three delivery
 * endpoints and opens the chatroom when it succeeds.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupEntity

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity
import student.com.lemondm.yixiaozhao.Activity.Other.ChooseResumeActivity
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.ResumeStatusBean
import student.com.lemondm.yixiaozhao.Bean.SendResumeBean
import student.com.lemondm.yixiaozhao.Bean.ShareBean
import student.com.lemondm.yixiaozhao.Global.MyApplication
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetaimModel
import student.com.lemondm.yixiaozhao.yxzModel.sameTypeRecommendModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * Position detail (route /professions/detail, professionsId). Shows the position, its company and
 * similar positions; collects, shares, and delivers a resume or continues the chat with the
 * recruiter. A delivery is credited to the teach-in, job fair, reward invitation (redBagJobId) or
 * live room (liveAnchorId, liveId) the page was opened from.
 */
class ProfessionsDetailActivity : YxzBaseActivity() {
    @JvmField
    var professionsId: String? = null
    /**
     * A non-empty value sends a delivery to the reward-invitation endpoint, ahead of every other
     * case in sendResume.
     */
    @JvmField
    var redBagJobId: String? = null
    @JvmField
    var whetherMoneyReward: String? = null
    /**
     * teachinId, undersId, liveAnchorId and liveId are each copied into the plain delivery request
     * only when they are non-empty.
     */
    @JvmField
    var teachinId: String? = null
    @JvmField
    var undersId: String? = null
    @JvmField
    var liveAnchorId: String? = null
    @JvmField
    var liveId: String? = null

    /**
     * Position from the latest load; null before the first load or when none came back. delivery
     * and sendResume return without doing anything while it is null.
     */
    private var detail: ProfessionDetaimModel? = null
    /**
     * Collected state shown on the button; collect sends its opposite to the server.
     */
    private var isCollect = false
    private val tagAdapter = ProfessionsDetailTagAdapter()
    private val adapter = ProfessionsDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.professions_detail_activity)
        // Must run before any read of professionsId. onResume, which runs after onCreate, uses it
        // for the first load.
        YxzRoute.inject(this)
        findViewById<RecyclerView>(R.id.professions_detail_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.professions_detail_recyclerview).adapter = adapter
        findViewById<TextView>(R.id.professions_detail_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.professions_detail_collect).setOnClickListener { collect() }
        findViewById<TextView>(R.id.professions_detail_share).setOnClickListener { share() }
        findViewById<TextView>(R.id.professions_detail_delivery).setOnClickListener { delivery() }
        // Only students deliver resumes.
        findViewById<TextView>(R.id.professions_detail_delivery).visibility =
            if (AccountManager.isStudent()) View.VISIBLE else View.GONE
        MyLogUtils.e("获取到的职位id", professionsId)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return: a delivery or chat on other screens changes the button.
        val viewModel = ViewModelProvider(this).get(ProfessionsDetailViewModel::class.java)
        // A null professionsId is requested as an empty id.
        viewModel.getCompanyInfo(professionsId ?: "").observe(this) {
            // A message is shown only when no position came back and the view model holds one. The
            // rest of the screen still updates.
            if (it.professionDetail == null && viewModel.message != null) showMessage(viewModel.message)
            updateUi(it.professionDetail, it.sameTypeRecommend)
        }
    }

    private fun updateUi(detail: ProfessionDetaimModel?, recommend: sameTypeRecommendModel?) {
        this.detail = detail
        // Clearing first makes each reload replace the rows rather than add to them. With a null
        // detail, the header fields keep their old text and only recommendations are added.
        adapter.removeAllEntity()
        if (detail != null) {
            findViewById<TextView>(R.id.professions_name).text = detail.name
            findViewById<TextView>(R.id.salary).text = xUtils.getWages(detail.salary.toString())
            // cityName separates cities with |, which are shown as spaces, so A|B becomes A B. A
            // missing number shows as 0人.
            findViewById<TextView>(R.id.professions_easy_info).text =
                (detail.cityName?.replace("|", " ") ?: "") + "  " + xUtils.getEdu(detail.educationalBackground.toString()) +
                        "  " + (detail.number ?: 0) + "人"
            // A null flag counts as not collected.
            isCollect = detail.isCollect == true
            showCollect()
            // An interview id means the student already delivered here, so the button continues the chat.
            findViewById<TextView>(R.id.professions_detail_delivery).text =
                if (TextUtils.isEmpty(detail.interviewId)) "立即投递" else "继续沟通"
            initTag(detail.tag, detail.board)
            // Both rows carry the same model; the view type decides which holder renders it.
            adapter.addEntity(GroupEntity(VT_PROFESSIONS_DETAIL_INFO, detail))
            adapter.addEntity(GroupEntity(VT_PROFESSIONS_DETAIL_COMPANY_INFO, detail))
        }
        // The recommend header row is added only when at least one item follows it.
        if (recommend != null && recommend.size > 0) {
            adapter.addEntity(GroupEntity(VT_PROFESSIONS_DETAIL_RECOMMEND_TOP, ""))
            for (item in recommend) {
                adapter.addEntity(GroupEntity(VT_PROFESSIONS_DETAIL_RECOMMEND_PROFESSIONS, item))
            }
        }
    }

    private fun initTag(tag: String?, board: Int?) {
        val itemTag = ArrayList<String>()
        //标签
        val jsonArray = JSONArray.parseArray(tag)
        // The safe call skips a null parse result, which leaves at most the board label.
        jsonArray?.apply {
            for (item in this) {
                itemTag.add(item.toString())
            }
        }
        //是否上公告
        if (board != null && board != 0) {
            itemTag.add(xUtils.getBoard(board.toString()))
        }
        val recycler = findViewById<RecyclerView>(R.id.recyclerview_welfare_tag)
        tagAdapter.removeAllEntity()
        // The row is hidden when there are no labels. Otherwise its horizontal layout manager and
        // adapter are set again on each call.
        if (itemTag.size > 0) {
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            recycler.layoutManager = manager
            recycler.adapter = tagAdapter
            recycler.visibility = View.VISIBLE
            for (item in itemTag) {
                tagAdapter.addEntity(GroupEntity(VT_PROFESSIONS_DETAIL_TAG, item))
            }
        } else {
            recycler.visibility = View.GONE
        }
    }

    private fun showCollect() {
        findViewById<TextView>(R.id.professions_detail_collect).text = if (isCollect) "已收藏" else "收藏职位"
    }

    /** Toggles the collected state; the screen changes only after the server accepted it. */
    private fun collect() {
        if (!AccountManager.isLogin()) {
            xUtils.showToast("请先登录")
            return
        }
        val maps = HashMap<String, String>()
        maps["professionId"] = professionsId ?: ""
        // Asks for the opposite state: 0 removes the collection and 1 adds it.
        maps["collectStatus"] = if (isCollect) "0" else "1"
        NetApi.collectNewProfession(maps, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                // The state flips only after success, so the label matches the server. Faults and
                // network errors are only logged.
                isCollect = !isCollect
                showCollect()
            }

            override fun onFault(errorMsg: String) {
                MyLogUtils.e("collectNewProfession=====", "onFault===$errorMsg")
            }

            override fun onNetError(errorInfo: String) {
                MyLogUtils.e("collectNewProfession=====", "onNetError===$errorInfo")
            }
        }))
    }

    private fun share() {
        val map = HashMap<String, String>()
        map["type"] = "profession"
        map["param"] = professionsId ?: ""
        // Both failure callbacks are empty, so a failed request shows nothing.
        NetApi.getShareUrl(map, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, ShareBean::class.java)
                DialogShare(this@ProfessionsDetailActivity, bean.result.html, bean.result.title, bean.result.content).show()
            }

            override fun onFault(errorMsg: String) {
            }

            override fun onNetError(errorInfo: String) {
            }
        }))
    }

    private fun delivery() {
        val detail = detail ?: return
        if (!AccountManager.isLogin()) {
            xUtils.showToast("请先登录")
            return
        }
        // A non-empty interviewId opens the chat instead of delivering again. The recruiter's IM
        // user name is the yxz_formal_ prefix followed by hrStrId, the same form sendResume uses.
        if (!TextUtils.isEmpty(detail.interviewId)) {
            val chatIntent = Intent(this, ChatroomActivity::class.java)
            chatIntent.putExtra("professionId", professionsId)
            chatIntent.putExtra("type", "chat")
            chatIntent.putExtra("from_username", "yxz_formal_" + detail.hrStrId)
            startActivity(chatIntent)
            return
        }
        // The student's resumes as they stand now (kept in MyApplication as the resume screen does).
        NetApi.getResumes(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val status = Gson().fromJson(result, ResumeStatusBean::class.java).result
                // These values are written before chooseResume, which reads the two flags back.
                // sendResume later reads the stored resume id.
                MyApplication.setOnlineIshave(status.isOnlineResume)
                MyApplication.setAppendixIshave(status.appendix != null)
                if (status.appendix != null) MyApplication.setResumeId(status.appendix.id)
                chooseResume()
            }

            override fun onFault(errorMsg: String) {
                // errorMsg is parsed as a JSON error body.
                showMessage(Gson().fromJson(errorMsg, NetErrorBean::class.java).message)
            }

            override fun onNetError(errorInfo: String) {
                MyLogUtils.e("getResumes=====", "onNetError=====$errorInfo")
            }
        }))
    }

    private fun chooseResume() {
        // With both resumes the student picks one; with one it is sent; with none the resume
        // screen opens to create one.
        val online = MyApplication.isOnlineIshave()
        val appendix = MyApplication.isAppendixIshave()
        when {
            // 258 is the request code that onActivityResult checks for.
            online && appendix -> startActivityForResult(Intent(this, ChooseResumeActivity::class.java), 258)
            online -> sendResume(0)
            appendix -> sendResume(1)
            else -> startActivity(Intent(this, ResumeActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ChooseResumeActivity answers 147 with "type" 0 for the online resume.
        if (requestCode == 258 && resultCode == 147 && data != null) {
            // Any type other than 0, including a missing extra read as -1, sends the attachment
            // resume.
            sendResume(if (data.getIntExtra("type", -1) == 0) 0 else 1)
        }
    }

    /** type 0 delivers the online resume, 1 the attachment resume; then the chat opens. */
    private fun sendResume(type: Int) {
        val detail = detail ?: return
        val maps = HashMap<String, String>()
        maps["professionId"] = professionsId ?: ""
        if (type == 1) {
            // An unset resume id is sent as an empty string.
            maps["appendixResumeId"] = MyApplication.getResumeId() ?: ""
        }
        val callback = OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, SendResumeBean::class.java)
                val intent = Intent(this@ProfessionsDetailActivity, ChatroomActivity::class.java)
                intent.putExtra("type", "send")
                intent.putExtra("professionId", professionsId)
                // The chat receives the 0/1 resume type and the interview created by this
                // delivery.
                intent.putExtra("Enclosure", type)
                intent.putExtra("interviewId", bean.result.id)
                intent.putExtra("moneyReward", bean.result.moneyReward)
                intent.putExtra("from_username", "yxz_formal_" + detail.hrStrId)
                startActivity(intent)
            }

            override fun onFault(errorMsg: String) {
                val bean = Gson().fromJson(errorMsg, NetErrorBean::class.java)
                showMessage(bean.message)
            }

            override fun onNetError(errorInfo: String) {
                MyLogUtils.e("sendResume=====", "onNetError=====$errorInfo")
            }
        })
        // Exactly one endpoint is called, tested in this order: invitation id, reward position,
        // then the plain delivery. For example, when the page was opened from a live room with
        // liveAnchorId and liveId set, on a position that is not a reward one, the request carries
        // professionId plus both live ids, and appendixResumeId for type 1.
        when {
            // A reward invitation the student was sent.
            !TextUtils.isEmpty(redBagJobId) -> {
                maps["moneyRewardInvitationId"] = redBagJobId!!
                NetApi.sendResumeByMoneyReward(maps, callback)
            }
            // A reward position without an invitation uses its own endpoint. The teachinId,
            // undersId and live ids are not sent on this path.
            detail.isReward -> NetApi.sendResumeToMoneyRewardPosition(maps, callback)
            else -> {
                if (!TextUtils.isEmpty(teachinId)) maps["teachinId"] = teachinId!!
                if (!TextUtils.isEmpty(undersId)) maps["undersId"] = undersId!!
                if (!TextUtils.isEmpty(liveAnchorId)) maps["liveAnchorId"] = liveAnchorId!!
                if (!TextUtils.isEmpty(liveId)) maps["liveId"] = liveId!!
                NetApi.newSendResume(maps, callback)
            }
        }
    }
}
