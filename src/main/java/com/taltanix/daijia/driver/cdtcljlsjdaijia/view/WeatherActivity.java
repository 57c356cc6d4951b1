/*
 * Shows a two-day weather summary for the city stored in AppConfig. onCreate binds the views and
 * calls loadWeather, which reads the city and sends an asynchronous Retrofit request. The callback
 * parses the JSON with Gson and fills the city, temperature and type texts from the first two
 * forecast entries, then picks icons in updateWeatherIcons. An empty body, a read or parse error
 * and a network failure each end in dismissProgress.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.Forecast;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WeatherData;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.util3.ApiClient;
import app.util3.Log2;

import errors.ErrorReporter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherActivity extends BaseActivity {
    /**
     * The city name is appended directly after city= to form the request address.
     */
    private static final String WEATHER_URL = "http://wthrcdn.etouch.cn/weather_mini?city=";
    @BindView(R.id.today_temperature)
    TextView today_temperature;
    @BindView(R.id.today_type)
    TextView today_type;
    @BindView(R.id.weather_city)
    TextView weather_city;
    @BindView(R.id.tomorrow_type)
    TextView tomorrow_type;
    @BindView(R.id.tomorrow_temperature)
    TextView tomorrow_temperature;
    @BindView(R.id.today_pic)
    ImageView today_pic;
    @BindView(R.id.tomorrow_pic)
    ImageView tomorrow_pic;

    @OnClick(R.id.weather_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        setTranslucentStatus();
        loadWeather();
    }

    private void loadWeather() {
        showProgress(false);
        // Reads the city saved under the key city; when none is stored, the request uses the
        // default 成都.
        String city = AppConfig.getInstance().getDecryptedString("city", "成都");
        requestWeather(city);
    }

    /**
     * 请求天气数据
     */
    private void requestWeather(final String city) {
        ApiService service = ApiClient.createService(ApiService.class);
        Call<ResponseBody> call = service.getUrl(AppConfig.url(WEATHER_URL + city));
        // enqueue returns at once; the response is handled later in the callback below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Gson gson = new Gson();
                    ResponseBody body = response.body();
                    // An empty body leaves every view unchanged and only closes the progress
                    // indicator.
                    if (body == null) {
                        dismissProgress();
                        return;
                    }
                    String s = body.string();
                    Log2.warn("TAG", s);
                    WeatherData weatherData = gson.fromJson(s, WeatherData.class);
                    // A null result or a missing data section leaves every view untouched; the
                    // progress indicator is still dismissed below.
                    if (weatherData != null && weatherData.getData() != null) {
                        List<Forecast> forecast = weatherData.getData().getForecast();
                        weather_city.setText(weatherData.getData().getCity());
                        if (forecast != null && !forecast.isEmpty()) {
                            // Index 0 is treated as today and index 1 as tomorrow; with a single
                            // entry only today's views are filled.
                            Forecast todayForecast = forecast.get(0);
                            Forecast tomorrowForecast = forecast.size() > 1 ? forecast.get(1) : null;
                            // Strips everything but digits and the minus sign. For example,
                            // "高温 28℃" becomes "28" and is shown as "28°", "低温 -12℃" as "-12°".
                            Pattern p = Pattern.compile("[^0-9-]");
                            if (todayForecast != null) {
                                Matcher m = p.matcher(todayForecast.getHigh());
                                // Today shows only the high value; the low value is used only for
                                // tomorrow.
                                today_temperature.setText(m.replaceAll("").trim() + "°");
                                today_type.setText(todayForecast.getType());
                            }
                            if (tomorrowForecast != null) {
                                Matcher hM = p.matcher(tomorrowForecast.getHigh());
                                String high = hM.replaceAll("").trim() + "°";
                                Matcher lM = p.matcher(tomorrowForecast.getLow());
                                String low = lM.replaceAll("").trim() + "°";
                                // The low value comes first, e.g. 低温 18℃ and 高温 28℃ give 18°/28°.
                                tomorrow_temperature.setText(low + "/" + high);
                                tomorrow_type.setText(tomorrowForecast.getType());
                            }
                            // Same entry as todayForecast; with a single entry tomorrowWeather
                            // stays null, and updateWeatherIcons then leaves tomorrow's icon as it
                            // is.
                            String todayWeather = forecast.get(0).getType();
                            String tomorrowWeather = tomorrowForecast != null ? tomorrowForecast.getType() : null;
                            updateWeatherIcons(todayWeather, tomorrowWeather);
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Failures to read or parse the body are reported and logged; execution then falls
                    // through to dismissProgress.
                    ErrorReporter.report(e);
                    Log2.warn("TAG", "解析错误");
                }
                // Reached after success and after a caught read or parse error.
                dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress indicator; the views keep their layout
                // defaults.
                dismissProgress();
            }
        });
    }

    /**
     * 更新天气图标
     */
    private void updateWeatherIcons(String todayType, String tomorrowType) {

        // 根据天气类型更新图标
        if (todayType != null && !TextUtils.isEmpty(todayType)) {
            // Rain is tested before sun, so a mixed type such as 晴转小雨 gets the rainy icon; a type
            // with neither, e.g. 多云, gets the cloudy icon.
            if (todayType.contains("雨")) {
                today_pic.setImageResource(R.mipmap.icon_rainy);
            } else if (todayType.contains("晴")) {
                today_pic.setImageResource(R.mipmap.icon_sunshine);
            } else {
                today_pic.setImageResource(R.mipmap.icon_cloudy);
            }

        }
        // Tomorrow follows the same rules with the second icon set; a null or empty type leaves
        // the current icon in place.
        if (tomorrowType != null && !TextUtils.isEmpty(tomorrowType)) {
            if (tomorrowType.contains("雨")) {
                tomorrow_pic.setImageResource(R.mipmap.icon_rainy2);
            } else if (tomorrowType.contains("晴")) {
                tomorrow_pic.setImageResource(R.mipmap.icon_sunshine2);
            } else {
                tomorrow_pic.setImageResource(R.mipmap.icon_cloudy2);
            }
        }
    }
}
