/*
 * Bottom popup that fetches the industry list and lets the user pick one industry. onCreate starts
 * the request. On success, the JSON is parsed, a "不限" row is put first, and a single-column list
 * is shown with the row at selectIndex highlighted. A tap posts the row index and the industry id
 * on the data bus channel named observerName, then closes the popup.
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
import student.com.lemondm.yixiaozhao.Bean.IndustryBean.ResultBean
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

/**
 * 行业选择弹窗
 * */
class IndustryPPW(context: Context, val observerName: String,var selectIndex:Int?=0) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initData()
    }
    /**
     * The list is filled only on success; on a fault or network error the message is shown and
     * the popup is dismissed.
     */
    private fun initData() {
        NetApi.getIndustryList(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener{
            override fun onSuccess(result: String) {
                val mIndustryBean= Gson().fromJson(result, IndustryBean::class.java)
                // The added row shifts every server industry down by one, so position 0 is always
                // "不限" and server item n sits at position n+1.
                val mResult=ArrayList<ResultBean>()
                mResult.add(ResultBean("","不限"))
                mResult.addAll(mIndustryBean.result)
                findViewById<RecyclerView>(R.id.recycler).layoutManager= LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.recycler).adapter=object :CommonAdapter<ResultBean>(context,R.layout.item_profession_type,mResult){
                    override fun convert(holder: ViewHolder, resultBean: ResultBean, position: Int) {
                        // A null selectIndex leaves every row white; the default of 0 highlights
                        // "不限".
                        if(selectIndex==null||selectIndex!=position){
                            holder.setBackgroundColor(R.id.mType,Color.parseColor("#ffffff"))
                        }else{
                            holder.setBackgroundColor(R.id.mType,Color.parseColor("#F5E929"))
                        }
                        holder.setText(R.id.mType,resultBean.name)
                        holder.setOnClickListener(R.id.mType
                        ) {
                            // The index is stored before posting so the posted value matches the
                            // tapped row. For example, tapping the third server industry posts "3"
                            // with its id, and a popup built with selectIndex 3 highlights that
                            // row again.
                            selectIndex=position
                            YxzDataBus.with(observerName).postStickyData(SchoolItemModel(selectIndex.toString(),resultBean.id))
                            dismiss()
                        }

                    }

                }
            }
            override fun onFault(errorMsg: String) {
                // The fault message is itself parsed as NetErrorBean JSON, and only its message
                // field is shown.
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
