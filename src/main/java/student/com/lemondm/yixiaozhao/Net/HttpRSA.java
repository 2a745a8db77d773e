/*
 * Builds one OkHttp and Retrofit stack for RSAService and runs Rx subscriptions against it. The
 * private constructor configures a single OkHttpClient.Builder with a persistent cookie jar, a
 * disk cache and three application interceptors: offline cache forcing, signed header injection,
 * then body logging. The built client backs a Retrofit that converts with Gson and adapts calls to
 * RxJava2 types. Callers take the instance from getInstance and the service from getHttpService,
 * then pass each Observable to toSubscribe with an observer. changeBaseUrl rebuilds Retrofit and
 * the service from the same builder.
 */
package student.com.lemondm.yixiaozhao.Net;

import android.text.TextUtils;

import com.student.yxzjob.library.util.AppGlobals;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.ReadResume.Md5Tool;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class HttpRSA {
    public String TAG = "HttpMethods";
    /**
     * Read once, when the singleton's constructor passes it to Retrofit; assigning it later does
     * not move the existing Retrofit, only changeBaseUrl does.
     */
    public static String BASE_URL = ApiConfig.baseUrl("http://api.campus-jobs.example/");
    public static final String CACHE_NAME = "xxx";
    /**
     * Each timeout is 300 seconds (five minutes), used for connect, read and write in turn.
     */
    private static final int DEFAULT_TIMEOUT = 300;
    private static final int DEFAULT_TIMEOUT2 = 300;
    private static final int DEFAULT_TIMEOUT3 = 300;
    private OkHttpClient client;
    private Retrofit retrofit;
    private RSAService httpService;
    private int RETRY_COUNT = 0;

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialisation runs the
     * constructor only once even if several threads call at the same time.
     */
    private static class SingletonHolder {
        private static final HttpRSA INSTANCE = new HttpRSA();
    }

    ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    /**
     * Kept as a field because changeBaseUrl builds a second client from it, which inherits the
     * cookie jar, cache and interceptors set up here.
     */
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();


    //构造方法私有
    private HttpRSA() {
        okHttpBuilder.cookieJar(new CookieJarImpl(new SPCookieStore(AppGlobals.INSTANCE.get())));


        // 判断是否有网络并设置缓存的地方
        File cacheFolder = new File(AppGlobals.INSTANCE.get().getExternalCacheDir(), CACHE_NAME);

        // 50 * 1024 * 1024 = 52,428,800 bytes at most, in a subfolder of the external cache
        // directory.
        Cache cache = new Cache(cacheFolder, 50 * 1024 * 1024);

        //缓存拦截器
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // When NetUtil reports no connection, FORCE_CACHE makes OkHttp answer only from
                // the cache; on a miss OkHttp returns a 504, which OnSuccessAndFaultSub turns into
                // its network-state message when it arrives as an HttpException.
                if (!NetUtil.isNetworkConnected()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (!NetUtil.isNetworkConnected()) {
                    int maxAge = 0;
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .header("Content-Type ", "application/json")
                            .header("X-Auth-Token", AccountManager.INSTANCE.getToken())
                            .header("source", "app")
                            .removeHeader(CACHE_NAME)

                            .build();
                } else {
                    // 4周
                    int maxStale = 60 * 60 * 24 * 28;

                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader(CACHE_NAME)
                            .build();
                }
                return response;
            }
        };

        // Application interceptors run in the order they are added, so this one sees the request
        // before the token and sign headers exist.
        okHttpBuilder.cache(cache).addInterceptor(cacheInterceptor);//添加缓存

        //设置Header token  timestamp
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // One timestamp string feeds both the sign and the timestamp header, so the two
                // values sent always match.
                String timestamp = String.valueOf(System.currentTimeMillis());
                Request originalRequest = chain.request();
                // The token falls back to "" when it is null or empty because OkHttp's addHeader
                // rejects null values; method(...) keeps the original verb and body.
                Request build = originalRequest.newBuilder()
                        .addHeader("token", TextUtils.isEmpty(AccountManager.INSTANCE.getToken()) ? "" : AccountManager.INSTANCE.getToken())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("source", "app")
                        .addHeader("sign", getSign(timestamp))
                        .addHeader("timestamp", timestamp)
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                return chain.proceed(build);
            }
        };
        okHttpBuilder.addInterceptor(headerInterceptor);

        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                MyLogUtils.e("network" , message);
            }
        });
        // BODY logs request and response lines, headers and full bodies under the tag "network";
        // added last, it sees the headers from the interceptor above.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpBuilder.addInterceptor(interceptor);

        //设置超时和重连
        okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_TIMEOUT2, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_TIMEOUT3, TimeUnit.SECONDS);
        // 错误重连
        okHttpBuilder.retryOnConnectionFailure(true);

        client = okHttpBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        httpService = retrofit.create(RSAService.class);

    }

    //获取单例
    public static HttpRSA getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取Cookie
     */
    public CookieJarImpl getCookieJar() {
        // The cast holds because the jar installed in the constructor is a CookieJarImpl; this
        // reads from the first client, which changeBaseUrl does not replace.
        return (CookieJarImpl) client.cookieJar();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The url must be an http or https URL whose path ends in "/", or Retrofit throws; objects
     * fetched earlier from getRetrofit or getHttpService keep the old address.
     */
    public void changeBaseUrl(String url) {
        retrofit = new Retrofit.Builder()
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
        httpService = retrofit.create(RSAService.class);
    }

    /**
     * 获取这个对象
     */
    public RSAService getHttpService() {
        return httpService;
    }

    /**
     * 用于获取观察者和被观察者的封装方法
     *
     * @param observable
     * @param onNextSubscriber
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> onNextSubscriber) {
        // Network work runs on the io scheduler and observer callbacks on the main thread; with
        // RETRY_COUNT at 0, retry resubscribes zero times, so the first error goes straight to
        // onError.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribe(onNextSubscriber);
    }

    /**
     * Concatenates APP_KEY, stored SIGN_SEC, the timestamp, stored VERSION and MD5_SALT in that
     * order and returns Md5Tool's hash; a missing preference adds "", and changing the order
     * changes the sign.
     */
    private String getSign(String timestamp) {
        String sign = ApiConfig.APP_KEY +
                PrefUtils.getString(MyApplication.getApp(), "SIGN_SEC", "") +
                timestamp + PrefUtils.getString(MyApplication.getApp(), "VERSION", "") +
                ApiConfig.MD5_SALT;

        return Md5Tool.toMD5(sign);
    }

}
