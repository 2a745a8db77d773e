/*
 * Bridges a YxzCallback for home live data to a coroutine continuation, resuming it with the data
 * or null.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import kotlinx.coroutines.CancellableContinuation
import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData
import kotlin.coroutines.resume

class LiveVideoCallback constructor(private val continuation: CancellableContinuation<HomeLiveData?>) :
        YxzCallback<HomeLiveData> {
    override fun onSuccess(response: YxzResponse<HomeLiveData>) {
        if (response.successful() && response.data != null){
            continuation.resume(response.data)
        }else{
            continuation.resume(null)
        }
    }

    /**
     * The throwable is discarded, so callers get the same null as for an unsuccessful response.
     */
    override fun onFailed(throwable: Throwable) {
        continuation.resume(null)
    }
}
