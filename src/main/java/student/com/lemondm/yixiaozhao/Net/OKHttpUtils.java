/*
 * Sends JSON PUT requests asynchronously through one shared OkHttpClient and passes the outcome to
 * a MyNetCall callback. Callers get the single instance from getInstance() and call putData(),
 * which builds the request and enqueues it. OkHttp then calls either failed or success, never
 * both.
 */
package student.com.lemondm.yixiaozhao.Net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直接用 OkHttp 发 json 请求; 回调在 OkHttp 的工作线程上
 */
public class OKHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OKHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    /**
     * The instance is created lazily under the class lock, so every caller shares one OkHttpClient
     * and its connection pool.
     */
    public static synchronized OKHttpUtils getInstance() {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * PUT json 到 url
     */
    public void putData(String url, String json, final MyNetCall myNetCall) {
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(JSON, json))
                .build();
        // enqueue returns at once. Network errors and cancellation arrive in failed. Any HTTP
        // response, including 4xx and 5xx statuses, arrives in success, so the caller must check
        // the status itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An IOException thrown by success propagates out of onResponse to OkHttp.
                myNetCall.success(call, response);
            }
        });
    }
}
