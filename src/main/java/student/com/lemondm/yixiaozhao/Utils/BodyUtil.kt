/*
 * Turns a request map into an OkHttp JSON body, either as plain Gson JSON or as that JSON
 * encrypted with an RSA public key read from preferences under "publicKey". Both functions are
 * @JvmStatic, so Java callers reach them without INSTANCE.
 */
package student.com.lemondm.yixiaozhao.Utils

import android.content.Context
import com.google.gson.Gson
import com.student.yxzjob.library.util.AppGlobals
import java.security.PublicKey
import java.util.HashMap
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.RequestBody

object BodyUtil {
    @JvmStatic
     fun map2BodyRSA(map: HashMap<Any, Any>?): RequestBody? {
        val toJson = Gson().toJson(map)
        val publicKey =
            PrefUtils.getString(AppGlobals.get() as Context, "publicKey", "")
        val puk: PublicKey
        try {
            // A missing or unparsable stored key makes the whole call return null instead of a
            // body.
            puk = RSAUtils.getPublicKey(publicKey)
        } catch (e: Exception) {
            return null
        }
        val encryStr = RSAUtils.encrypt(toJson, puk)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryStr!!)
    }




    @JvmStatic
    fun map2Body(map: HashMap<Any, Any>?):  RequestBody {
        val toJson = Gson().toJson(map)
        MyLogUtils.e("body",toJson.toString())
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson!!)
    }

}
