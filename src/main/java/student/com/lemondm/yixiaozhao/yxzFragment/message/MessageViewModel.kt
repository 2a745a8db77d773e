/*
 * Builds the message tab titles for the account identity and caches them in SavedStateHandle, so
 * they survive process recreation. Students get three tabs and everyone else gets one.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager
import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo

class MessageViewModel(private val savedState: SavedStateHandle) : ViewModel() {


    /**
     * Returns a new LiveData on each call. A cached list is posted asynchronously, and a new list
     * is set right away and saved, which means the call must run on the main thread.
     */
    fun getTabs(): LiveData<List<TabsInfo>> {
        val topTab = MutableLiveData<List<TabsInfo>>()
        val identity = AccountManager.getIdentity()
        // Keyed by identity, for example "appstudent MessageTabs", so switching identity builds
        // fresh tabs.
        val cacheKey = identity + " MessageTabs"
        val cache = savedState.get<List<TabsInfo>>(cacheKey)
        if (cache != null) {
            topTab.postValue(cache)
        } else {
            val built = mutableListOf<TabsInfo>()
            if (identity == "appstudent") {
                built.add(TabsInfo("面试消息"))
                built.add(TabsInfo("打招呼"))
            }
            built.add(TabsInfo("系统消息"))
            topTab.value = built
            savedState.set(cacheKey, built)
        }
        return topTab
    }
}
