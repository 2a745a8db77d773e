/*
 * Shows the offline preach layout and, once its view exists, hands itself to PreachOfflineLogic,
 * which gets at the fragment through the FragmentProvider contract. newInstance attaches an empty
 * arguments Bundle.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.student.yxzjob.common.ui.component.YxzBaseFragment

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzLogic.FragmentProvider
import student.com.lemondm.yixiaozhao.yxzLogic.PreachOfflineLogic

//线下宣讲会
class PreachOfflineFragment : YxzBaseFragment(),FragmentProvider{
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the logic starts on a created view; the new logic
        // object is not stored here.
        PreachOfflineLogic(this)
    }

    override fun getFragment(): Fragment {
        return this
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_preach_offline
    }

    companion object{
        fun newInstance():PreachOfflineFragment{
            val args = Bundle()
            val f = PreachOfflineFragment()
            f.arguments = args
            return f
        }
    }
}
