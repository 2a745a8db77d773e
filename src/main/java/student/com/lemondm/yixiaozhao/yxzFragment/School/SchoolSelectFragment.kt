/*
 * Shows a searchable, paged list of schools and hands the tapped one back through the data bus.
 * Unlike the major picker, it needs no outside key: initData ends by loading page 1 with an empty
 * search name. The search button, pull-to-refresh and load-more set pageNum or searchName and call
 * getSchoolList. That method's result replaces data on page 1 and is appended otherwise, and the
 * adapter reads data directly. A flag can block taps on one particular school.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.School

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.fragment_type_select.*
import student.com.lemondm.yixiaozhao.Global.ApiConfig
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.RCWUtils
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

class SchoolSelectFragment : YxzBaseFragment() {
    private lateinit var viewModel : SelectViewModel
    private var pageNum = 1
    private var searchName = ""
    /**
     * Shared by reference with the adapter, so it is only changed in place.
     */
    private val  data   =  mutableListOf<SchoolItemModel>()

    override fun getLayoutId()            =      R.layout.fragment_type_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel  =  ViewModelProvider(this).get(SelectViewModel::class.java)
        type_select_wargin.text    =      paintWarningTips()
        initRecycler()
        initData()
    }

    private fun initData(){
        type_select_fragment_search_et.hint   =    getString(R.string.select_type_school_hint)
        type_select_fragment_search.setOnClickListener {
            // Trimming first means input of only spaces counts as empty and only produces a toast.
            searchName     =    type_select_fragment_search_et.text.toString().trim()
            if(searchName.isEmpty()){
                xUtils.showToast(getString(R.string.input_search_plase))
                return@setOnClickListener
            }
            pageNum   =  1
            getSchoolList()
        }

        type_select_fragment_refresh.setOnRefreshListener {
            pageNum    =  1
            getSchoolList()
        }

        type_select_fragment_refresh.setOnLoadMoreListener {
            pageNum   +=  1
            getSchoolList()
        }

        // The first load runs after the listeners are set, with pageNum 1 and searchName still
        // empty.
        getSchoolList()
    }

    private fun getSchoolList(){
        viewModel.getSchoolList(pageNum , searchName).observe(viewLifecycleOwner , Observer {
            // The spinners stop before the null check, so a null result ends the gesture and
            // leaves the rows untouched.
            type_select_fragment_refresh.finishRefresh()
            type_select_fragment_refresh.finishLoadMore()
            if(it == null) return@Observer
            // For example, after two load-mores pageNum is 3 and the rows are appended. A refresh
            // sets it back to 1, and the list is cleared before the new rows go in.
            if(pageNum  ==  1)    data.clear()
            for (item in it){
                data.add(item)
            }
            type_select_recycler.adapter?.notifyDataSetChanged()
        })
    }

    /**
     * 加载列表
     */
    private fun initRecycler(){
        type_select_recycler.layoutManager     =      LinearLayoutManager(context)
        type_select_recycler.adapter = object : CommonAdapter<SchoolItemModel>(context , R.layout.select_type_fragment_item , data){
            override fun convert(holder : ViewHolder?, model: SchoolItemModel?, position: Int) {
                holder?.setText(R.id.type_select_item_text , model?.name)
                holder?.setOnClickListener(R.id.type_select_item_ll){
                    // When ApiConfig.IS_LIMIT_FKY is set and the row's id equals
                    // RCWUtils.FKY_SCHOOL_ID, a toast is shown and the tap does nothing else:
                    // there is no bus post and no finish.
                    if(ApiConfig.IS_LIMIT_FKY && RCWUtils.FKY_SCHOOL_ID == model?.id) {
                        Toast.makeText(context, "如需注册佛科院账号，请联系学校老师！", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // Otherwise the school goes out on the selectSchool key and the hosting
                    // activity closes.
                    YxzDataBus.with<SchoolItemModel>("selectSchool").setStickyData(model!!)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * 警告提示文字设置
     */
    fun paintWarningTips() : CharSequence{
        val  tips1  =    context?.getString(R.string.professions_detail_yxz_warning_tips)
        val  tips5  =    SpannableString(context?.getString(R.string.professions_detail_yxz_warning_tips5))
        val  wechatID  =  context?.getString(R.string.professions_detail_yxz_warning_wechatid)
        val  lastTips   =   SpannableString("。")
        // Only tips5 and the trailing full stop are coloured #333333; the other two pieces keep
        // the default colour.
        tips5.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, tips5.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        lastTips.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, lastTips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return  SpannableStringBuilder().append(tips1).append(tips5).append(wechatID).append(lastTips)
    }
}
