/*
 * Retrofit interface that fetches a file as a raw response body from a full URL given at call
 * time.
 */
package student.com.lemondm.yixiaozhao.Utils.ReadResume;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {

    @GET
    Call<ResponseBody> loadPdfFile(@Url String urlFileAddress);
}
