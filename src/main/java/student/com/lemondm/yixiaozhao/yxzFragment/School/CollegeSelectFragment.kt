/*
 * Shows a searchable, paged list of colleges for the school id received on the data bus. Tapping a
 * row posts that college as sticky data under "selectCollege" and finishes the host activity. The
 * fields pageNum, schoolId and searchName are shared state that every fetch reads. Search,
 * pull-to-refresh and a new school id reset pageNum to 1 so the results replace the list, while
 * load-more increments it so the results are appended. The header text comes from
 * paintWarningTips.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.School

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CollegeItemModel

/**
 * <pre>
 * desc    : 院校筛选（仅限选择院校）
 * </pre>
 */
class CollegeSelectFragment :YxzBaseFragment(){
    private lateinit var viewModel: SelectViewModel
    private var pageNum=1
    private var searchName=""
    private var schoolId=""
    override fun getLayoutId(): Int {
        return R.layout.fragment_type_select
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before the bus observer below is registered, because that observer
        // can call getCollegeList, which reads this lateinit field.
        viewModel= ViewModelProvider(this).get(SelectViewModel::class.java)
        requireView().findViewById<IconFontTextView>(R.id.type_select_wargin).text=paintWarningTips()
        initRecycler()
        initData()
        // Sticky, so a schoolId posted before this fragment existed is still delivered; each value
        // received triggers a fetch from page 1 with the current search term.
        YxzDataBus.with<String>("schoolId").observerSticky(viewLifecycleOwner,true, Observer {
            schoolId=it
            pageNum=1
            getCollegeList()
        })
    }

    private fun initData(){
        requireView().findViewById<EditText>(R.id.type_select_fragment_search_et).hint=getString(R.string.select_type_college_hint)
        requireView().findViewById<TextView>(R.id.type_select_fragment_search).setOnClickListener {
            // searchName is overwritten before it is checked, so an empty input still clears the
            // stored term for later refreshes and load-mores.
            searchName=requireView().findViewById<EditText>(R.id.type_select_fragment_search_et).text.toString().trim()
            if (TextUtils.isEmpty(searchName)){
                xUtils.showToast(getString(R.string.input_search_plase))
                return@setOnClickListener
            }
            // A new search starts again from page 1, so its results replace the current list
            // instead of being appended.
            pageNum=1
            getCollegeList()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.type_select_fragment_refresh).setOnRefreshListener {
            pageNum=1
            getCollegeList()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.type_select_fragment_refresh).setOnLoadMoreListener {
            // Load-more asks for the next page with the same schoolId and searchName. For example,
            // page 2 is appended after page 1.
            pageNum+=1
            getCollegeList()
        }
    }

    private fun getCollegeList(){
        // Each call registers an observer on the LiveData that the ViewModel returns for this
        // page, school and term.
        viewModel.getCollegeList(pageNum,schoolId,searchName).observe(viewLifecycleOwner, Observer {
            // Both spinners are stopped before the null check, so a failed or empty response still
            // ends the refresh or load-more animation.
            requireView().findViewById<SmartRefreshLayout>(R.id.type_select_fragment_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.type_select_fragment_refresh).finishLoadMore()
            if (it == null) return@Observer
            // Page 1 clears the list first. After refresh, pageNum is 1 and old rows are dropped;
            // after load-more, pageNum is 2 or more and new rows are appended.
            if (pageNum==1){
                data.clear()
            }
            it.forEach {
                data.add(it)
            }
            requireView().findViewById<CeilingRecyclerView>(R.id.type_select_recycler).adapter?.notifyDataSetChanged()
        })
    }

    /**
     * The adapter is given this same list, so the list must be changed in place and then the
     * adapter notified.
     */
    private val data=mutableListOf<CollegeItemModel>()
    private fun initRecycler(){
        requireView().findViewById<CeilingRecyclerView>(R.id.type_select_recycler).layoutManager= LinearLayoutManager(context)
        requireView().findViewById<CeilingRecyclerView>(R.id.type_select_recycler).adapter=object : CommonAdapter<CollegeItemModel>(context, R.layout.select_type_fragment_item, data){
            override fun convert(holder: ViewHolder?, model: CollegeItemModel?, position: Int) {
                holder?.setText(R.id.type_select_item_text, model?.name)
                holder?.setOnClickListener(R.id.type_select_item_ll){
                    // Sticky data lets the screen that receives the selection read it after this
                    // activity has finished.
                    YxzDataBus.with<CollegeItemModel>("selectCollege").setStickyData(model!!)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Builds the header as warning, warning5, wechatid and a closing full stop. Only warning5 and
     * the full stop get the #333333 colour span; the other parts keep the TextView's own colour.
     */
    fun paintWarningTips(): CharSequence {
        val warning=context?.getString(R.string.professions_detail_yxz_warning_tips)
        val warning5=SpannableString(context?.getString(R.string.professions_detail_yxz_warning_tips5))
        val wechatid=context?.getString(R.string.professions_detail_yxz_warning_wechatid)
        val endPoint= SpannableString("。")
        // The span covers the whole of warning5, from 0 to its length.
        warning5.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            warning5.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        endPoint.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            endPoint.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder()
            .append(warning)
            .append(warning5)
            .append(wechatid)
            .append(endPoint)
    }
}
