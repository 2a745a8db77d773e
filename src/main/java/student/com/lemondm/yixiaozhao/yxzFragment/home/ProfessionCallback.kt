/*
 * Bridges a YxzCallback for profession data to a coroutine continuation, resuming it with the
 * bean, or with null on any unsuccessful or empty result.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import kotlinx.coroutines.CancellableContinuation
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import kotlin.coroutines.resume

class ProfessionCallback constructor(private val continuation: CancellableContinuation<ProfessionBean?>) :
        YxzCallback<ProfessionBean> {
    override fun onSuccess(response: YxzResponse<ProfessionBean>) {
        if (response.successful() && response.data != null) {
            continuation.resume(response.data)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Failures also resolve to null rather than throwing into the waiting coroutine.
     */
    override fun onFailed(throwable: Throwable) {
        continuation.resume(null)
    }
}
