package student.com.lemondm.yixiaozhao.Utils.ReadResume;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import student.com.lemondm.yixiaozhao.Global.ApiConfig;

/**
 * Downloads a resume file from its full address.
 */
public class LoadFileModel {

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        // LoadFileApi takes the whole address with @Url, so the base only has to be a valid one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl("http://api.campus-jobs.example/"))
                .build();
        retrofit.create(LoadFileApi.class).loadPdfFile(url).enqueue(callback);
    }
}
