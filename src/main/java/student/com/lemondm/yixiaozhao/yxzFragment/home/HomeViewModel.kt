/*
 * Supplies home screen data as LiveData. Each call returns a new LiveData. getBanner loads banners
 * through HomeApi, and getTabs returns the fixed tab list. The tab list is stored in
 * SavedStateHandle under "HomeTabs", so a restored ViewModel returns the saved list instead of
 * rebuilding it.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse

import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.HomeApi
import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem
import student.com.lemondm.yixiaozhao.yxzModel.TabsInfo

class HomeViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * 获取 Banner 数据
     */
    fun getBanner(): LiveData<List<BannerListItem>> {

        val data = MutableLiveData<List<BannerListItem>>()

        val api = ApiFactory.create(HomeApi::class.java)

        api.queryHomeBanner("appstudent").enqueue(
            object : YxzCallback<List<BannerListItem>> {
                override fun onSuccess(response: YxzResponse<List<BannerListItem>>) {
                    val list = response.data
                    // Only a successful response with data updates the LiveData; an unsuccessful
                    // one leaves it unset, while a request failure sets it to null.
                    if (response.successful() && list != null) {
                        data.value = list
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    data.value = null
                }
            }
        )

        return data
    }

    /**
     * 获取首页 Tab 列表
     */
    fun getTabs(): LiveData<List<TabsInfo>> {

        val data = MutableLiveData<List<TabsInfo>>()

        val list = savedState.get<List<TabsInfo>>("HomeTabs")
        if (list != null) {
            // The saved list is posted, so observers get it on a later main-thread pass rather
            // than immediately.
            data.postValue(list)
            return data
        }

        val tabs = mutableListOf<TabsInfo>()
        // The order must match HomePagerAdapter positions 0–2.
        tabs.add(TabsInfo("推荐"))
        tabs.add(TabsInfo("赏金职位"))
        tabs.add(TabsInfo("直击名企"))

        data.value = tabs
        savedState["HomeTabs"] = tabs

        return data
    }
}
