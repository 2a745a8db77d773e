/*
 * Home row that opens the mall web page when tapped, ignoring the bound String. Logged-in users go
 * straight to MallWebViewActivity. Other users go through AccountManager.login, and the same page
 * opens from its callback.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.content.Intent
import android.view.ViewGroup
import com.uis.groupadapter.GroupHolder
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity
import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager

class JumpMallVH(val parent: ViewGroup) : GroupHolder<String>(
    R.layout.yxz_home_mall_img_item, parent
) {

    override fun bindVH(item: String) {
        itemView.setOnClickListener {
            if (AccountManager.isLogin()) {
                val intent = Intent(parent.context,MallWebViewActivity::class.java)
                // The mall URL is ApiConfig.NEW_MALL_URL with the account token appended directly,
                // read at the moment of the tap.
                intent.putExtra("loadUrl", ApiConfig.NEW_MALL_URL + AccountManager.getToken())
                parent.context.startActivity(intent)
            } else {
                AccountManager.login(parent.context){
                    val intent = Intent(parent.context,MallWebViewActivity::class.java)
                    // The token is read inside the callback rather than before login is called.
                    intent.putExtra("loadUrl", ApiConfig.NEW_MALL_URL + AccountManager.getToken())
                    parent.context.startActivity(intent)
                }
            }
        }
    }

}
