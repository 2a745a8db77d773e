/*
 * Bottom popup that fetches a list of natures over the network and lets the user pick one.
 * onCreate calls initData. Its success callback builds a one-column list with an extra "不限" row in
 * front of the server rows and installs the adapter. Tapping a row stores its position in
 * selectIndex, posts the choice on the bus channel named by observerName and closes the popup, and
 * the caller reads the result from that channel. The fault and network-error paths show a toast
 * and close instead.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.Bean.IndustryBean
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

/**
 * @Description:    性质选择弹窗
 */
class NaturePPW(context: Context, val observerName: String, var selectIndex: Int? = 0) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initData()
    }
    private fun initData() {
        NetApi.getNatureList(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val rows = Gson().fromJson(result, IndustryBean::class.java)
                val data: MutableList<IndustryBean.ResultBean> = ArrayList()
                // The leading "不限" row has an empty id and pushes every server row one position
                // later than its index in result. With three server rows, positions run 0 to 3,
                // and the server row at index 1 sits at position 2.
                data.add(IndustryBean.ResultBean("", "不限"))
                // A response whose result is null throws here inside the callback, so no list is
                // installed.
                data.addAll(rows.result!!)
                findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.recycler).adapter = object : CommonAdapter<IndustryBean.ResultBean>(context, R.layout.item_profession_type, data) {
                    override fun convert(holder: ViewHolder, resultBean: IndustryBean.ResultBean, position: Int) {
                        // selectIndex is an adapter position supplied by the caller and defaults
                        // to 0, so the "不限" row is highlighted when nothing else was chosen. A
                        // null selectIndex leaves every row unhighlighted.
                        if (selectIndex == null || selectIndex != position) {
                            holder.setBackgroundColor(R.id.mType, Color.parseColor("#ffffff"))
                        } else {
                            holder.setBackgroundColor(R.id.mType, Color.parseColor("#F5E929"))
                        }
                        holder.setText(R.id.mType, resultBean.name)
                        holder.setOnClickListener(R.id.mType) {
                            selectIndex = position
                            // The posted model carries the position as a string together with the
                            // row's id. Choosing "不限" therefore posts "0" with an empty id.
                            YxzDataBus.with(observerName).postStickyData(SchoolItemModel(selectIndex.toString(), resultBean.id))
                            dismiss()
                        }
                    }
                }
            }

            // Faults and network errors show the message and close the popup, so it can be
            // opened again.
            override fun onFault(errorMsg: String) {
                // onFault expects errorMsg to be a JSON body in NetErrorBean shape and toasts only
                // its message field.
                xUtils.showToast(Gson().fromJson(errorMsg, NetErrorBean::class.java).message)
                dismiss()
            }

            override fun onNetError(errorMsg: String) {
                xUtils.showToast(errorMsg)
                dismiss()
            }
        }))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_recycler_ppw
    }
}
