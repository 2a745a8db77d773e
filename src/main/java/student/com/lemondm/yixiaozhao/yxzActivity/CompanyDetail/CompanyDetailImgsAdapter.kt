/*
 * Adapter for the horizontal company thumbnail strip. Thumbnail entries get a CompanyDetailImgsVH,
 * which receives this adapter and fatherView so clicks can change the selection and the large
 * preview.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.view.View
import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.EmptyVH

class CompanyDetailImgsAdapter(val fatherView: View) : GroupAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        when(viewType) {
            // Any other view type falls back to EmptyVH.
            VT_COMPANY_DETAIL_IMGS -> return CompanyDetailImgsVH(parent, this, fatherView)
            else -> return EmptyVH(parent)
        }
    }

}
