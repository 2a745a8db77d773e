/*
 * Shows a paged list of dual-selection fair sessions, filtered by undersType and specialType, with
 * pull-to-refresh and load-more. onCreate builds the views, wires an adapter over the shared data
 * list and then fetches the first page through loadData. loadData asks UnderApi for page pageNum
 * and merges the result into data. pageNum is the only paging state: refresh resets it to 1,
 * load-more advances it, and a failed fetch past page 1 steps it back.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.UndersDetail

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.AppGlobals
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.TimeUtil
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.UnderApi
import student.com.lemondm.yixiaozhao.yxzModel.UnderItemModel
import student.com.lemondm.yixiaozhao.yxzModel.UnderListModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class UndersListActivity : YxzBaseActivity() {

    @JvmField
    var specialType: String? = null;
    @JvmField
    var undersType: String? = null
    /**
     * The adapter is built over this same list object, so loadData changes it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    var data: MutableList<UnderItemModel> = ArrayList<UnderItemModel>()
    /**
     * One-based page index sent with each request; a page-1 reply replaces the list, and any
     * higher page appends to it.
     */
    private var pageNum: Int = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unders_list)
        // Runs before initView and initData because both the title choice and every request read
        // undersType and specialType.
        YxzRoute.inject(this)
        initView()
        initData()
    }

    private fun initData() {
        loadData();
    }

    private fun initView() {
        findViewById<IconFontTextView>(R.id.unders_list_activity_back).setOnClickListener { finish() }
        // Only the undersType values "1" and "2" choose a title, each split by whether specialType
        // is "1"; any other undersType leaves the layout's own title.
        if(undersType == "1"){
            if (specialType == "1"){
                findViewById<TextView>(R.id.unders_list_activity_title).text = "线上双选会城市专场"
            }else{
                findViewById<TextView>(R.id.unders_list_activity_title).text = "线上双选会行业专场"
            }
        }else if (undersType =="2"){
            if (specialType == "1"){
                findViewById<TextView>(R.id.unders_list_activity_title).text = "线下双选会城市专场"
            }else{
                findViewById<TextView>(R.id.unders_list_activity_title).text = "线下双选会行业专场"
            }
        }

        val layoutManager = LinearLayoutManager(this)
        findViewById<CeilingRecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter = object: CommonAdapter<UnderItemModel>(this,R.layout.yxz_unders_item,data) {
            override fun convert(holder: ViewHolder?, data: UnderItemModel?, index: Int) {
                holder?.setText(R.id.unders_item_name, data?.title)
                holder?.setText(R.id.unders_item_company_num, "${data?.companyNumber}家")
                holder?.setText(R.id.unders_item_start_time, TimeUtil.splieSS(data?.startDate))
                holder?.setText(R.id.unders_item_end_time, TimeUtil.splieSS(data?.endDate))
                // Rows for undersType "1" hide the address, and the text is also blanked so the
                // row carries no address while hidden.
                if (undersType == "1") {
                    holder?.setText(R.id.unders_item_address,"")
                    holder?.setVisible(R.id.unders_item_address,false)
                }else {
                    holder?.setText(R.id.unders_item_address, data?.address)
                    holder?.setVisible(R.id.unders_item_address,true)
                }
                // The listener captures this row's item, so a tap opens UndersDetailActivity with
                // that item's id under the "UnderId" extra.
                holder?.setOnClickListener(R.id.unders_item_root) {
                    val intent = Intent(this@UndersListActivity, UndersDetailActivity::class.java)
                    intent.putExtra("UnderId", data?.id)
                    startActivity(intent)
                }
               // A startStatus other than "0", "1" or "2", or a null item, sets neither the
               // background nor the text of the status view.
               when (data?.startStatus){
                   //即将开始
                   "0"->{
                       holder?.setBackgroundRes( R.id.unders_item_status,R.drawable.yxz_unders_item_status_bg_blue)
                       holder?.setText(R.id.unders_item_status,"${AppGlobals.get()?.getString(R.string.time_icon)}${AppGlobals.get()?.getString(R.string.start_now)}")
                   }
                   //进行中
                   "1"->{
                       holder?.setBackgroundRes( R.id.unders_item_status,R.drawable.yxz_unders_item_status_bg_green)
                       holder?.setText(R.id.unders_item_status,"${AppGlobals.get()?.getString(R.string.right_right_right_icon)}${AppGlobals.get()?.getString(R.string.ing)}")
                   }
                   //已结束
                   "2"->{
                       holder?.setBackgroundRes( R.id.unders_item_status,R.drawable.yxz_unders_item_status_bg_grey)
                       holder?.setText(R.id.unders_item_status,"${AppGlobals.get()?.getString(R.string.time_end_icon)}${AppGlobals.get()?.getString(R.string.has_ended)}")
                   }
               }
            }
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.unders_list_activity_refresh)
        // Advances the page before the request; a failed load of page 3 returns pageNum to 2, so
        // the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            loadData()
        }
        refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes a successful reply clear the list before adding rows, so
            // refresh replaces rows rather than appending them.
            pageNum = 1
            loadData()
        }

    }

    fun loadData() {

        ApiFactory
            .create(UnderApi::class.java)
            .getUndersSpecialList(pageNum,undersType,specialType)
            .enqueue(object : YxzCallback<UnderListModel> {
                override fun onSuccess(response: YxzResponse<UnderListModel>) {
                    if (response.successful() && response.data != null){
                        // The list is cleared only after a page-1 reply has succeeded, so a failed
                        // refresh keeps the rows already shown.
                        if (pageNum == 1){
                            data.clear()
                        }
                        response.data?.records?.let {
                            it.forEach {
                                data.add(it)
                            }
                        }
                        findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                    } else if (pageNum > 1) {
                        pageNum--
                    }
                    // Both finish calls run whichever gesture started the fetch, so the loading
                    // indicator stops either way.
                    findViewById<SmartRefreshLayout>(R.id.unders_list_activity_refresh).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.unders_list_activity_refresh).finishRefresh()


                }

                override fun onFailed(throwable: Throwable) {
                    if (pageNum > 1) {
                        pageNum--
                    }
                    findViewById<SmartRefreshLayout>(R.id.unders_list_activity_refresh).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.unders_list_activity_refresh).finishRefresh()


                }

            })

    }
}
