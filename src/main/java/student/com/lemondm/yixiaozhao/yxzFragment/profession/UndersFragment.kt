/*
 * Reads a mode string from the "OnlineAndOffline" argument that newInstance stores, then builds an
 * UndersLogic for this fragment with code "1" when the mode is exactly "online" and "2" for any
 * other non-empty value. It also wires two cards that open the UNDERS_SPECIAL route. Both cards
 * send the same undersType code and differ only in specialType. getFragment returns the fragment
 * itself for FragmentProvider callers.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.library.util.xUtils

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzLogic.FragmentProvider
import student.com.lemondm.yixiaozhao.yxzLogic.UndersLogic
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

/**
 * 名企联招
 */
class UndersFragment : YxzBaseFragment(), FragmentProvider {

    var OnlineAndOffline: String = ""

    companion object {

        /**
         * newInstance is the way the mode reaches onViewCreated, because it stores the mode in the
         * arguments Bundle under the "OnlineAndOffline" key.
         */
        fun newInstance(OnlineAndOffline: String): UndersFragment {
            val bundle = Bundle()
            bundle.putString("OnlineAndOffline", OnlineAndOffline)
            val fragment = UndersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_unders
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //根据传过来的线上线上线下查询城市名企联招和行业名企联招的数据
        OnlineAndOffline = arguments?.getString("OnlineAndOffline")!!
        // An empty mode shows a toast and returns early. In that case UndersLogic is never created
        // and neither card gets a click listener, so tapping them does nothing.
        if (TextUtils.isEmpty(OnlineAndOffline)) {
            xUtils.showToast("哎呀，数据走丢了")
            return
        }
        // The comparison is exact, so "Online" or "offline" both fall into the "2" branch.
        if (OnlineAndOffline == "online") {
            UndersLogic(this, "1")
        } else {
            UndersLogic(this, "2")
        }

        view.findViewById<CardView>(R.id.unders_fragment_city).setOnClickListener {
            val bundle = Bundle()
            // The code is recomputed from the field at click time. The city card sends specialType
            // "1" and the industry card below sends "2".
            bundle.putSerializable("undersType", if (OnlineAndOffline == "online") "1" else "2")
            bundle.putSerializable("specialType", "1")
            YxzRoute.startActivity(requireActivity(), bundle, YxzRoute.Destination.UNDERS_SPECIAL)
        }
        view.findViewById<CardView>(R.id.unders_fragment_industry).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("undersType", if (OnlineAndOffline == "online") "1" else "2")
            bundle.putSerializable("specialType", "2")
            YxzRoute.startActivity(requireActivity(), bundle, YxzRoute.Destination.UNDERS_SPECIAL)
        }

    }

    override fun getFragment(): Fragment {
        return this
    }
}
