/*
 * Loads a company's detail and its paged list of professions and exposes each result as LiveData.
 * Each public getter creates a fresh MutableLiveData, launches in viewModelScope and awaits a
 * private suspend function that wraps the callback-based request in suspendCancellableCoroutine. A
 * successful reply with non-null data resumes with that data, and any other outcome resumes with
 * null. Observers therefore receive at most one value per call, which may be null.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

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
import student.com.lemondm.yixiaozhao.yxzHttp.api.CompanyApi
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel
import student.com.lemondm.yixiaozhao.yxzModel.CompanyProfessionsBean

class CompanyDetailViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * Every call starts its own request and returns a new LiveData, so callers must observe the
     * returned instance rather than expect an earlier one to update.
     */
    fun getCompanyInfo(companyId: String): LiveData<CompanyDetailInfoModel?> {
        val result = MutableLiveData<CompanyDetailInfoModel?>()

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getCompanyInfoApi(companyId)
            }.let {
                // The let block runs back on viewModelScope's main dispatcher, which the setValue
                // assignment needs; if the scope is cancelled while the request is pending, this
                // never runs and the LiveData stays empty.
                result.value = it
            }

        }

        return result
    }

    /**
     * pageNum and undersId go to the request unchanged; undersId defaults to an empty string, but
     * null is also accepted.
     */
    fun getCompanyDetailProfessions(companyId: String, pageNum: String, undersId: String? = ""): LiveData<CompanyProfessionsBean?> {
        val result = MutableLiveData<CompanyProfessionsBean?>()

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getCompanyProfessionsList(companyId, pageNum, undersId)
            }.let {
                result.value = it
            }

        }

        return result
    }


    // Resumes with null when the request fails or returns no data
    private suspend fun getCompanyProfessionsList(companyId: String, pageNum: String, undersId: String?) =
        suspendCancellableCoroutine<CompanyProfessionsBean?> { block ->
            ApiFactory.create(CompanyApi::class.java)
                .getCompanyProfessionsApi("appstudent",companyId, pageNum,undersId)
                .enqueue(object : YxzCallback<CompanyProfessionsBean?> {
                    override fun onSuccess(response: YxzResponse<CompanyProfessionsBean?>) {
                        if (response.successful() && response.data != null) {
                            block.resume(response.data)
                        } else {
                            block.resume(null)
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                        // The throwable is dropped, so observers cannot tell a network failure
                        // from an unsuccessful or empty reply.
                        block.resume(null)
                    }
                })
        }

    // Resumes with null when the request fails or returns no data
    private suspend fun getCompanyInfoApi(companyId: String) = suspendCancellableCoroutine<CompanyDetailInfoModel?> { cancellableContinuation ->
        ApiFactory.create(CompanyApi::class.java)
            .getCompanyDetail("appstudent",companyId)
            .enqueue(object : YxzCallback<CompanyDetailInfoModel?> {
                override fun onSuccess(response: YxzResponse<CompanyDetailInfoModel?>) {
                    if (response.successful() && response.data != null) {
                        cancellableContinuation.resume(response.data)
                    } else {
                        cancellableContinuation.resume(null)
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    cancellableContinuation.resume(null)
                }

            })
    }

}
