/*
 * Lazily creates one shared holder of Retrofit proxies and exposes them as public fields that only
 * the constructor sets. The constructor configures one OkHttp builder, builds the clients from it
 * and passes each client with a base URL to createService. createService picks the response
 * converter by URL and adds the RxJava 1 call adapter.
 */
package api;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.Ssl;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端
 */
public class ApiClient {

    private static ApiClient instance;
    public DriverApi driverApi;
    public OrderApi wxApi;
    public OrderApi zhuancheApi;
    public ZhuanxianApi zhuanxianApi;
    public PassengerApi passengerApi;

    /**
     * 获取单例对象
     *
     * @return ApiClient Object
     */
    public static ApiClient getInstance() {
        // The first call runs the constructor, which calls DriverApp.getInstance() to get the
        // cache directory and to build Ssl.
        if (null == instance) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        File cacheDir = new File(DriverApp.getInstance().getCacheDir(), "cache");
        // The cache sits in a "cache" subfolder of the app cache directory and is capped at 1024 *
        // 1024 * 2 = 2,097,152 bytes.
        Cache cache = new Cache(cacheDir, 1024 * 1024 * 2);

        // Every client built from this builder gets the 7676 ms read and connect timeouts, the
        // EncodeInterceptor and no retry on connection failure. The branches below add the SSL
        // factory to this same builder and build again.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(7676, TimeUnit.MILLISECONDS)
                .addInterceptor(new EncodeInterceptor())
                .connectTimeout(7676, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .cache(cache);

        OkHttpClient httpClientTestMain = builder.build();
        // All three variables start as the same plain client. The first branch gives the Ssl
        // socket factory and trust manager to the DriverApi client only. The second gives them to
        // the four other services while DriverApi stays plain.
        OkHttpClient httpClientTestZhuanche = httpClientTestMain;
        OkHttpClient httpClientZhuanchePassenger = httpClientTestMain;

        if ("http://client.alpha.example/".contains("alpha.example")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "abc7");
            httpClientTestMain = builder
                    .sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager()).build();
        } else if ("http://web.beta.example/".contains("beta.example")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "xkme");
            httpClientTestZhuanche = httpClientZhuanchePassenger = builder
                    .sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager()).build();
        }

        driverApi = createService(httpClientTestMain, "http://client.alpha.example/", DriverApi.class);
        wxApi = createService(httpClientTestZhuanche, "http://web.beta.example/", OrderApi.class);
        zhuancheApi = createService(httpClientTestZhuanche, "http://service.beta.example/zhuanche/", OrderApi.class);
        zhuanxianApi = createService(httpClientTestZhuanche, "http://service.beta.example/zhuanxian/", ZhuanxianApi.class);
        passengerApi = createService(httpClientZhuanchePassenger, "http://service.beta.example/mc/", PassengerApi.class);
    }

    private <T> T createService(OkHttpClient client, String url, Class<T> clazz) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client);
        // The match is made on the raw URL, before AppConfig.url runs. The four listed bases use
        // DecodeConverterFactory. The zhuanxian base contains none of them, so it gets Gson.
        if (url.contains("http://client.alpha.example/") ||
                url.contains("http://web.beta.example/") ||
                url.contains("http://service.beta.example/zhuanche/") ||
                url.contains("http://service.beta.example/mc/")) {
            builder.addConverterFactory(DecodeConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(AppConfig.url(url));
        return builder.build().create(clazz);
    }
}
