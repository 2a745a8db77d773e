/*
 * Adapts the YxzCall.Factory interface to Retrofit. newCall wraps each YxzRequest in a
 * RetrofitCall, and its enqueue builds a Retrofit Call with createRealCall and reports the outcome
 * to the caller's callback. Every request goes through the two generic ApiService methods, with
 * the relative URL passed as @Url against the constructor's base URL. A successful body is read as
 * text and converted to the request's returnType by the shared GsonConvert. An error status is
 * returned as a YxzResponse carrying the HTTP code, message and error body, not as a failure.
 */
package student.com.lemondm.yixiaozhao.yxzHttp

import com.google.gson.Gson
import com.student.yxzjob.library.restful.YxzCall
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzConvert
import com.student.yxzjob.library.restful.YxzRequest
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.AppGlobals
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import student.com.lemondm.yixiaozhao.Utils.PrefUtils
import student.com.lemondm.yixiaozhao.Utils.RSAUtils

/**
 * 用 Retrofit 发出 YxzRestful 生成的请求, 返回文本交给 GsonConvert。
 * GET 参数放查询串; POST 表单(formPost)或 json, isRSA 时 json 整体用 pref "publicKey" 的公钥加密。
 */
class RetrofitCallFactory(baseUrl: String) : YxzCall.Factory {
    private val gsonConvert: YxzConvert = GsonConvert()
    /**
     * Retrofit is built with no converter factory, so ApiService can only take RequestBody and
     * return ResponseBody; all parsing is left to gsonConvert.
     */
    private val apiService: ApiService =
        Retrofit.Builder().baseUrl(baseUrl).build().create(ApiService::class.java)

    override fun newCall(request: YxzRequest): YxzCall<*> {
        return RetrofitCall<Any>(request)
    }

    internal inner class RetrofitCall<T>(private val request: YxzRequest) : YxzCall<T> {
        @Suppress("UNCHECKED_CAST")
        override fun enqueue(callback: YxzCallback<out T>) {
            // The unchecked cast relies on the callback's type matching T, which newCall always
            // creates as Any.
            val cb = callback as YxzCallback<T>
            // createRealCall can throw while building the body; catching it here reports through
            // onFailed instead of throwing out of enqueue.
            val realCall = try {
                createRealCall(request)
            } catch (e: Exception) {
                // 例如还没有取到公钥, 加密失败
                cb.onFailed(e)
                return
            }
            realCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Retrofit calls onResponse for any HTTP status, so 4xx and 5xx answers also
                    // reach onSuccess; parseResponse tells them apart.
                    cb.onSuccess(parseResponse(response))
                }

                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    cb.onFailed(throwable)
                }
            })
        }

        private fun parseResponse(response: Response<ResponseBody>): YxzResponse<T> {
            if (response.isSuccessful) {
                // A missing body becomes an empty string before conversion; returnType must be
                // set, or the !! throws inside the callback.
                val rawData = response.body()?.string() ?: ""
                return gsonConvert.convert(rawData, request.returnType!!)
            }
            val yxzResponse = YxzResponse<T>()
            yxzResponse.code = response.code()
            yxzResponse.message = response.message()
            // The error body may be absent, leaving rawData null while code and message still come
            // from the status line.
            yxzResponse.rawData = response.errorBody()?.string()
            return yxzResponse
        }
    }

    private fun createRealCall(request: YxzRequest): Call<ResponseBody> {
        if (request.httpMethod == YxzRequest.Method.GET) {
            // GET sends the parameters only as the query string; formPost and isRSA have no effect
            // here.
            return apiService.get(request.headers, request.relativeUrl, request.parameters)
        }
        // Each parameter becomes one url-encoded form field; encryption is not applied on this
        // branch.
        val body: RequestBody = if (request.formPost) {
            val builder = FormBody.Builder()
            for ((name, value) in request.parameters) {
                builder.add(name, value)
            }
            builder.build()
        } else {
            // The whole parameter map becomes one JSON object, for example {"mobile":"1380"}; with
            // isRSA the entire string is replaced by its ciphertext, though the content type stays
            // JSON.
            var json = Gson().toJson(request.parameters)
            if (request.isRSA) {
                // The key comes from the app's SharedPreferences with an empty default, so it must
                // have been stored before any encrypted request.
                val publicKey = RSAUtils.getPublicKey(PrefUtils.getString(AppGlobals.get(), "publicKey", ""))
                json = RSAUtils.encrypt(json, publicKey)
            }
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        }
        return apiService.post(request.headers, request.relativeUrl, body)
    }

    interface ApiService {
        @GET
        fun get(@HeaderMap headers: Map<String, String>, @Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

        @POST
        fun post(@HeaderMap headers: Map<String, String>, @Url url: String, @Body body: RequestBody): Call<ResponseBody>
    }
}
