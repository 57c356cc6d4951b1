package api;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.Ssl;

import gr.c_2;
import gr.y_2;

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
        if (null == instance) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        File cacheDir = new File(DriverApp.getInstance().getCacheDir(), "cache");
        c_2 cache = new c_2(cacheDir, 1024 * 1024 * 2);

        y_2.a_2 builder = new y_2.a_2()
                .b(7676, TimeUnit.MILLISECONDS)
                .a(new EncodeInterceptor())
                .a(7676, TimeUnit.MILLISECONDS)
                .c(false)
                .a(cache);

        y_2 httpClientTestMain = builder.c();
        y_2 httpClientTestZhuanche = httpClientTestMain;
        y_2 httpClientZhuanchePassenger = httpClientTestMain;

        if ("http://client.alpha.example/".contains("alpha.example")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "abc7");
            httpClientTestMain = builder
                    .a(ssl.getSslSocketFactory(), ssl.getTrustManager()).c();
        } else if ("http://web.beta.example/".contains("beta.example")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "xkme");
            httpClientTestZhuanche = httpClientZhuanchePassenger = builder
                    .a(ssl.getSslSocketFactory(), ssl.getTrustManager()).c();
        }

        driverApi = createService(httpClientTestMain, "http://client.alpha.example/", DriverApi.class);
        wxApi = createService(httpClientTestZhuanche, "http://web.beta.example/", OrderApi.class);
        zhuancheApi = createService(httpClientTestZhuanche, "http://service.beta.example/zhuanche/", OrderApi.class);
        zhuanxianApi = createService(httpClientTestZhuanche, "http://service.beta.example/zhuanxian/", ZhuanxianApi.class);
        passengerApi = createService(httpClientZhuanchePassenger, "http://service.beta.example/mc/", PassengerApi.class);
    }

    private <T> T createService(y_2 client, String url, Class<T> clazz) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client);
        if (url.contains("http://client.alpha.example/") ||
                url.contains("http://web.beta.example/") ||
                url.contains("http://service.beta.example/zhuanche/") ||
                url.contains("http://service.beta.example/mc/")) {
            builder.addConverterFactory(DecodeConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url);
        return builder.build().create(clazz);
    }
}
