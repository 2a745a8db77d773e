/*
 * Shows a top tab strip over a ViewPager of job pages. The set of pages depends on whether the
 * student's school id equals RCWUtils.FKY_SCHOOL_ID. On view creation and on every LoginStatus
 * notice, it fetches student info, sets isFKY, gets the tab titles from
 * ProdessionFragmentViewModel and rebuilds the strip and pager in updateUi. Tab clicks and page
 * swipes keep each other in step, and a sticky liveNotice event jumps to the live-room page. The
 * inner adapter caches page fragments by position and drops them all whenever the tab list is
 * replaced.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import android.os.Bundle
import android.util.SparseArray
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.ui.tab.bottom.YxzTabBottomLayout
import com.student.yxzjob.ui.tab.common.IYxzTabLayout
import com.student.yxzjob.ui.tab.top.YxzTabTopInfo

import kotlinx.android.synthetic.main.fragment_home_page.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import student.com.lemondm.yixiaozhao.Bean.MessageEvent
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean
import student.com.lemondm.yixiaozhao.Fragments.live.QueryLiveFragment
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.EventType
import student.com.lemondm.yixiaozhao.Utils.RCWUtils
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo
import student.com.lemondm.yixiaozhao.yxzModel.UserInfoModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class ProfessionPageFragment : YxzBaseFragment(){

    /**
     * Only read in this class, so the strip's default selection stays at index 0.
     */
    private var selectTabIndex = 0
    private var viewModel: ProdessionFragmentViewModel? = null
    private var isFKY: Boolean = false
    /**
     * Last page index pushed to the tab strip. The page listener compares against it so it does
     * not re-select a tab that is already selected.
     */
    private var topTabSelectIndex: Int = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because onViewCreated can run again on the same instance after its
        // view is recreated, while registration lasts until onDestroy. EventBus throws on a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // A login change can change both the header and the school, and the school decides the tab
        // set, so both are reloaded.
        YxzDataBus.with<String>("LoginStatus")
            .observerSticky(this, false
            ) { t ->
                updateUserData()
                updateTabs()
            }

        // Loads the tabs once at start, independent of the bus notice.
        updateTabs()
    }

    private fun updateTabs() {
        NetApi.getStuInfo(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                val userInfoBean = Gson().fromJson<NewUserInfoBean>(result, NewUserInfoBean::class.java)
                // Set before the isAlive check. The adapter reads isFKY when it creates pages, so
                // the value must match the tab list that getTabs builds from it.
                isFKY = RCWUtils.FKY_SCHOOL_ID == userInfoBean.getResult().getSchoolId()
                if (!isAlive) return
                YxzTabBottomLayout.clipBottomPadding(view_pager)
                // Scoped to this fragment, so the same ViewModel and its SavedStateHandle survive
                // configuration changes. It is only created on the first successful response.
                if (viewModel == null) {
                    viewModel = ViewModelProvider(this@ProfessionPageFragment)
                        .get(
                            ProdessionFragmentViewModel::class.java
                        )
                }
                if (viewModel != null) {
                    // getTabs returns a new LiveData each time, so only this observer gets its
                    // value. viewLifecycleOwner removes the observer when the view is destroyed.
                    viewModel?.getTabs(isFKY)?.observe(viewLifecycleOwner, Observer<List<TabsInfo>?> { tabsInfos ->
                        if (tabsInfos != null) {
                            updateUi(tabsInfos)
                        }
                    })
                }
            }


            // Errors are ignored, so the tabs stay as they were, or empty if the first load fails.
            override fun onFault(errorMsg: String) {
            }

            override fun onNetError(errorMsg: String) {
            }
        }))
    }

    private fun updateUserData() {
        // The observer fills the logo and the school name, and it shows the login prompt text when
        // no one is logged in.
        AccountManager.getUserProfile(
            this,
            Observer<UserInfoModel>{ profile ->
                loadCornerErr(
                    img_school_logo,
                    profile?.schoolLogo,
                    YxzDisplayUtil.dp2px(13.0f),
                    R.drawable.yxz_home_school_logo_default_icon
                )
                if (AccountManager.isLogin()) {
                    text_school_name.setText(profile?.schoolName)
                } else {
                    text_school_name.setText("请登录")
                }
            })
        // When logged in, an empty listener replaces any login prompt set earlier. When logged
        // out, a click starts login and refreshes the header afterwards.
        if (AccountManager.isLogin()) {
            text_school_name.setOnClickListener { }
        } else {
            text_school_name.setOnClickListener(View.OnClickListener { AccountManager.login(
                context) { updateUserData() } })
        }
    }

    private fun updateUi(tabs: List<TabsInfo>) {
        // Guards against a callback that arrives after the fragment is no longer alive. getTabs
        // always supplies at least 6 titles, so infos[selectTabIndex] exists.
        if (!isAlive) return
        updateUserData()
        //初始化顶部导航
        val infos: MutableList<YxzTabTopInfo<*>?> = java.util.ArrayList()
        for (tabsInfo in tabs) {
            val readColor =
                ContextCompat.getColor(requireContext(), R.color.main_text_dark_color)
            val unSelectColor = ContextCompat.getColor(
                requireContext(),
                R.color.main_text_unselect_color
            )
            val info = YxzTabTopInfo(tabsInfo.tabName, unSelectColor, 14.toFloat(), readColor, 16.toFloat(),true)
            infos.add(info)
        }
        val tabTopLayout= tab_top_layout
        val viewPager = view_pager
        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // does not rebuild pages.
        viewPager.offscreenPageLimit = tabs.size
        tabTopLayout.inflateInfo(infos)
        tabTopLayout.defaultSelected(infos[selectTabIndex])
        tabTopLayout.addTabSelectedChangeListener(onTabSelectedListener)

        // The adapter is made once and reused; later tab lists go through update.
        if (viewPager.adapter==null){
            val fm = childFragmentManager
            viewPager.adapter=ProfessionsPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        }
        // Drops the previous listener, which held the old infos list, so page changes select tabs
        // from the current list only.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position != topTabSelectIndex) {
                    tabTopLayout.defaultSelected(infos.get(position))
                    topTabSelectIndex = position
                }
            }
        })

        (viewPager.getAdapter() as ProfessionsPagerAdapter).update(tabs)
        // After the page set is replaced, the pager always returns to the first page.
        viewPager.setCurrentItem(0, false)

        search_container.setOnClickListener(View.OnClickListener {

            // Users who are not students are sent to login instead of search.
            if (!AccountManager.isStudent()) {
                AccountManager.login(context) { }
            } else {
                YxzRoute.startActivity(
                    requireActivity(),
                    Bundle(),
                    YxzRoute.Destination.SEARCH
                )
            }
        })
    }

    /**
     * Moves the pager only when it is on a different index. This stops a loop with the page
     * listener, which selects the tab in turn.
     */
    private val onTabSelectedListener =
        IYxzTabLayout.OnTabSelectedListener<YxzTabTopInfo<*>> { index, prevInfo, nextInfo ->
            if (view_pager.getCurrentItem() != index) {
                view_pager.setCurrentItem(index, false)
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page
    }




    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when onViewCreated registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MessageEvent) {
        // The live room sits at index 2 when isFKY is true and at index 1 otherwise, because
        // getTabs inserts the extra tab at index 1. The change is posted to the view's queue so it
        // runs after pending pager work.
        if (event.eventType == EventType.liveNotice) {
            //设置tab为双选直播间
            view_pager.post(Runnable { view_pager.setCurrentItem(if (isFKY) 2 else 1) })
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }



    /**
     * Pages are keyed by position in fragments. FragmentPagerAdapter also looks up existing pages
     * in fm by tag, which is why update removes them from fm.
     */
    inner class ProfessionsPagerAdapter(val fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm,behavior){
         val tabs: MutableList<TabsInfo> = ArrayList()

         /**
          * Built while tabs is still empty, so the capacity is only a starting size; update
          * replaces this array.
          */
         var fragments =
            SparseArray<Fragment>(tabs.size)

        override fun getItem(position: Int): Fragment {
            // A cached page is reused. Otherwise position picks the page: with isFKY true,
            // position 3 gives UndersFragment "online"; with false, position 3 gives "offline".
            var fragment = fragments[position, null]
            if (fragment == null) {
                if (position == 0) {
                    // 创建所在学校推荐岗位的fragment
                    fragment= MySchoolRecommend.newInstance()
                } else if (isFKY && position == 1) {
                    // 创建人才网推荐岗位的fragment
                    fragment= RCWRecommend.newInstance()
                } else if (isFKY && position == 2) {
                    // 创建空宣直播间的fragment
                    fragment = QueryLiveFragment()
                } else if (isFKY && position == 3) {
                    // 创建线上双选会的fragment
                    fragment = UndersFragment.newInstance("online")
                } else if (isFKY && position == 4) {
                    // 创建线下双选会的fragment
                    fragment = UndersFragment.newInstance("offline")
                } else if (isFKY && position == 5) {
                    // 创建线上宣讲会的fragment
                    fragment = PreachOnlineFragment.newInstance()
                } else if (isFKY && position == 6) {
                    // 创建线下宣讲会的fragment
                    fragment = PreachOfflineFragment.newInstance()
                } else if (position == 1) {
                    // 创建空宣直播间的fragment
                    fragment = QueryLiveFragment()
                } else if (position == 2) {
                    // 创建线上双选会的fragment
                    fragment= UndersFragment.newInstance("online")
                } else if (position == 3) {
                    // 创建线下双选会的fragment
                    fragment = UndersFragment.newInstance("offline")
                } else if (position == 4) {
                    // 创建线上宣讲会的fragment
                    fragment = PreachOnlineFragment.newInstance()
                } else if (position == 5) {
                    // 创建线下宣讲会的fragment
                    fragment = PreachOfflineFragment.newInstance()
                }
                fragments.put(position, fragment)
            }
            return fragment
        }

        override fun getCount(): Int {
           return  tabs.size
        }


        override fun getItemPosition(`object`: Any): Int {
            // Reports every page as gone, so notifyDataSetChanged makes the pager ask getItem
            // again for all visible positions.
            return PagerAdapter.POSITION_NONE
        }

        fun update(list: List<TabsInfo>) {
            // All cached pages are removed from fm in one transaction. Without this, the pager
            // would find the old fragments by tag and show them again.
            val transaction= fm.beginTransaction()
            val size = fragments.size()
            if (size > 0) {
                for (i in 0 until size) {
                    val key = fragments.keyAt(i)
                    val fragment = fragments.valueAt(i)
                    transaction?.remove(fragment)
                }
            }
            transaction?.commit()
            // Runs the removal at once, so it finishes before notifyDataSetChanged makes the pager
            // create pages again.
            fm.executePendingTransactions()

            tabs.clear()
            tabs.addAll(list)

            // Clears the position cache so getItem builds new pages that match the new list and
            // the current isFKY.
            fragments = SparseArray<Fragment>(tabs.size)
            notifyDataSetChanged()
        }
    }
}
