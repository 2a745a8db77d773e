/*
 * Lets the user pick up to three job subcategories from a two-level category list loaded from the
 * server, then posts the picks on the sticky "selectPosition" bus channel and closes. The left
 * list shows top-level categories. Tapping one refills childPositionModelData, which the right
 * grid shows. Tapping a grid cell toggles it in selectRightPosition, which the horizontal strip
 * shows. All three adapters wrap the activity's own mutable lists, so every change edits a list in
 * place and then calls notifyDataSetChanged. A search box lists server matches that can be added
 * to the same selection, and a prior selection arriving on "selectPositionCheck" replaces the
 * current one.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.SelectActivityAll

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_position.*
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.SchoolApi
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class PositionActivity : YxzBaseActivity() {
    /**
     * Set in onCreate and later dereferenced with !! in the search callback, so it must be
     * assigned before any search can complete.
     */
    private var manager: InputMethodManager? = null
    /**
     * Index into positionModelData of the highlighted category; starting at 0 means the first
     * category's children fill the grid once data loads.
     */
    var selectLeftPosition: Int = 0  //选择岗位的一级类别
    var  positionModelData: MutableList<PosInfoListItemModel> = ArrayList()//岗位类别列表
    var  childPositionModelData: MutableList<PosInfoListItemChildModel> = ArrayList()//岗位子类别列表
    /**
     * Shared by all three adapters and posted on submit; click handlers keep it at three entries
     * or fewer, and membership checks rely on PosInfoListItemChildModel equality.
     */
    var  selectRightPosition: MutableList<PosInfoListItemChildModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        YxzRoute.inject(this)
        // The synthetic view properties used in initView read from this inflated layout, so
        // setContentView must come before initView.
        setContentView(R.layout.activity_position)
        initView()
        // initData runs after initView so the adapters already exist when the fetch callback
        // notifies them.
        initData()
    }

    private fun initView() {
        activity_position_back.setOnClickListener {
            finish()
        }
        activity_position_cancel.setOnClickListener {
            finish()
        }
        activity_position_submit.setOnClickListener {
            // Submitting with nothing selected only shows a toast and keeps the screen open.
            if (selectRightPosition.size <= 0) {
                xUtils.showToast("您未勾选意向职位")
                return@setOnClickListener
            }
            // Posts the live selection list itself as sticky data, so an observer registered later
            // still receives it.
            YxzDataBus.with("selectPosition").postStickyData(selectRightPosition)
            finish()
        }
        activity_position_recyclerview1.layoutManager = LinearLayoutManager(this)
        activity_position_search_rl.layoutManager = LinearLayoutManager(this)
        activity_position_recyclerview2.layoutManager = GridLayoutManager(this, 2)
        val manager= LinearLayoutManager(this)
        manager.orientation=LinearLayoutManager.HORIZONTAL
        activity_position_select_recyclerview.layoutManager=manager
        // Adapters are bound before any data arrives; the backing lists are later cleared and
        // refilled, never reassigned, because a new list object would detach them.
        setLeftRecyclerAdapter()
        setRightRecyclerAdapter()
        setSelectRecyclerAdapter()

        // Replaces the selection wholesale with the delivered list and refreshes the counter, the
        // strip and the grid highlights.
        YxzDataBus.with("selectPositionCheck").observerSticky(this, true, Observer<MutableList<PosInfoListItemChildModel>> { value ->
            selectRightPosition.clear()
            selectRightPosition.addAll(value)
            activity_position_select_num_text.text = "已选择  ${selectRightPosition.size}/3"
            activity_position_select_recyclerview.adapter?.notifyDataSetChanged()
            activity_position_recyclerview2.adapter?.notifyDataSetChanged()

        })

        // The button doubles as a cancel toggle: after a successful search its label becomes "取消",
        // so the next tap takes the else branch, hides results and restores "搜索".
        activity_position_search.setOnClickListener {
            activity_position_search_rl.visibility = View.GONE

            val text = activity_position_search_et.text.toString().trim()
            // For example, with "java" typed and label "搜索" a request is sent; with an empty box
            // or label "取消" nothing is requested.
            if (!TextUtils.isEmpty(text) && activity_position_search.text.toString().trim() != "取消") {
                ApiFactory.create(SchoolApi::class.java).searchPosInfoList(text).enqueue(object : YxzCallback<PosInfoListModel> {
                    override fun onFailed(throwable: Throwable) {
                        xUtils.showToast("搜索无结果")
                    }

                    override fun onSuccess(response: YxzResponse<PosInfoListModel>) {
                        if (response.successful() && response.data != null) {
                            val list = ArrayList<PosInfoListItemChildModel>()
                            val listText = ArrayList<String>()

                            // list and listText are filled in step, so adapter row n maps to
                            // list[n]; category A with children x and y yields rows "x （A）" and "y
                            // （A）".
                            response.data?.forEach { itemModel ->
                                itemModel.child?.forEach { childModel ->
                                    list.add(childModel)
                                    listText.add(childModel.name + " （" + itemModel.name + "）")
                                }
                            }
                            activity_position_search_rl.adapter = object : CommonAdapter<String>(this@PositionActivity, R.layout.yxz_search_rl_text_item, listText) {
                                override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                                    holder?.setText(R.id.text, item)
                                    holder?.setOnClickListener(R.id.ll_text) {
                                        // Search rows only add, never remove; tapping an already
                                        // chosen row leaves the selection unchanged but still
                                        // refreshes the views.
                                        if (selectRightPosition.size >= 3) {
                                            xUtils.showToast("最多只能选三个")
                                            return@setOnClickListener
                                        }
                                        if (!selectRightPosition.contains(list.get(position)))
                                            selectRightPosition.add(list.get(position))
                                        activity_position_select_num_text.text = "已选择  ${selectRightPosition.size}/3"
                                        activity_position_recyclerview2.adapter?.notifyDataSetChanged()
                                        activity_position_select_recyclerview.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                            activity_position_search_rl.visibility = View.VISIBLE
                            activity_position_search.text = "取消"
                            // The keyboard is hidden only after results are shown, leaving the
                            // list unobstructed.
                            if (this@PositionActivity.manager!!.isActive())
                                this@PositionActivity.manager!!.hideSoftInputFromWindow(activity_position_search_et.getApplicationWindowToken(), 0)
                        } else
                            xUtils.showToast("搜索无结果")
                    }
                })
            } else {
                activity_position_search_rl.visibility = View.GONE
                activity_position_search.text = "搜索"
            }
        }
    }

    private fun initData() {
        getPositionData()
    }

    private fun getPositionData() {
        // Both a network failure and an unsuccessful or empty response close the screen, since
        // there are no categories to choose from.
        ApiFactory.create(SchoolApi::class.java).getPosInfoList().enqueue(object : YxzCallback<PosInfoListModel> {
            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("类型获取失败")
                finish()
            }

            override fun onSuccess(response: YxzResponse<PosInfoListModel>) {
                if (response.successful() && response.data != null) {
                    positionModelData.clear()
                    positionModelData.addAll(response.data!!)
                    activity_position_recyclerview1.adapter?.notifyDataSetChanged()
                    childPositionModelData.clear()
                    // getOrNull leaves the grid empty instead of throwing when selectLeftPosition
                    // is past the end of the returned list.
                    response.data?.getOrNull(selectLeftPosition)?.child?.let { childPositionModelData.addAll(it) }
                    activity_position_recyclerview2.adapter?.notifyDataSetChanged()
                } else {
                    xUtils.showToast("类型获取失败")
                    finish()
                }
            }
        })
    }

    private fun setLeftRecyclerAdapter() {
        activity_position_recyclerview1.adapter = object : CommonAdapter<PosInfoListItemModel>(this, R.layout.yxz_text_bg_f5, positionModelData) {
            override fun convert(holder: ViewHolder?, item: PosInfoListItemModel?, position: Int) {
                holder?.setText(R.id.text, item?.name)

                // Only the row whose index equals selectLeftPosition gets the theme background;
                // the others get the grey one.
                if (this@PositionActivity.selectLeftPosition == position) {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_theme_color_8dp)
                } else
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_colof_f5f5f5)

                holder?.setOnClickListener(R.id.text) {
                    // A full refresh is needed so both the previously highlighted row and the
                    // newly tapped one are redrawn.
                    this@PositionActivity.selectLeftPosition = position
                    activity_position_recyclerview1.adapter?.notifyDataSetChanged()
                    childPositionModelData.clear()
                    item?.let {
                        item.child?.let {
                            // A category with a null child list leaves the grid empty, because the
                            // list was cleared just before.
                            childPositionModelData.addAll(item.child!!)
                        }
                    }
                    activity_position_recyclerview2.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setRightRecyclerAdapter() {
        activity_position_recyclerview2.adapter = object : CommonAdapter<PosInfoListItemChildModel>(this, R.layout.yxz_ppw_text_item, childPositionModelData) {
            override fun convert(holder: ViewHolder?, item: PosInfoListItemChildModel?, position: Int) {
                holder?.setText(R.id.text, item?.name)
                holder?.setOnClickListener(R.id.text) {
                    // Removing an entry is allowed even at the cap; only adding a fourth is
                    // refused. For example, with three picked, tapping a picked cell drops the
                    // count to 2.
                    if (selectRightPosition.contains(item)) selectRightPosition.remove(item)
                    else {
                        if (selectRightPosition.size >= 3) {
                            xUtils.showToast("最多只能选三个")
                            return@setOnClickListener
                        }
                        selectRightPosition.add(item!!)
                    }
                    activity_position_select_num_text.text = "已选择  ${selectRightPosition.size}/3"
                    activity_position_recyclerview2.adapter?.notifyDataSetChanged()
                    activity_position_select_recyclerview.adapter?.notifyDataSetChanged()
                }
                // The background is derived from selection membership on every bind, so refreshing
                // this adapter after changes from the strip or search keeps the grid in sync.
                if (selectRightPosition.contains(item)) {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                } else
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_colof_f5f5f5_8dp)
            }
        }
    }
    private fun setSelectRecyclerAdapter() {
        activity_position_select_recyclerview.adapter =
                object : CommonAdapter<PosInfoListItemChildModel>(this, R.layout.yxz_ppw_text_item, selectRightPosition) {
                    override fun convert(holder: ViewHolder?, item: PosInfoListItemChildModel?, index: Int) {
                        // The strip reuses the grid's item layout but forces a fixed 106dp width
                        // on each chip so they line up horizontally.
                        val textView = holder?.getView<TextView>(R.id.text)
                        val params=textView?.layoutParams
                        params?.width=YxzDisplayUtil.dp2px(106f)
                        textView?.layoutParams=params
                        holder?.setText(R.id.text, item?.name)
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                        holder?.setOnClickListener(R.id.text) {
                            // Removes by the bound index; the full refresh that follows rebinds
                            // the remaining chips, so removing index 0 of [a, b, c] leaves b bound
                            // to index 0.
                            selectRightPosition.removeAt(index)
                            activity_position_select_num_text.text = "已选择  ${selectRightPosition.size}/3"
                            activity_position_recyclerview2.adapter?.notifyDataSetChanged()
                            activity_position_select_recyclerview.adapter?.notifyDataSetChanged()
                        }
                    }
                }


    }
}
