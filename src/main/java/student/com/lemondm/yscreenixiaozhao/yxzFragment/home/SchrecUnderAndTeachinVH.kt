/*
 * Shows a home section in which one RecyclerView lists either "unders" or "teachin" data, switched
 * by two tab texts. bindVH reads a map whose "unders" and "teachin" keys decide which tabs are
 * visible and which list appears first. It then wires tab clicks that restyle both tabs and swap
 * the recycler's adapter. undersRecyAdapter and teachinRecyAdapter build a new row adapter on each
 * call and pass this holder, so the rows can reach parent.context.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.uis.groupadapter.GroupHolder

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestIndexTeachinDataBean
import student.com.lemondm.yixiaozhao.yxzModel.MySchoolNewestUndersPreachDataBean

/**
 * parent is public because both row adapters read vh.parent.context for resources and for starting
 * activities.
 */
class SchrecUnderAndTeachinVH(val parent: ViewGroup) : GroupHolder<Map<String, Any>>(R.layout.yxz_myschool_recommend_unders_teachin, parent) {
    override fun bindVH(item: Map<String, Any>) {
        // A new LinearLayoutManager is set on every bind, so the shared list is always a vertical
        // list whichever adapter follows.
        itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler).layoutManager = LinearLayoutManager(parent.context)


        // When both keys are present, unders is selected by default. Its tab is bold on the
        // highlighted background, and the teachin tab is normal on the white background.
        if (item.containsKey("unders") && item.containsKey("teachin")) {
            //unders和teachin共有
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).visibility = View.VISIBLE
            //加载undersRecyclerView
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).setBackgroundResource(R.drawable.text_circle_bg_ffe300)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val underBean = item["unders"] as MySchoolNewestUndersPreachDataBean
            undersRecyAdapter(underBean, itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler))
        } else if (item.containsKey("unders")) {
            //只有unders
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).visibility = View.VISIBLE
            // A GONE tab takes no space and cannot be tapped, so unders is the only list this row
            // can show.
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).visibility = View.GONE
            //加载undersRecyclerView
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).setBackgroundResource(R.drawable.text_circle_bg_ffe300)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val underBean = item["unders"] as MySchoolNewestUndersPreachDataBean
            undersRecyAdapter(underBean, itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler))
        } else {
            //只有teachin
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).visibility = View.VISIBLE
            //加载teachinRecyclerView
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).setBackgroundResource(R.drawable.text_circle_bg_ffe300)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val teachinBean = item["teachin"] as MySchoolNewestIndexTeachinDataBean
            teachinRecyAdapter(teachinBean, itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler))
        }

        // Listeners are set on both tabs in every case. A GONE tab receives no clicks, so only
        // visible tabs switch the list.
        itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).setOnClickListener {
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).setBackgroundResource(R.drawable.text_circle_bg_ffe300)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // The value comes from the map captured at bind, and each tap replaces the current
            // adapter with a new one, so repeated taps rebuild the list.
            val underBean = item["unders"] as MySchoolNewestUndersPreachDataBean
            undersRecyAdapter(underBean, itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler))
        }
        itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).setOnClickListener {
            // This mirrors the unders handler: the teachin tab becomes highlighted and bold, and
            // the unders tab becomes white and normal.
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).setBackgroundResource(R.drawable.yxz_radius_white_color_20dp)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).setBackgroundResource(R.drawable.text_circle_bg_ffe300)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_unders_text).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            itemView.findViewById<TextView>(R.id.my_school_recommend_unders_teachin_teachin_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val teachinBean = item["teachin"] as MySchoolNewestIndexTeachinDataBean
            teachinRecyAdapter(teachinBean, itemView.findViewById<RecyclerView>(R.id.my_school_recommend_unders_teachin_recycler))
        }
    }

    /**
     * Replaces whatever adapter the recycler holds. The holder is passed so that
     * SchrecUndersRecyAdapter can use parent.context.
     */
    fun undersRecyAdapter(data: MySchoolNewestUndersPreachDataBean, recycler: RecyclerView) {
        recycler.adapter = SchrecUndersRecyAdapter(data, this, parent.context)
    }

    /**
     * Works the same way as undersRecyAdapter, but installs SchrecTeachinRecyAdapter for the
     * teachin data.
     */
    fun teachinRecyAdapter(data: MySchoolNewestIndexTeachinDataBean, recycler: RecyclerView) {
        recycler.adapter = SchrecTeachinRecyAdapter(data, this, parent.context)
    }
}
