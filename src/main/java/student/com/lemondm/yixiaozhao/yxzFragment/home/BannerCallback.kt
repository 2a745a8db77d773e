/*
 * Bridges a YxzCallback for banner lists to a coroutine continuation, resuming it with either the
 * list or null.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.home

import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import kotlinx.coroutines.CancellableContinuation
import student.com.lemondm.yixiaozhao.yxzModel.BannerListItem
import kotlin.coroutines.resume

class BannerCallback constructor(private val continuation: CancellableContinuation<List<BannerListItem>?>) :
        YxzCallback<List<BannerListItem>> {
    override fun onSuccess(response: YxzResponse<List<BannerListItem>>) {
        // Data is passed on only when the response reports success and carries a list; otherwise
        // the result is null.
        if (response.successful() && response.data != null) {
            continuation.resume(response.data)
        }else{
            continuation.resume(null)
        }
    }

    override fun onFailed(throwable: Throwable) {
        continuation.resume(null)
    }
}
