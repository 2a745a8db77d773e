/*
 * Builds the view holder for each GroupEntity type code that CompanyDetailActivity adds: company
 * info, tab, introduction and open positions.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import android.view.ViewGroup

import com.uis.groupadapter.GroupAdapter
import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.EmptyVH

/**
 * 规划 ： 用户app-企业详情 列表Adapter
 */
class CompanyDetailAdapter: GroupAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<*> {
        // These codes must match those used in CompanyDetailActivity, and any other code gets an
        // EmptyVH.
        val holder = when(viewType){
            101->CompanyDetailInfoVH(parent)//企业基本信息
            102->SuspensionVH(parent)//header
            103->CompanyDetailDescVH(parent)//企业详情
            104->CompanyProfessionsVH(parent)//企业在招岗位
            else->EmptyVH(parent)
        }
        return holder
    }

}
