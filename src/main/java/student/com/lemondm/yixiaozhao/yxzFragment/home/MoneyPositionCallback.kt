/*
 * Bridges a YxzCallback for money position results to a coroutine continuation, passing on the
 * whole response rather than just its data.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import kotlinx.coroutines.CancellableContinuation
import student.com.lemondm.yixiaozhao.yxzModel.MoneyPositionResult
import kotlin.coroutines.resume

class MoneyPositionCallback constructor(private val continuation: CancellableContinuation<YxzResponse<MoneyPositionResult>?>) :
        YxzCallback<MoneyPositionResult>{
    override fun onSuccess(response: YxzResponse<MoneyPositionResult>) {
        // Nothing checks success or null data here, so the caller must inspect the response
        // itself.
        continuation.resume(response)
    }

    override fun onFailed(throwable: Throwable) {
        continuation.resume(null)
    }
}
