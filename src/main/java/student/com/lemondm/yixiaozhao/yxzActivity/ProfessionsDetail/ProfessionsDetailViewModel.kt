/*
 * Loads one position's detail and its same-type recommendations, then hands both to the UI as a
 * single LiveData value. getCompanyInfo runs in viewModelScope and awaits two suspend helpers in
 * order. Each helper turns a callback-based ProfessionsApi request into a suspend call that
 * resumes with the data or null. When the server refuses the detail request, its text is kept in
 * message for the UI to read.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.ProfessionsApi
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetailAll
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionDetaimModel
import student.com.lemondm.yixiaozhao.yxzModel.sameTypeRecommendModel

class ProfessionsDetailViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /** The server's message when the position's detail was refused (e.g. an id it doesn't hold). */
    var message: String? = null

    /**
     * Each call returns a new LiveData that gets at most one value, set once both requests finish.
     * A failed request leaves its half of ProfessionDetailAll null; it does not skip the emission.
     */
    fun getCompanyInfo(professionId: String): LiveData<ProfessionDetailAll> {
        val data = MutableLiveData<ProfessionDetailAll>()
        viewModelScope.launch {
            val professionsDetail = withContext(Dispatchers.IO) {
                getCompanyInfoApi(professionId)
            }
            // This starts only after the detail request has resumed, so the two requests run one
            // after the other, not in parallel.
            val sameTypeRecommend = withContext(Dispatchers.IO) {
                getSameTypeRecommend(professionId)
            }
            val all = ProfessionDetailAll(professionsDetail, sameTypeRecommend)
            // This runs back on viewModelScope's main dispatcher, so the value can be set directly
            // rather than posted.
            data.value = all
        }
        return data
    }


    // Resumes with null when the request fails or returns no data
    private suspend fun getCompanyInfoApi(professionId: String) = suspendCancellableCoroutine<ProfessionDetaimModel?> {
        ApiFactory.create(ProfessionsApi::class.java).getProfessionDetail(professionId = professionId).enqueue(object :YxzCallback<ProfessionDetaimModel?>{
            override fun onSuccess(response: YxzResponse<ProfessionDetaimModel?>) {
                if (response.successful() && response.data != null) {
                    it.resume(response.data)
                } else {
                    // Only this branch writes message, and nothing clears it, so a later
                    // successful load keeps the earlier text.
                    message = response.message
                    it.resume(null)
                }
            }

            override fun onFailed(throwable: Throwable) {
                it.resume(null)
            }
        })

    }

    /**
     * This works like getCompanyInfoApi, but a refused response leaves message untouched.
     */
    private suspend fun getSameTypeRecommend(professionId: String) = suspendCancellableCoroutine<sameTypeRecommendModel?> {
        ApiFactory.create(ProfessionsApi::class.java).getSameTypeRecommend(professionId).enqueue(object :YxzCallback<sameTypeRecommendModel?>{
            override fun onSuccess(response: YxzResponse<sameTypeRecommendModel?>) {
                if (response.successful() && response.data != null) {
                    it.resume(response.data)
                } else {
                    it.resume(null)
                }
            }

            override fun onFailed(throwable: Throwable) {
                it.resume(null)
            }
        })

    }
}
