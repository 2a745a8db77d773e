/*
 * Shows a paged list of money-reward positions from HomeApi, with a tips card above it that can be
 * opened and closed. onViewCreated sets up the tips toggle, the list and the pull-to-refresh and
 * load-more listeners, then starts the first load. Every load sends the shared page counter, and
 * updateUi replaces the adapter's entities on page 1 or appends them on later pages. Refresh
 * resets the counter to 1, load-more raises it before the request, and a failed request lowers it
 * again. Every response that reaches a live fragment closes both loading indicators.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.ui.ceilingRefresh.CeilingRecyclerView
import com.uis.groupadapter.GroupEntity
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.HomeApi
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult
import student.com.lemondm.yscreenixiaozhao.yxzFragment.home.MoneyProfessionsFragmentAdapter

class MoneyProfessionsFragment : YxzBaseFragment() {

    override fun getLayoutId(): Int = R.layout.yxz_fragment_home_money_professions

    companion object {
        /**
         * Returns a fresh fragment whose arguments Bundle is set but holds no keys.
         */
        fun newInstance(): MoneyProfessionsFragment {
            val p = MoneyProfessionsFragment()
            val arg: Bundle = Bundle()
            p.arguments = arg
            return p
        }
    }

    /**
     * Starts false, so the first tap on the card hides the open-tips icon and shows the tips list.
     */
    private var isOpenTips = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CardView>(R.id.home_money_card_tips).setOnClickListener {
            if (isOpenTips) {
                requireView().findViewById<IconFontTextView>(R.id.home_money_open_tips).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.home_money_ll_tips).visibility =
                    View.GONE
            } else {
                requireView().findViewById<IconFontTextView>(R.id.home_money_open_tips).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.home_money_ll_tips).visibility =
                    View.VISIBLE
            }
            // Flipped after the views change, so the next tap reverses what this tap did.
            isOpenTips = !isOpenTips
        }

        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(context)
        // The adapter is a fragment property, so load-more keeps adding to the same adapter.
        requireView().findViewById<CeilingRecyclerView>(R.id.recyclerview).adapter = adapter

        // The first load uses whatever page holds, which is 1 on a new fragment.
        getMoneyProfessionsData()


        requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
            .setOnRefreshListener {
                // Resetting to 1 makes updateUi clear the old entities, so a refresh replaces the
                // list.
                page = 1
                getMoneyProfessionsData()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
            .setOnLoadMoreListener {
                // Raised before the request: after page 2 has loaded, load-more asks for "3".
                page++
                getMoneyProfessionsData()
            }
    }


    private var page = 1

    fun getMoneyProfessionsData() {
        ApiFactory.create(HomeApi::class.java).getMoneyRewardPositionList(page.toString()).enqueue(
            object :
                YxzCallback<MoneyPositionResult> {
                override fun onSuccess(response: YxzResponse<MoneyPositionResult>) {
                    // The reply can come back after the view is gone, and requireView would then
                    // throw.
                    if (!isAlive)
                        return
                    // A failed status or null data leaves the list as it is, but the indicators
                    // are still closed below.
                    if (response.successful() && response.data != null) {
                        updateUi(response.data!!)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
                        .finishLoadMore()
                }

                override fun onFailed(throwable: Throwable) {
                    // Undoes the load-more step, so load-more 3 failing goes back to 2 and the
                    // next pull asks for 3 again. The guard keeps a failed refresh at 1. This runs
                    // before the alive check, so the counter is correct even if the view is gone.
                    if (page > 1) {
                        page--
                    }
                    if (!isAlive)
                        return
                    requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.money_profession_refresh)
                        .finishLoadMore()
                }
            })
    }

    val adapter = MoneyProfessionsFragmentAdapter()

    private fun updateUi(data: MoneyPositionResult) {
        if (!isAlive)
            return
        // Page 1 means a first load or a refresh, so the old entities are removed before the new
        // ones are added.
        if (page == 1) {
            adapter.removeAllEntity()
        }
        val list = mutableListOf<GroupEntity>()
        // Each record is wrapped in a GroupEntity tagged 201. Null records add nothing, which
        // leaves the list empty after a page-1 load.
        data.records?.forEach {
            list.add(GroupEntity(201, it))
        }
        adapter.addEntity(list)
    }
}
