/*
 * Hosts the message screen, which has a top tab bar tied to a ViewPager of message fragments, two
 * entry rows and a search button. Tab titles come from MessageViewModel's LiveData. Each time it
 * emits, topTabs is rebuilt, the tab bar is filled again and the list goes to MessagePageAdapter,
 * whose page count follows it. Selection syncs both ways: the tab listener moves the pager, and
 * the pager listener selects the matching tab. topTabSelectIndex records the last synced position
 * so a selection is not fed back. A sticky data-bus event jumps to the second tab when there is
 * one.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.message

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.student.yxzjob.common.ui.component.YxzBaseFragment
import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.xUtils
import com.student.yxzjob.ui.tab.bottom.YxzTabBottomLayout
import com.student.yxzjob.ui.tab.common.IYxzTabLayout
import com.student.yxzjob.ui.tab.top.YxzTabTopInfo
import com.student.yxzjob.ui.tab.top.YxzTabTopLayout
import student.com.lemondm.yixiaozhao.Activity.Interview.InterviewActivity
import student.com.lemondm.yixiaozhao.Fragments.Message.ChatListFrgment
import student.com.lemondm.yixiaozhao.Fragments.Message.SystemMsgFragment
import student.com.lemondm.yixiaozhao.Fragments.Message.TalentSeaStudentFragment
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class MessagePageFragment : YxzBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_message_new

    /**
     * Only assigned in updateUi. The bus observer and the pager listener use it only once topTabs
     * has been filled there.
     */
    private lateinit var tabTopLayout: YxzTabTopLayout
    private var viewModel: MessageViewModel? = null
    /**
     * Entry i goes with tab list item i and pager position i.
     */
    val topTabs = mutableListOf<YxzTabTopInfo<Int>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YxzTabBottomLayout.clipBottomPadding(requireView().findViewById<ViewPager>(R.id.message_view_pager))

        viewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        // Tied to viewLifecycleOwner, so emissions stop when the view is destroyed and start again
        // on a new view.
        viewModel?.getTabs()?.observe(viewLifecycleOwner, Observer {
            it?.let {
                updateUi(it)
            }
        })

        // Sticky, so an event posted before this view existed is still delivered. The size check
        // skips the jump for identities that get only one tab.
        YxzDataBus.with("selectMessageSendHelloFragment").observerSticky(viewLifecycleOwner, true, Observer {
            if (topTabs.size > 1) {
                tabTopLayout.defaultSelected(topTabs[1])
                topTabSelectIndex = 1
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.message_rl2).setOnClickListener {
            // Sent as a sticky event so a screen that starts observing later still receives it.
            YxzDataBus.with("selectHomeMoneyProfessionFragment")
                .postStickyData("selectHomeMoneyProfessionFragment")
        }
        requireView().findViewById<RelativeLayout>(R.id.message_rl1).setOnClickListener {
            // The interview screen opens only for a logged-in student. Other users get a toast.
            if (AccountManager.isLogin()) {
                if (AccountManager.isStudent()) {
                    startActivity(Intent(activity, InterviewActivity::class.java))
                } else {
                    xUtils.showToast("该模块暂未对老师开放")
                }
            } else {
                xUtils.showToast("请先登录")
            }
        }
    }

    private fun updateUi(tabs: List<TabsInfo>) {
        // A LiveData emission can arrive after the view is gone, and requireView would then throw.
        if (!isAlive)
            return
        // Cleared so that a second emission replaces the tabs instead of adding to them.
        topTabs.clear()
        tabs.forEachIndexed { index, tabsInfo ->
            val defaultColor = ContextCompat.getColor(requireContext(), R.color.main_text_dark_color)
            val tinyColor = ContextCompat.getColor(requireContext(), R.color.main_text_unselect_color)
            val info = YxzTabTopInfo<Int>(
                tabsInfo.tabName,
                tinyColor,
                14f,
                defaultColor,
                16f,
                true
            )
            topTabs.add(info)
        }
        // The first assignment of the lateinit field, made only once a tab list has arrived.
        tabTopLayout = requireView().findViewById<YxzTabTopLayout>(R.id.message_tab_top_layout)
        tabTopLayout.inflateInfo(topTabs)
        // selectTabIndex stays 0, so the first tab is selected. This needs at least one tab, and
        // the view model always adds one.
        tabTopLayout.defaultSelected(topTabs[selectTabIndex])
        tabTopLayout.addTabSelectedChangeListener(onTabSelectedListener)

        val pager = requireView().findViewById<ViewPager>(R.id.message_view_pager)
        // The adapter and page listener are created once. Later emissions only replace the
        // adapter's tab list.
        if (pager.adapter == null) {
            // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
            // visible page reaches RESUMED.
            pager.adapter = MessagePageAdapter(
                childFragmentManager,
                1
            )
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Skips the reselect when the tab listener already caused this page change,
                    // which stops the selection from looping.
                    if (position != topTabSelectIndex) {
                        tabTopLayout.defaultSelected(topTabs[position])
                        topTabSelectIndex = position
                    }
                }
            })
        }
        (pager.adapter as MessagePageAdapter).update(tabs)

        requireView().findViewById<IconFontTextView>(R.id.search_container).setOnClickListener {
            // Students open search. Everyone else is sent to the login flow instead.
            if (AccountManager.isStudent()) {
                YxzRoute.startActivity(requireActivity(), Bundle(), YxzRoute.Destination.SEARCH)
            } else {
                AccountManager.login(context){

                }
            }
        }

    }

    private var selectTabIndex = 0
    private var topTabSelectIndex = 0;
    /**
     * Moves the pager without animation, and only when it is not already on that index, so a
     * change that began in the pager does not set the page again.
     */
    private val onTabSelectedListener =
        IYxzTabLayout.OnTabSelectedListener<YxzTabTopInfo<*>> { index, prevInfo, nextInfo ->
            if (requireView().findViewById<ViewPager>(R.id.message_view_pager).currentItem != index) {
                requireView().findViewById<ViewPager>(R.id.message_view_pager)
                    .setCurrentItem(index, false)
            }
        }

    inner class MessagePageAdapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {

        val tabs = mutableListOf<TabsInfo>()
        /**
         * Caches one fragment per position. It starts empty because tabs is empty at construction,
         * and it grows as pages are requested.
         */
        val fragments = SparseArray<Fragment>(tabs.size)
        override fun getCount(): Int = tabs.size

        /**
         * For "appstudent", positions 0, 1 and 2 map to chat list, talent sea and system messages.
         * Other identities map position 0 to system messages. These must line up with the tab
         * order MessageViewModel builds.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = fragments.get(position, null)
            if (fragment == null) {
                if (AccountManager.getIdentity() == "appstudent") {
                    when (position) {
                        0 -> {
                            fragment = ChatListFrgment.newInstance()
                        }
                        1 -> {
                            fragment = TalentSeaStudentFragment.newInstance()
                        }
                        2 -> {
                            fragment = SystemMsgFragment.newInstance()
                        }
                    }
                } else {
                    if (position==0){
                        fragment= SystemMsgFragment.newInstance()
                    }
                }

                fragments.put(position, fragment)
            }
            return fragment!!
        }

        /**
         * The whole list is replaced and the pager notified, so getCount and the pages follow the
         * new tabs.
         */
        fun update(list: List<TabsInfo>) {
            tabs.clear()
            tabs.addAll(list)
            notifyDataSetChanged()
        }
    }

}
