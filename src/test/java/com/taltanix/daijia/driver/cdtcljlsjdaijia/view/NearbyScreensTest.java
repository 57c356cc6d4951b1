package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util3.CipherUtil;

/** Jobs 45, 46 and 47 for zhangsan standing at Tianfu Square: nearby drivers, the weather, nearby toilets. */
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

    /** The driver's fix and city, as the location service leaves them. */
    private static void at(double lat, double lng, String city) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        DriverApp.getInstance().setBaiduLocation(fix);
        AppConfig.getInstance().getPreferences().edit().putString("city", CipherUtil.encrypt(city)).apply();
    }

    private static List<String> markers(Activity screen, int mapId) {
        List<String> out = new ArrayList<>();
        for (Overlay o : ((MapView) screen.findViewById(mapId)).getMap().getOverlays()) {
            out.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        return out;
    }

    @Test
    public void driversOnlineWithinReachAreMarkedOnTheMap() throws Exception {
        AppRun.login("zhangsan", "123456");
        at(30.6575, 104.0660, "成都市");
        Activity near = MessageActivityTest.fromMore("附近司机");
        // lisi and wangwu; not zhangsan himself, not sunqi (frozen), not zhaoliu (Chongqing).
        assertEquals("[30.662,104.07, 30.65,104.06]", markers(near, R.id.work_map).toString());
    }

    @Test
    public void theWeatherIsThatOfTheDriversCity() throws Exception {
        AppRun.login("zhangsan", "123456");
        at(29.5635, 106.5520, "重庆市"); // out of town today
        View weather = MessageActivityTest.fromMore("天气").getWindow().getDecorView();
        assertEquals("重庆", MessageActivityTest.text(weather, R.id.weather_city));
        assertEquals("34°", MessageActivityTest.text(weather, R.id.today_temperature));
        assertEquals("25°/33°", MessageActivityTest.text(weather, R.id.tomorrow_temperature));
        assertEquals("多云", MessageActivityTest.text(weather, R.id.tomorrow_type));
    }

    @Test
    public void toiletsWithin2KmOfTheDriverAreListedNearestFirstAndMarked() throws Exception {
        AppRun.login("zhangsan", "123456");
        at(30.6575, 104.0660, "成都市");
        Activity wc = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WCActivity.class));
        RecyclerView list = (RecyclerView) wc.findViewById(R.id.place_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // not the station 8 km off, not the car park
        assertEquals("天府广场公共厕所", MessageActivityTest.text(list.getChildAt(0), R.id.txt_pingxing_name));
        assertEquals("0.1Km", MessageActivityTest.text(list.getChildAt(0), R.id.txt_distance));
        assertEquals("春熙路公共厕所", MessageActivityTest.text(list.getChildAt(1), R.id.txt_pingxing_name));
        assertEquals(3, markers(wc, R.id.map_wc).size());
    }
}
