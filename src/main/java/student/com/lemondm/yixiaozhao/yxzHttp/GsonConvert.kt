/*
 * Turns a JSON body with code, message and result fields into a YxzResponse. On the success code,
 * result is deserialised into dataType. On any other code, it becomes a string map in errorData.
 * Any parse failure gives code -1 and the exception message.
 */
package student.com.lemondm.yixiaozhao.yxzHttp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.student.yxzjob.library.restful.YxzConvert
import com.student.yxzjob.library.restful.YxzResponse
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

/**
 * 关于GSON的数据转换器
 */

class GsonConvert : YxzConvert {
    private var gson: Gson = Gson()
    override fun <T> convert(rawData: String, dataType: Type): YxzResponse<T> {
        val response = YxzResponse<T>()
        try {
            val object1 = JSONObject(rawData)
            response.code = object1.optInt("code")
            response.message = object1.optString("message")
            val result = object1.opt("result")
            // A missing key or the string "null" ends the conversion early with no data.
            if (result == null || result == "null") {
                response.rawData = rawData
                response.data = null
                return response
            }
            if (result is JSONObject || result is JSONArray) {
                // Example: with the success code and result {"id":1}, data is built as dataType.
                // The same result with another code becomes errorData {"id":"1"}.
                when (response.code == YxzResponse.SUCCESS) {
                    true -> {
                        response.data = gson.fromJson(result.toString(), dataType)
                    }

                    false -> {
                        response.errorData = gson.fromJson(result.toString(),
                            object : TypeToken<Map<String, String>>() {}.type)
                    }
                }

            } else {
                response.rawData = rawData
                response.data = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            response.code = -1
            response.message = e.message
        }
        // rawData is set on every path, even after an exception, so the body can still be logged.
        response.rawData = rawData
        return response
    }
}
