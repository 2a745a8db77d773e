package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.view.View
import android.view.ViewGroup

import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R

class StarCompanyScreenVH(parent: ViewGroup) :
    GroupHolder<View>(R.layout.yxz_ui_item_eiling, parent) {

    /**
     * The layout is static, and nothing depends on the bound item.
     */
    override fun bindVH(item: View) {
    }
}
