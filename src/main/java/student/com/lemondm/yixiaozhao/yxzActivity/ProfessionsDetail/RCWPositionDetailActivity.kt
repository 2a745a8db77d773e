/*
 * Shows the details of one recruitment position, looked up by the positionId passed in the
 * launching intent. onCreate fills positionId through YxzRoute.inject, then getResume requests the
 * detail and parses it with Gson. On success, updateUi writes the header fields and adds the whole
 * detail as a single RCW_POSITION_DETAIL_INFO row to RCWPositionDetailAdapter. The delivery button
 * is shown only to students. Tapping it needs a login and then offers a confirm dialog that opens
 * the delivery page in a browser.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONArray
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.SPUtil
import com.student.yxzjob.library.util.xUtils
import com.uis.groupadapter.GroupEntity

import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionDetail
import student.com.lemondm.yixiaozhao.yxzModel.RCWPositionDetailResp
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class RCWPositionDetailActivity : YxzBaseActivity() {
    /**
     * A plain public field, so the route injector can assign it straight from the "positionId"
     * extra; it is read both for the detail request and for the browser delivery address.
     */
    @JvmField
    var positionId: String? = null
    /**
     * Stays null until the detail request succeeds; updateUi reads it again on each call.
     */
    var rcwPositionDetail:RCWPositionDetail? = null
    val tagAdapter = ProfessionsDetailTagAdapter()
    val adapter = RCWPositionDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcw_position_detail)
        // Must come before getResume, because the request sends positionId and would otherwise go
        // out with null.
        YxzRoute.inject(this)
        // Only the layout manager is set here; updateUi attaches the adapter to this same list
        // once data has arrived.
        findViewById<RecyclerView>(R.id.professions_detail_recyclerview).layoutManager = LinearLayoutManager(this)
        MyLogUtils.e("获取到的职位id",positionId)
        getResume()
        initData()
    }
    private fun initData(){
        findViewById<IconFontTextView>(R.id.professions_detail_back).setOnClickListener { finish() }
    }

    private fun updateUi() {
        findViewById<TextView>(R.id.company_name).text = rcwPositionDetail?.aab004
        findViewById<TextView>(R.id.professions_name).text = rcwPositionDetail?.acb217
        findViewById<TextView>(R.id.salary).text = rcwPositionDetail?.acb2412?:""
        findViewById<TextView>(R.id.position_yongrenguimo).text = rcwPositionDetail?.aab056_Desc

        //岗位详情信息
        findViewById<RecyclerView>(R.id.professions_detail_recyclerview).adapter = adapter
        // Clearing first keeps a repeated updateUi call from stacking a second detail row under
        // the first.
        adapter.removeAllEntity()
        // If the response had no result, the list stays empty while the header fields above are
        // set from null.
        rcwPositionDetail?.apply {
            adapter.addEntity(GroupEntity(RCW_POSITION_DETAIL_INFO, this))
        }
        //简历投递按钮
        if (AccountManager.isStudent()) {
            findViewById<MaterialButton>(R.id.professions_detail_delivery).visibility = View.VISIBLE
        } else {
            findViewById<MaterialButton>(R.id.professions_detail_delivery).visibility = View.GONE
        }
        findViewById<MaterialButton>(R.id.professions_detail_delivery).setOnClickListener {
            if (AccountManager.isLogin()) {
                sendDelivery()
            } else {
                xUtils.showToast("请先登录")
            }
        }
    }

    private fun sendDelivery() {
        // In this XPopup confirm, the first lambda runs on "是" and the second on "否"; both popups
        // are destroyed when dismissed.
        XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "使用PC端投递简历，体验更佳，是否继续跳转？", "否", "是", {
                    //在浏览器中打开投递页面
                    val intent = Intent("android.intent.action.VIEW")
                    // The page is chosen by three parts: the base URL, the USER_ID saved in
                    // SPUtil, and this positionId, which are joined as query parameters.
                    intent.data = Uri.parse(ApiConfig.baseUrl("http://api.jobsite.example/") + "fky/fsrlzy_login_free?userId=" + SPUtil.getString("USER_ID")+"&fsrlzyPositionId="+positionId)
                    startActivity(intent)
                }, {
                    // On "否", this one-button notice is shown instead; its cancel text is empty
                    // and both of its listeners are null.
                    XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "请前往PC端http://jobs.campus.example投递简历。", "", "知道了", null, null, false, R.layout.my_confim_popup_onebt)
                            .show()

                }, false, R.layout.my_confim_popup)
                .show()
    }

    /**
     * Builds chip labels for the horizontal tag list. Each element of the tag JSON array is turned
     * into a string, and a board label from xUtils.getBoard is then appended. A null parse result
     * adds no array items, and tagAdapter only ever has items added to it.
     */
    private fun initTag(tag: String?, board: Int?) {
        val itemTag = ArrayList<String>()
        //标签
        val jsonArray = JSONArray.parseArray(tag)
        jsonArray?.apply {
            for (item in this) {
                itemTag.add(item.toString())
            }
        }
        //是否上公告
        if (board.toString().isNotEmpty()) {
            itemTag.add(xUtils.getBoard(board.toString()))
        }
        //根据标签渲染视图
        if (itemTag.size > 0) {
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.recyclerview_welfare_tag).layoutManager = manager
            findViewById<RecyclerView>(R.id.recyclerview_welfare_tag).adapter = tagAdapter
            findViewById<RecyclerView>(R.id.recyclerview_welfare_tag).visibility = View.VISIBLE
            for (item in itemTag) {
                tagAdapter.addEntity(GroupEntity(0, item))
            }
        } else {
            findViewById<RecyclerView>(R.id.recyclerview_welfare_tag).visibility = View.GONE
        }
    }
    /**
     * Sends an asynchronous request for the detail. Only onSuccess acts: it stores the parsed
     * detail and redraws the UI.
     */
    private fun getResume(){
        NetApi.fsrlzyPositionDetail(positionId,OnSuccessAndFaultSub(object:OnSuccessAndFaultListener{
            override fun onSuccess(result: String) {
                // Only the result field of the response is kept, and updateUi runs even when that
                // field is null.
                rcwPositionDetail = Gson().fromJson(result,RCWPositionDetailResp::class.java).result
                updateUi()
            }

            override fun onFault(errorMsg: String) {

            }

            override fun onNetError(errorMsg: String) {

            }
        }))
    }

    private fun sendResume(type: Int) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
