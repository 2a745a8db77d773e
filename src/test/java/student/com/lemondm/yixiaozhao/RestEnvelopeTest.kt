/*
 * Checks how the app's two HTTP stacks read the backend's {code, message, result} envelope. The
 * YxzCall path is driven by call, which enqueues the request and pumps the main looper until the
 * callback answers. Through that path, a found record fills data, while a missing one leaves data
 * null and carries the message. The NetApi path is checked with an expired token stored in SPUtil:
 * the app must start the login screen and never answer the listener. Each test first builds an
 * AppDriver and asks for the backend address, for the side effects those calls have.
 */
package student.com.lemondm.yixiaozhao

import android.os.Looper
import com.student.yxzjob.library.restful.YxzCall
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.ProfessionsApi

/** The envelope {code, message, result} as both of the app's HTTP stacks read it from the backend. */
@RunWith(RobolectricTestRunner::class)
class RestEnvelopeTest {

    @Before
    fun backend() {
        // The instance and the address are not used here; only what the two calls do matters.
        AppDriver()
        AppDriver.backend()
    }

    /**
     * onFailed throws an AssertionError from inside the callback, so a transport error fails the
     * test instead of timing out.
     */
    private fun <T> call(call: YxzCall<T>): YxzResponse<T> {
        var result: YxzResponse<T>? = null
        call.enqueue(object : YxzCallback<T> {
            override fun onSuccess(response: YxzResponse<T>) {
                result = response
            }

            override fun onFailed(throwable: Throwable) {
                throw AssertionError(throwable)
            }
        })
        // Polls for up to ten seconds, idling the main looper every 20 ms so that callbacks posted
        // to it can run.
        val end = System.currentTimeMillis() + 10000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A timeout leaves result null, and the !! throws there.
        return result!!
    }

    @Test
    fun successCarriesTheResultAndFailureTheCodeAndMessage() {
        val api = ApiFactory.create(ProfessionsApi::class.java)

        val found = call(api.getProfessionDetail(professionId = "p1"))
        assertTrue(found.successful())
        // data is read with ?. because it may be null; a null name then fails the equality check.
        assertEquals("Java开发工程师", found.data?.name)

        // For an unknown id the envelope reports failure: data stays null and the message is
        // non-empty.
        val missing = call(api.getProfessionDetail(professionId = "no-such-position"))
        assertFalse(missing.successful())
        assertNull(missing.data)
        assertTrue(!missing.message.isNullOrEmpty())
    }

    @Test
    fun anExpiredSessionSendsTheUserToLogin() {
        // Stores a token the backend will not accept, so the next request comes back as an expired
        // session.
        SPUtil.putString(SPUtil.USER_TOKEN, "expired")
        // Set by any of the three listener methods; the test expects none of them to run.
        var answered = false
        NetApi.getStuInfo(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String?) { answered = true }
            override fun onFault(errorMsg: String?) { answered = true }
            override fun onNetError(errorInfo: String?) { answered = true }
        }))
        val app = RuntimeEnvironment.getApplication()
        var next: android.content.Intent? = null
        val end = System.currentTimeMillis() + 10000
        // nextStartedActivity removes the intent it returns, so polling stops at the first
        // activity the app starts.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            Thread.sleep(20)
        }
        // The first activity started is the login screen, compared by class name.
        assertEquals(NewLoginActivity::class.java.name, next?.component?.className)
        assertFalse(answered)
    }
}
