/*
 * Builds the home screen: a top tab bar and a ViewPager kept in step, plus a school header that
 * follows the login state. When the view is created, the fragment subscribes to login events and
 * to the HomeViewModel tab list. Each tab list it receives rebuilds the top tabs and feeds
 * HomePagerAdapter. Tab clicks move the pager through onTabSelectedListener, and swipes move the
 * tab bar, with topTabSelectIndex recording the synced page. The
 * "selectHomeMoneyProfessionFragment" handler reads the lateinit tabTopLayout and topTabs[1], so
 * it relies on updateUi having run with at least two tabs.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import android.os.Bundle
import android.util.SparseArray
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.loadCornerErr
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.ui.tab.bottom.YxzTabBottomLayout
import com.student.yxzjob.ui.tab.common.IYxzTabLayout
import com.student.yxzjob.ui.tab.top.YxzTabTopInfo
import com.student.yxzjob.ui.tab.top.YxzTabTopLayout

import kotlinx.android.synthetic.main.fragment_home_page.*

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo
import student.com.lemondm.yixiaozhao.yxzModel.UserInfoModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class HomePageFragment : YxzBaseFragment() {

    private var viewModel: HomeViewModel? = null

    override fun getLayoutId() = R.layout.fragment_home_page

    private lateinit var tabTopLayout: YxzTabTopLayout
    val topTabs = mutableListOf<YxzTabTopInfo<Int>>()
    /**
     * Index of the page last synced to the tab bar; onPageSelected compares against it to skip
     * re-selecting the tab that is already shown.
     */
    private var topTabSelectIndex: Int = 0
    /**
     * Nothing here changes it, so every rebuild first selects topTabs[0].
     */
    private var selectTabIndex: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-reads the user profile whenever a "LoginStatus" event arrives on the data bus; the
        // event's payload is ignored.
        YxzDataBus.with<String>("LoginStatus").observerSticky(
            this,
            false,
            { updateUserData() })
        YxzTabBottomLayout.clipBottomPadding(view_pager)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Observed with the view lifecycle, so updates stop once the view is destroyed; null lists
        // never reach updateUi.
        viewModel?.getTabs()?.observe(viewLifecycleOwner, { it ->
            if (it != null)
                updateUi(it)
        })
        // Jumps to page 1 in both the tab bar and the recorded index; the pager follows through
        // onTabSelectedListener if defaultSelected notifies listeners.
        YxzDataBus.with<String>("selectHomeMoneyProfessionFragment")
            .observerSticky(this, true, {
                tabTopLayout.defaultSelected(topTabs[1])
                topTabSelectIndex = 1
            }
            )
    }

    /**
     * Fills the header from the profile, with a 13dp rounded logo and the default icon as
     * fallback. The school name appears only when logged in, otherwise a login prompt. When logged
     * out, tapping the name starts login, whose callback runs this method again so the header and
     * click handler are refreshed.
     */
    private fun updateUserData() {
        AccountManager.getUserProfile(lifecycleOwner = this, observer = Observer<UserInfoModel> {
            img_school_logo.loadCornerErr(
                it?.schoolLogo,
                YxzDisplayUtil.dp2px(13f),
                R.drawable.yxz_home_school_logo_default_icon
            )
            if (AccountManager.isLogin()) {
                text_school_name.text = it?.schoolName
            } else {
                text_school_name.text = "请登录"
            }
        })
        if (AccountManager.isLogin()) {
            // Replaces any earlier login handler with a no-op once logged in.
            text_school_name.setOnClickListener {
            }
        } else {
            text_school_name.setOnClickListener {
                AccountManager.login(context = context, observer = { updateUserData() })
            }
        }
    }


    private fun updateUi(tabs: List<TabsInfo>) {
        // If the fragment is no longer alive, it returns before touching any view.
        if (!isAlive) {
            return
        }
        updateUserData()
        //添加首页的tab
        topTabs.clear()
        // topTabs was cleared above, so repeated deliveries rebuild the list instead of appending
        // duplicates; every tab shares the same colours and grows from 14 to 16 when selected.
        for (tab in tabs) {
            topTabs.add(
                YxzTabTopInfo(
                    tabName = tab.tabName,
                    defaultColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.main_text_unselect_color
                    ),
                    tintColor = ContextCompat.getColor(requireContext(), R.color.main_text_dark_color),
                    defaultSize = 14f,
                    selectSize = 16f,
                    isChangeSize = true
                )
            )
        }
        tabTopLayout = tab_top_layout
        // With a limit of 3, all three home pages stay created while switching tabs.
        view_pager.offscreenPageLimit = 3
        tabTopLayout.inflateInfo(topTabs)

        //首页默认选中为推荐
        tabTopLayout.defaultSelected(topTabs[selectTabIndex])
        //添加tab选中切换监听器
        tabTopLayout.addTabSelectedChangeListener(onTabSelectedListener)

        // The adapter and page listener are created only on the first call; later calls just hand
        // the new list to the existing adapter.
        if (view_pager.adapter == null) {
            view_pager.adapter = HomePagerAdapter(childFragmentManager)
            view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: swiping from page 0 to 2 gives position 2 ≠ 0, so tab 2 is selected
                    // and the index becomes 2; a repeat of position 2 is ignored.
                    if (position != topTabSelectIndex) {
                        tabTopLayout.defaultSelected(topTabs[position])
                        topTabSelectIndex = position
                    }
                }
            })
        }
        (view_pager.adapter as HomePagerAdapter).update(tabs)

        search_container.setOnClickListener {

            if (AccountManager.isLogin()){
                YxzRoute.startActivity(requireActivity(), Bundle(), YxzRoute.Destination.SEARCH)
            } else {
                AccountManager.login(context = context, observer = {})
            }
        }
    }

    /**
     * Switches pages without animation, and only when the pager is not already on the chosen
     * index.
     */
    private val onTabSelectedListener =
        IYxzTabLayout.OnTabSelectedListener<YxzTabTopInfo<*>> { index, prevInfo, nextInfo ->

            if (view_pager.currentItem != index) {
                view_pager.setCurrentItem(index, false)
            }
        }

    /**
     * Page count follows the tab list, while the page content is fixed by position rather than by
     * tab data.
     */
    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        val tabs = mutableListOf<TabsInfo>()

        /**
         * 缓存 Fragment 实例
         */
        val fragments = SparseArray<Fragment>(tabs.size)

        override fun getCount() = tabs.size

        override fun getItem(position: Int): Fragment {
            // Each position is built once and then served from the cache. Only positions 0–2 have
            // a fragment, so the tab list is expected to hold at most three entries.
            var fragment = fragments[position]
            if (fragment == null) {
                fragment = when (position) {
                    0 -> HomeFragment.newInstance()
                    1 -> MoneyProfessionsFragment.newInstance()
                    2 -> StarCompanyFragment.newInstance()
                    else -> null
                }
                fragments.put(position, fragment)
            }
            return fragment!!
        }

        /**
         * Replaces the whole tab list and tells the pager to refresh its count.
         */
        fun update(list: List<TabsInfo>) {
            tabs.clear()
            tabs.addAll(list)
            notifyDataSetChanged()
        }
    }

}
