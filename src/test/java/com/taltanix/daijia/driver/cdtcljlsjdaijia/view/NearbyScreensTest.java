/*
 * Tests the nearby-drivers map, the weather screen and the toilet list, each for a mocked
 * position. at hands LocationClient a JSON fix before login, and noFix clears it after every test.
 * markers reads the position of every overlay on a screen's MapView as a "lat,lng" string. More
 * data is added to the fake backend through server.Backend.add between screen starts. Text and
 * scrolling come from helpers in MessageActivityTest and LiuShuiActivityTest.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** For zhangsan standing at Tianfu Square: nearby drivers, the weather, nearby toilets. */
@RunWith(RobolectricTestRunner.class)
public class NearbyScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** The driver stands there: the fix the location service that the app starts at login gets. */
    public static void at(double lat, double lng, String province, String city) {
        // The JSON is built by concatenation, so province and city must hold no quote characters.
        // The doubles print through Double.toString, and locType is always 61.
        LocationClient.setMockFix("{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"locType\":61,"
                + "\"addr\":{\"province\":\"" + province + "\",\"city\":\"" + city + "\"}}");
    }

    @After
    public void noFix() {
        // Cleared after each test so later tests and classes do not inherit this test's position.
        LocationClient.setMockFix(null);
    }

    private static List<String> markers(Activity screen, int mapId) {
        List<String> out = new ArrayList<>();
        // Every overlay is cast to Marker, so any other overlay on the map throws
        // ClassCastException. A position prints as, for example, 30.662,104.07.
        for (Overlay o : ((MapView) screen.findViewById(mapId)).getMap().getOverlays()) {
            out.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        return out;
    }

    @Test
    public void driversOnlineWithinReachAreMarkedOnTheMap() throws Exception {
        // The fix is set before login so that the location service started at login receives it.
        at(30.6575, 104.0660, "四川省", "成都市");
        AppRun.login("zhangsan", "123456");
        Activity near = MessageActivityTest.fromMore("附近司机");
        // lisi and wangwu; not zhangsan himself, not sunqi (frozen), not zhaoliu (Chongqing).
        assertEquals("[30.662,104.07, 30.65,104.06]", markers(near, R.id.work_map).toString());
        // A failed request does not keep the position button from asking again.
        String server = System.getProperty("driver.server");
        System.setProperty("driver.server", "http://127.0.0.1:1/");
        near = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NearDriverActivity.class));
        System.setProperty("driver.server", server);
        assertEquals("[]", markers(near, R.id.work_map).toString());
        // With the real address restored, one tap on the position button loads both markers again.
        near.findViewById(R.id.work_position).performClick();
        AppRun.settle();
        assertEquals("[30.662,104.07, 30.65,104.06]", markers(near, R.id.work_map).toString());
    }

    @Test
    public void theWeatherIsThatOfTheDriversCity() throws Exception {
        at(29.5635, 106.5520, "重庆市", "重庆市"); // out of town today
        AppRun.login("zhangsan", "123456");
        View weather = MessageActivityTest.fromMore("天气").getWindow().getDecorView();
        // The city shown is the fix's city in its short form.
        assertEquals("重庆", MessageActivityTest.text(weather, R.id.weather_city));
        assertEquals("34°", MessageActivityTest.text(weather, R.id.today_temperature));
        assertEquals("25°/33°", MessageActivityTest.text(weather, R.id.tomorrow_temperature));
        assertEquals("多云", MessageActivityTest.text(weather, R.id.tomorrow_type));
        // Adds a weather record for a second city; after a new login with a matching fix, the
        // screen is expected to show that record.
        server.Backend.add("weather", "{\"city\": \"哈尔滨\", \"wendu\": \"-15\", \"forecast\": ["
                + "{\"date\": \"今天\", \"high\": \"高温 -12℃\", \"low\": \"低温 -23℃\", \"type\": \"晴\"},"
                + "{\"date\": \"明天\", \"high\": \"高温 -8℃\", \"low\": \"低温 -20℃\", \"type\": \"小雪\"}]}");
        at(45.7570, 126.6420, "黑龙江省", "哈尔滨市"); // then north, below freezing
        AppRun.login("zhangsan", "123456");
        weather = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)).getWindow().getDecorView();
        assertEquals("哈尔滨", MessageActivityTest.text(weather, R.id.weather_city));
        assertEquals("-12°", MessageActivityTest.text(weather, R.id.today_temperature));
        // Tomorrow reads low/high, so -20°/-8° comes from the low of -20℃ and the high of -8℃.
        // Today shows -12°, the high of today's forecast, not the wendu of -15.
        assertEquals("-20°/-8°", MessageActivityTest.text(weather, R.id.tomorrow_temperature));
    }

    @Test
    public void toiletsWithin2KmOfTheDriverAreListedNearestFirstAndMarked() throws Exception {
        at(30.6575, 104.0660, "四川省", "成都市");
        AppRun.login("zhangsan", "123456");
        Activity wc = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WCActivity.class));
        RecyclerView list = (RecyclerView) wc.findViewById(R.id.place_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // not the station 8 km off, not the car park
        assertEquals("天府广场公共厕所", MessageActivityTest.text(list.getChildAt(0), R.id.txt_pingxing_name));
        assertEquals("0.1Km", MessageActivityTest.text(list.getChildAt(0), R.id.txt_distance));
        assertEquals("春熙路公共厕所", MessageActivityTest.text(list.getChildAt(1), R.id.txt_pingxing_name));
        assertEquals(3, markers(wc, R.id.map_wc).size());
        // Adds eleven toilets 0.001° of latitude apart going north. The last, at 30.6685, is about
        // 1.2 km away, still inside the 2 km reach.
        for (int i = 1; i <= 11; i++) { // eleven more within reach: fourteen, two pages
            server.Backend.add("places", "{\"uid\": \"wc1" + i + "\", \"name\": \"公厕" + i + "\", \"tag\": \"厕所\", \"city\": \"成都市\","
                    + " \"address\": \"青羊区\", \"telephone\": \"\", \"location\": {\"lat\": " + (30.6575 + i * 0.001) + ", \"lng\": 104.066}}");
        }
        // A fresh screen pages the fourteen results: ten at first, the other four after scrolling
        // to the end.
        wc = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WCActivity.class));
        list = (RecyclerView) wc.findViewById(R.id.place_recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        LiuShuiActivityTest.scrollToEnd(list);
        assertEquals(14, list.getAdapter().getItemCount());
        // The set size checks that the second page added no duplicate positions, and the plain
        // size checks that there are no extra markers.
        assertEquals(14, new java.util.HashSet<>(markers(wc, R.id.map_wc)).size());
        assertEquals(14, markers(wc, R.id.map_wc).size());
    }
}
