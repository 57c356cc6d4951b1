/*
 * Feeds mock location fixes to LocService and follows them to four places: the local LocationInfo
 * table, the cached order's mileage, a broadcast, and, after UploadService runs, the server's
 * location lists. Each fix is set through LocationClient's static mock, and the main looper is
 * then advanced so the service picks it up. Local rows are emptied before each test and the mock
 * is cleared after it. One test has an order under way, where a fix that implies an impossible
 * speed is dropped; the other has no order, where the fix becomes the driver's position.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    @Before
    public void nothingStored() { // the local database outlives a test
        // Both stored fixes and cached orders are deleted, so counts such as the two track points
        // below start from zero.
        LocationInfo.deleteAll();
        for (DynamicOrder order : DynamicOrder.findAll()) {
            order.delete();
        }
    }

    @After
    public void noFix() {
        LocationClient.setMockFix(null);
    }

    /**
     * Sets a fix in Chengdu with a 10 m radius and the given time string, then advances the main
     * looper by five seconds so the service takes the fix up.
     */
    private static void fix(double lat, double lng, String time) {
        LocationClient.setMockFix("{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"radius\":10,\"locType\":61,"
                + "\"time\":\"" + time + "\",\"addr\":{\"province\":\"四川省\",\"city\":\"成都市\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // one scan span with an order on hand
    }

    /**
     * Counts records in one server list whose field, read as a string, equals the value. Records
     * without the field are skipped, and comparing as strings lets both a number 101 and a string
     * "101" match.
     */
    private static int count(String list, String key, long value) {
        int n = 0;
        for (JsonElement e : JsonParser.parseString(server.Backend.records(list)).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(String.valueOf(value))) n++;
        }
        return n;
    }

    @Test
    public void fixesPassTheLuaFilterAreStoredCountedAndUploadedButAJumpIsDropped() throws Exception {
        Activity work = AppRun.login("zhangsan", "123456");
        LocService service = AppRun.locService(); // started by the home screen
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        AppRun.loadOrders();
        // Marks the cached order 1003 as sub-status 3 and saves it, so the fixes that follow count
        // toward this order's track.
        DynamicOrder order = DynamicOrder.findByIDAndType(1003L, "daijia");
        order.subStatus = 3;
        order.updateSubstatus();
        // Back on the home screen with the order under way: location restarts at the order's span.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(work);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(work);
        AppRun.settle();
        fix(30.657420, 104.065840, "2024-05-01 10:00:00");

        // 0.0045 degrees of latitude is about 500 m, and 0.09 degrees is about 10 km. Covering 10
        // km in 10 s is 3600 km/h.
        fix(30.661920, 104.065840, "2024-05-01 10:01:00"); // 500 m in a minute
        fix(30.751920, 104.065840, "2024-05-01 10:01:10"); // 10 km in 10 s: faster than 120 km/h

        List<LocationInfo> track = LocationInfo.queryOrderLocs(DriverApp.getInstance().getDriverId(), 1003L, "daijia");
        // Two of the three fixes are stored for the order, the first row holds the 10:01 fix, and
        // the mileage grows by only about 500 (the first step), so the jump adds nothing.
        assertEquals(2, track.size());
        assertEquals(30.661920, track.get(0).latitude, 1e-6);
        assertEquals(500, DynamicOrder.findByIDAndType(1003L, "daijia").mileage, 5);
        boolean broadcast = false;
        // Any broadcast with the location action counts, and |= keeps the flag true once one is
        // seen.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= LocService.ACTION_ON_GET_LOCATION.equals(sent.getAction());
        }
        assertTrue(broadcast);

        // Runs one upload of the driver status directly, instead of going through a started
        // service.
        Robolectric.buildIntentService(UploadService.class, new Intent(UploadService.ACTION_UPLOAD_DRIVER_STATUS))
                .create().handleIntent();
        // One position for driver 101 and two order points for 1003 reach the server, and none of
        // the order's local points are left not uploaded.
        assertEquals(1, count("locations", "driverId", 101));
        assertEquals(2, count("orderLocations", "orderIds", 1003));
        assertTrue(LocationInfo.queryNotUploadedByDriverIdOrderId(DriverApp.getInstance().getDriverId(), 1003L, "daijia").isEmpty());
    }

    /** With no order on hand a fix is the driver's position: stored, and served to the screens. */
    @Test
    public void withNoOrderTheFixIsTheDriversPosition() throws Exception {
        // The fix is set before login, so the first scan after login already has it.
        fix(30.6601, 104.0702, "2024-05-01 09:00:00");
        AppRun.login("wangwu", "123456");
        assertEquals(30.6601, LocationInfo.findOneByDriverId(103).latitude, 1e-6);
        assertEquals(104.0702, DriverApp.getInstance().getBaiduLocation().getLongitude(), 1e-6);
    }
}
