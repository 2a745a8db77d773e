/*
 * Bridges a YxzCallback for profession data to a coroutine continuation, with the same handling as
 * ProfessionCallback: the bean only on a successful, non-empty response.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import kotlinx.coroutines.CancellableContinuation
import student.com.lemondm.yixiaozhao.yxzModel.ProfessionBean
import kotlin.coroutines.resume

class ProfessionRetryCallback constructor(private val continuation: CancellableContinuation<ProfessionBean?>):
        YxzCallback<ProfessionBean> {
    override fun onSuccess(response: YxzResponse<ProfessionBean>) {
        if (response.successful() && response.data != null) {
            continuation.resume(response.data)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * The throwable is not passed on; the continuation simply resumes with null.
     */
    override fun onFailed(throwable: Throwable) {
        continuation.resume(null)
    }
}
