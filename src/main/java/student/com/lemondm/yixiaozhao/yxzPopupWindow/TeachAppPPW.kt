/*
 * Full-screen popup that shows the image imgId. Tapping the image records true under the
 * preference key spText and closes the popup.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.student.yxzjob.library.util.AppGlobals
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.PrefUtils

class TeachAppPPW(context: Context, val spText: String,
                  val imgId : Int) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_teach_app_ppw
    }

    override fun onCreate() {
        super.onCreate()

        /**
         * 点击图片: 在sp中记下已展示, 然后消失
         */

        findViewById<ImageView>(R.id.img).setImageResource(imgId)
        findViewById<ImageView>(R.id.img).setOnClickListener {

            // The key is whatever spText the caller passes, so each caller keeps its own shown
            // flag apart from the others.
            PrefUtils.setBoolean(AppGlobals.get(), spText, true)
            dismiss()
        }
    }



}
