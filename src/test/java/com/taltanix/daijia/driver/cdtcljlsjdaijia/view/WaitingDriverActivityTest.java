/*
 * Drives the pickup list as the driver wangwu sees it and checks each tap against the server's
 * stored pickup records. After login and a refresh the list shows three pickups. Tapping the first
 * row's state button moves pickup 401 to status 1 and then 2, relabelling the button each time,
 * and a third tap marks it complete and removes it. Pickup 403 needs one tap to reach status 3,
 * after which only 李四 remains.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** wangwu, the work-car driver, picks up a waiting driver: go, got on, complete. */
@RunWith(RobolectricTestRunner.class)
public class WaitingDriverActivityTest {

    /**
     * The server is started once for the whole class and stopped once after it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Reads the server's whole "pickups" record list as a JSON array and returns the entry whose
     * id matches, or null when none does. A caller's get() on that null then throws
     * NullPointerException.
     */
    private static JsonObject pickup(long id) {
        for (JsonElement e : JsonParser.parseString(server.Backend.records("pickups")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aPickupMovesFromGoToGotOnToCompleteOnTheServer() throws Exception {
        Activity work = AppRun.login("wangwu", "123456");
        work.findViewById(R.id.work_pickups).performClick(); // his way from the home screen
        // The click on the home screen only queues an intent, so the pickup screen is started here
        // from the next queued intent.
        Activity screen = AppRun.start(AppRun.next());
        screen.findViewById(R.id.waiting_driver_refresh).performClick();
        AppRun.settle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.picker_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("张三", MessageActivityTest.text(list.getChildAt(0), R.id.waiting_driver_name)); // newest: 401
        String[] labels = {"已接到", "完成"};
        // Status k must come with label labels[k - 1]: the first tap gives status 1 and "已接到", the
        // second gives status 2 and "完成".
        for (int status = 1; status <= 2; status++) {
            list.getChildAt(0).findViewById(R.id.waiting_driver_state_btn).performClick();
            AppRun.settle();
            assertEquals(status, pickup(401).get("status").getAsInt());
            assertEquals(labels[status - 1], MessageActivityTest.text(list.getChildAt(0), R.id.waiting_driver_state_btn));
        }
        // A third tap on the same row ends pickup 401: the server sets orderComplete and the row
        // leaves the list.
        list.getChildAt(0).findViewById(R.id.waiting_driver_state_btn).performClick();
        AppRun.settle();
        assertTrue(pickup(401).get("orderComplete").getAsBoolean());
        // A completed pickup leaves the list; 403 (孙七, already on board) is completed too.
        assertEquals(2, list.getAdapter().getItemCount());
        // With 401 gone the list has two rows, and 403 is the second one, so the test taps index
        // 1.
        list.getChildAt(1).findViewById(R.id.waiting_driver_state_btn).performClick();
        AppRun.settle();
        assertEquals(3, pickup(403).get("status").getAsInt());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李四", MessageActivityTest.text(list.getChildAt(0), R.id.waiting_driver_name));
    }
}
