/*
 * Builds one shared Retrofit client on first use and gives out two service interfaces from it,
 * plus a helper that runs a request off the main thread. The OkHttp client keeps cookies through
 * SPCookieStore and adds the saved token and a source header to each request. It also logs full
 * bodies and allows 300 seconds each for connect, read and write.
 */
package student.com.lemondm.yixiaozhao.Net;

import com.student.yxzjob.library.util.AppGlobals;

import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import com.student.yxzjob.library.util.SPUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * 第二个 Retrofit 客户端: 旧接口 HttpService 和在线简历 OnlineResumeService
 */
public class HttpMethods {
    /**
     * Taken from the api.base.url property when this class loads. It is public and not final, so a
     * change before the first getInstance call takes effect, but later changes never reach the
     * built Retrofit.
     */
    public static String BASE_URL = ApiConfig.baseUrl("http://api.campus-jobs.example/");
    private static final int DEFAULT_TIMEOUT = 300;
    private final HttpService httpService;
    private final OnlineResumeService onlineResume;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches SingletonHolder, and class
     * initialisation makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    private HttpMethods() {
        // BODY level logs the headers and bodies of every call. It is added after the header
        // interceptor, so the logged request includes the token.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> MyLogUtils.e("network", message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new SPCookieStore(AppGlobals.INSTANCE.get())))
                .addInterceptor(chain -> {
                    // Read on each request, not once, so a login or logout applies to the next
                    // call; a missing token is sent as an empty header.
                    String token = SPUtil.INSTANCE.getString(SPUtil.USER_TOKEN);
                    Request request = chain.request().newBuilder()
                            .addHeader("token", token == null ? "" : token)
                            .addHeader("source", "app")
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(logging)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Gson converts response bodies to the declared types, and the RxJava2 adapter lets
        // service methods return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        // Both services share this one client, so both get the same headers, cookies and timeouts.
        httpService = retrofit.create(HttpService.class);
        onlineResume = retrofit.create(OnlineResumeService.class);
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    public OnlineResumeService getOnlineResume() {
        return onlineResume;
    }

    /**
     * 在io线程请求, 在主线程回调
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> onNextSubscriber) {
        // Callbacks arrive on the main thread, so observers may update views directly; disposing
        // the observer releases the upstream on the io pool.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNextSubscriber);
    }
}
