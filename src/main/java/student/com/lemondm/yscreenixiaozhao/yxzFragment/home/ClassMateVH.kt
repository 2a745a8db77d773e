/*
 * Shows the alumni applications block: a scrolling line of operation records and a three-column
 * grid of companies, each of which opens the company detail route. bindVH sets up the grid and
 * wires the change button to fetch fresh data from MySchoolRecommendApi, then renders the bound
 * item. Both paths go through initClassMate, which replaces the text and the adapter on every
 * call.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.uis.groupadapter.GroupHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.View.HorizontalScrollTextView
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.MySchoolRecommendApi
import student.com.lemondm.yixiaozhao.yxzModel.AlumniDeliveryCompanyDataBean
import student.com.lemondm.yixiaozhao.yxzModel.alumniDeliveryCompanyPageItemBean
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class ClassMateVH(val parent: ViewGroup) : GroupHolder<AlumniDeliveryCompanyDataBean>(
    R.layout.yxz_myschool_recommend_classmate, parent
) {

    override fun bindVH(item: AlumniDeliveryCompanyDataBean) {
        itemView.findViewById<RecyclerView>(R.id.msr_classmate_recycler_company).layoutManager =
            GridLayoutManager(parent.context, 3)
        itemView.findViewById<TextView>(R.id.msr_classmate_change).setOnClickListener {
            // Each tap sends a new request. A successful response with non-null data redraws the
            // block in place, while unsuccessful responses and failures leave the current content
            // unchanged.
            ApiFactory.create(MySchoolRecommendApi::class.java)
                .getAlumniDeliveryCompany()
                .enqueue(object :
                    YxzCallback<AlumniDeliveryCompanyDataBean> {
                    override fun onSuccess(response: YxzResponse<AlumniDeliveryCompanyDataBean>) {
                        if (response.successful()) {
                            response.data?.let { initClassMate(it) }
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                    }

                })
        }
        // The first render uses the data the adapter bound; later taps on the change button
        // overwrite it with fetched data.
        initClassMate(item)
    }

    fun initClassMate(item: AlumniDeliveryCompanyDataBean){
        // Each record is padded with two spaces on both sides and then concatenated, so a null
        // list gives an empty string. For example, ["a","b"] gives "  a    b  ".
        var msrTextData = ""
        item.operationRecords?.forEach {
            msrTextData += "  $it  "
        }
        itemView.findViewById<HorizontalScrollTextView>(R.id.msr_hst_student).setText(msrTextData)
        // A new anonymous adapter is created on each call rather than updating the old one, so
        // refreshed data simply swaps it out.
        itemView.findViewById<RecyclerView>(R.id.msr_classmate_recycler_company).adapter = object :
            CommonAdapter<alumniDeliveryCompanyPageItemBean>(parent.context,
                R.layout.start_company_week_item_recycler_son_item,
                item.alumniDeliveryCompanyPage
            ){
            override fun convert(
                holder: ViewHolder?,
                bean: alumniDeliveryCompanyPageItemBean?,
                p2: Int
            ) {
                holder?.getView<ImageView>(R.id.start_company_week_item_recycler_son_item_company_logo)
                    ?.let {
                        it.loadCornerErr(
                            bean?.companyLogo,
                            YxzDisplayUtil.dp2px(20f),
                            R.drawable.yxz_default_grey_text_logo
                        )
                    }
                // An empty or null name or industry shows 暂无. An empty positionCount shows zero,
                // and "5" renders as 在招岗位5个.
                holder?.setText(R.id.start_company_week_item_recycler_son_item_company_name,
                    if (TextUtils.isEmpty(bean?.companyName)) "暂无" else bean?.companyName
                )
                holder?.setText(R.id.start_company_week_item_recycler_son_item_company_type,
                    if (!TextUtils.isEmpty(bean?.companyIndustry)) bean?.companyIndustry
                    else "暂无"
                )
                holder?.setText(R.id.start_company_week_item_recycler_son_item_company_company_type,
                    if (TextUtils.isEmpty(bean?.positionCount)) "在招岗位0个"
                    else "在招岗位${bean?.positionCount}个")
                // The company id is passed under companyId with no request code, so the default -1
                // makes YxzRoute use plain navigation.
                holder?.setOnClickListener(R.id.start_company_week_item_recycler_son_item_root){
                    val intent = Bundle()
                    intent.putString("companyId",bean?.companyId)
                    YxzRoute.startActivity(parent.context, intent, YxzRoute.Destination.COMPANY_DETAIL)
                }
            }

        }
    }

}
