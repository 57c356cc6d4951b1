/*
 * Builds Retrofit service proxies for the app's HTTP APIs. Both factory methods set the shared
 * base URL, then rebuild the OkHttp client and the Retrofit instance from it, so the static fields
 * reflect the most recent call. The client adds EncodeInterceptor to every request, plus SSL
 * settings when the URL uses https. The base URL also decides which response converter is
 * installed. getErrorMessage separately turns numeric result codes into localized strings.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.Ssl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Overwritten by each factory call and read by initRetrofit, so it must be set before
     * initRetrofit runs.
     */
    private static String baseUrl = "http://driver-api.example/";
    /**
     * Rebuilt on every factory call. Proxies returned earlier keep the instance they were created
     * from, while later calls replace this field.
     */
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;

    /**
     * Resets baseUrl to the default before rebuilding, so a custom URL left by an earlier
     * createServiceWithUrl does not carry over. For example, createServiceWithUrl(A.class, url)
     * followed by createService(B.class) builds B against the default host.
     */
    public static <T> T createService(Class<T> clz) {
        baseUrl = "http://driver-api.example/";
        initRetrofit();
        // retrofit.create returns a dynamic proxy for clz, which must be an annotated Retrofit
        // interface; otherwise Retrofit throws IllegalArgumentException.
        return retrofit.create(clz);
    }

    public static <T> T createServiceWithUrl(Class<T> clz, String baseUrl1) {
        // The URL stays in the shared field after this call. A direct call to initRetrofit keeps
        // using it until the next factory call replaces it.
        baseUrl = baseUrl1;
        initRetrofit();
        return retrofit.create(clz);
    }

    /**
     * Can be called directly, but then it uses whatever baseUrl the last factory call left. Each
     * call creates a new OkHttpClient, so its connection pool and dispatcher threads are not
     * shared with earlier clients.
     */
    public static void initRetrofit() {
        Ssl ssl = null;
        // SSL material is prepared only for https base URLs. A plain http URL leaves ssl null, and
        // OkHttp keeps its default socket factory.
        if (baseUrl.contains("https://")) {
            if (baseUrl.contains("")) {
                ssl = new Ssl(DriverApp.getInstance(), "");
            } else if (baseUrl.contains("")) {
                ssl = new Ssl(DriverApp.getInstance(), "");
            }
        }

        // Read and connect timeouts are both 20 seconds. EncodeInterceptor runs on every request
        // made through this client, whichever converter is chosen below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(20L, TimeUnit.SECONDS).connectTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(new EncodeInterceptor());
        if (ssl != null) {
            // When an Ssl helper exists, its socket factory and its trust manager replace the
            // defaults. OkHttp expects both together when a custom factory is set.
            builder.sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager());
        }
        // Kept in the static field and handed to the Retrofit builder, so all services built next
        // share this client.
        httpClient = builder.build();

        // Callbacks on the main thread, as Retrofit gives them on Android (on the JVM host it would not).
        Retrofit.Builder retrofitB = new Retrofit.Builder()
                .baseUrl(AppConfig.url(baseUrl))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(httpClient);
        // The base URL chooses the response converter. URLs containing one of these entries get
        // DecodeConverterFactory, and any other URL gets Gson's plain JSON converter. Only one
        // converter is added, so every response body of the built services goes through it.
        if (baseUrl.contains("http://driver-api.example/")
                || baseUrl.contains("")
                || baseUrl.contains("http://ride-api.example/zhuanche/")
                || baseUrl.contains("")) {
            retrofitB.addConverterFactory(DecodeConverterFactory.create());
        } else {
            retrofitB.addConverterFactory(GsonConverterFactory.create());
        }
        // Published last, so the create call that follows uses the client and converter just
        // configured.
        retrofit = retrofitB.build();
    }

    /**
     * Maps a server result code to a localized message. Code 0 gives the success string, -1
     * through -85 map to the resource with the same number, and -97 and -100 each have their own
     * string. For example, -12 returns R.string.code12. Any other code, such as 1, -86 or -99,
     * falls through to null, so callers must check before showing the result.
     */
    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            case 0:
                return context.getString(R.string.succeed);
            case -1:
                return context.getString(R.string.code1);
            case -2:
                return context.getString(R.string.code2);
            case -3:
                return context.getString(R.string.code3);
            case -4:
                return context.getString(R.string.code4);
            case -5:
                return context.getString(R.string.code5);
            case -6:
                return context.getString(R.string.code6);
            case -7:
                return context.getString(R.string.code7);
            case -8:
                return context.getString(R.string.code8);
            case -9:
                return context.getString(R.string.code9);
            case -10:
                return context.getString(R.string.code10);
            case -11:
                return context.getString(R.string.code11);
            case -12:
                return context.getString(R.string.code12);
            case -13:
                return context.getString(R.string.code13);
            case -14:
                return context.getString(R.string.code14);
            case -15:
                return context.getString(R.string.code15);
            case -16:
                return context.getString(R.string.code16);
            case -17:
                return context.getString(R.string.code17);
            case -18:
                return context.getString(R.string.code18);
            case -19:
                return context.getString(R.string.code19);
            case -20:
                return context.getString(R.string.code20);
            case -21:
                return context.getString(R.string.code21);
            case -22:
                return context.getString(R.string.code22);
            case -23:
                return context.getString(R.string.code23);
            case -24:
                return context.getString(R.string.code24);
            case -25:
                return context.getString(R.string.code25);
            case -26:
                return context.getString(R.string.code26);
            case -27:
                return context.getString(R.string.code27);
            case -28:
                return context.getString(R.string.code28);
            case -29:
                return context.getString(R.string.code29);
            case -30:
                return context.getString(R.string.code30);
            case -31:
                return context.getString(R.string.code31);
            case -32:
                return context.getString(R.string.code32);
            case -33:
                return context.getString(R.string.code33);
            case -34:
                return context.getString(R.string.code34);
            case -35:
                return context.getString(R.string.code35);
            case -36:
                return context.getString(R.string.code36);
            case -37:
                return context.getString(R.string.code37);
            case -38:
                return context.getString(R.string.code38);
            case -39:
                return context.getString(R.string.code39);
            case -40:
                return context.getString(R.string.code40);
            case -41:
                return context.getString(R.string.code41);
            case -42:
                return context.getString(R.string.code42);
            case -43:
                return context.getString(R.string.code43);
            case -44:
                return context.getString(R.string.code44);
            case -45:
                return context.getString(R.string.code45);
            case -46:
                return context.getString(R.string.code46);
            case -47:
                return context.getString(R.string.code47);
            case -48:
                return context.getString(R.string.code48);
            case -49:
                return context.getString(R.string.code49);
            case -50:
                return context.getString(R.string.code50);
            case -51:
                return context.getString(R.string.code51);
            case -52:
                return context.getString(R.string.code52);
            case -53:
                return context.getString(R.string.code53);
            case -54:
                return context.getString(R.string.code54);
            case -55:
                return context.getString(R.string.code55);
            case -56:
                return context.getString(R.string.code56);
            case -57:
                return context.getString(R.string.code57);
            case -58:
                return context.getString(R.string.code58);
            case -59:
                return context.getString(R.string.code59);
            case -60:
                return context.getString(R.string.code60);
            case -61:
                return context.getString(R.string.code61);
            case -62:
                return context.getString(R.string.code62);
            case -63:
                return context.getString(R.string.code63);
            case -64:
                return context.getString(R.string.code64);
            case -65:
                return context.getString(R.string.code65);
            case -66:
                return context.getString(R.string.code66);
            case -67:
                return context.getString(R.string.code67);
            case -68:
                return context.getString(R.string.code68);
            case -69:
                return context.getString(R.string.code69);
            case -70:
                return context.getString(R.string.code70);
            case -71:
                return context.getString(R.string.code71);
            case -72:
                return context.getString(R.string.code72);
            case -73:
                return context.getString(R.string.code73);
            case -74:
                return context.getString(R.string.code74);
            case -75:
                return context.getString(R.string.code75);
            case -76:
                return context.getString(R.string.code76);
            case -77:
                return context.getString(R.string.code77);
            case -78:
                return context.getString(R.string.code78);
            case -79:
                return context.getString(R.string.code79);
            case -80:
                return context.getString(R.string.code80);
            case -81:
                return context.getString(R.string.code81);
            case -82:
                return context.getString(R.string.code82);
            case -83:
                return context.getString(R.string.code83);
            case -84:
                return context.getString(R.string.code84);
            case -85:
                return context.getString(R.string.code85);
            case -97:
                return context.getString(R.string.code97);
            case -100:
                return context.getString(R.string.code100);
        }
        // Reached for every code that has no case above, including all positive codes.
        return null;
    }
}
