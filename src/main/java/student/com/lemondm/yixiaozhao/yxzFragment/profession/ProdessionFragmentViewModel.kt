/*
 * Builds the ordered list of tab titles for the profession page and stores it in the
 * SavedStateHandle under one key per flag value. A later call with the same flag returns the
 * stored list instead of building it again.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.profession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo

class ProdessionFragmentViewModel(private val savedState: SavedStateHandle) : ViewModel() {
    fun getTabs(isFky: Boolean): LiveData<List<TabsInfo>?> {
        val realData: MutableLiveData<List<TabsInfo>?> = MutableLiveData<List<TabsInfo>?>()

        //从内存中取
        val key = "ProfessionTab_" + (if (isFky) 1 else 0)
        // The key depends on the flag, so isFky true reads and writes "ProfessionTab_1" and false
        // uses "ProfessionTab_0"; the two lists are never mixed.
        var cacheInfo =
            savedState.get<MutableList<TabsInfo>?>(key)
        if (cacheInfo != null) {
            // The cached path uses postValue, which delivers later on the main thread, while the
            // fresh path uses setValue, which delivers at once and must be called on the main
            // thread.
            realData.postValue(cacheInfo)
        }else{
            cacheInfo=ArrayList()
            cacheInfo .add(TabsInfo("本校推荐"))

            // The flag inserts one extra tab at index 1, giving 7 tabs instead of 6.
            // ProfessionsPagerAdapter.getItem maps positions to pages assuming exactly this order.
            if (isFky){
                cacheInfo .add(TabsInfo("人才网优质岗位"))
            }
            cacheInfo .add(TabsInfo("空宣直播间"))
            cacheInfo .add(TabsInfo("线上双选会"))
            cacheInfo .add(TabsInfo("线下双选会"))

            cacheInfo .add(TabsInfo("线上宣讲会"))
            cacheInfo .add(TabsInfo("线下宣讲会"))

            realData.setValue(cacheInfo)
            savedState.set(key,cacheInfo)
        }

        return realData
    }
}
