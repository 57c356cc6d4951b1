/*
 * Checks the statement screen for zhangsan's finished daijia orders: the period filter, paging and
 * reload on return, and the reimbursement form reached from a row. Rows are read in two ways.
 * numbers reads only the views the list has attached, while AccountScreensTest.column binds every
 * adapter position. The paging test copies a seeded order twelve times into last month on the
 * server, so the list needs a second page.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statement (job 34) and reimbursement (job 35) for zhangsan's finished daijia orders. */
@RunWith(RobolectricTestRunner.class)
public class LiuShuiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Starts the statement with a "type" extra naming the period, such as "today" or "lastmonth".
     */
    private static RecyclerView open(String type) throws Exception {
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LiuShuiActivity.class).putExtra("type", type));
        return (RecyclerView) screen.findViewById(R.id.liushui_recyclerView);
    }

    /**
     * Only attached children are read, so the result is the rows laid out on screen, not every row
     * loaded.
     */
    private static List<String> numbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.liushui_number)).getText().toString());
        }
        return out;
    }

    /** Scrolls the list to its last row and lets it come to rest, as a driver's swipe does. */
    static void scrollToEnd(RecyclerView list) {
        // Targets the last loaded position. The three seconds of looper time let the smooth scroll
        // run, and settle then waits for the page it asks for. AccountScreensTest uses this for
        // its withdrawal history too.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppRun.settle();
    }

    @Test
    public void statementShowsTheServersOrdersOfThePeriod() throws Exception {
        AppRun.login("zhangsan", "123456");
        RecyclerView list = open("today");
        assertEquals("[订单号：DJ1004]", numbers(list).toString());
        // The period picker is a popup window, so its yesterday button is reached through the
        // latest popup the application shows.
        list.getRootView().findViewById(R.id.liushui_window).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.radio_yesterday).performClick();
        AppRun.settle();
        assertEquals("[订单号：DJ1006]", numbers(list).toString());
        assertEquals("流水(昨天)", ((TextView) list.getRootView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void comingBackReloadsTheStatementFromTheFirstPage() throws Exception {
        AppRun.login("zhangsan", "123456");
        // Midnight on the first of the current month in the system zone, in epoch ms. Finish times
        // before this fall in last month.
        long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject finished = null; // DJ1004, finished today
        for (JsonElement e : JsonParser.parseString(server.Backend.records("orders")).getAsJsonArray()) {
            // Keeps the record whose orderId is 1004. If there is none it stays null and the loop
            // below fails.
            if (e.getAsJsonObject().get("orderId").getAsLong() == 1004) finished = e.getAsJsonObject();
        }
        for (int i = 1; i <= 12; i++) { // twelve more like it, finished last month: two pages
            // The same object is changed and its text added each time, so twelve separate orders,
            // 1901 to 1912, are stored. Each finished i minutes before the month began.
            finished.addProperty("orderId", 1900 + i);
            finished.addProperty("orderNumber", "DJ" + (1900 + i));
            finished.addProperty("finishTime", month - i * 60000L);
            server.Backend.add("orders", finished.toString());
        }
        ActivityController<LiuShuiActivity> screen = Robolectric.buildActivity(LiuShuiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiuShuiActivity.class).putExtra("type", "lastmonth")).setup();
        AppRun.settle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.liushui_recyclerView);
        List<String> first = AccountScreensTest.column(screen.get(), R.id.liushui_recyclerView, R.id.liushui_number);
        // The first page holds ten rows.
        assertEquals(10, first.size());
        scrollToEnd(list);
        List<String> all = AccountScreensTest.column(screen.get(), R.id.liushui_recyclerView, R.id.liushui_number); // 12, or 13 with DJ1006 when yesterday was last month
        assertTrue(all.size() > 10);
        // No order appears twice once the second page is appended.
        assertEquals(all.size(), new java.util.HashSet<>(all).size());
        screen.pause().resume(); // back from another screen
        AppRun.settle();
        // On return the list is the same first ten in the same order, not the longer list from
        // before.
        assertEquals(first, AccountScreensTest.column(screen.get(), R.id.liushui_recyclerView, R.id.liushui_number));
    }

    @Test
    public void reimbursementLandsOnTheServer() throws Exception {
        AppRun.login("zhangsan", "123456");
        // A click on today's first row opens the reimbursement form for that order.
        open("today").getChildAt(0).performClick();
        Activity form = AppRun.start(AppRun.next());
        assertTrue(form instanceof ReimbursedActivity);
        ((TextView) form.findViewById(R.id.baoxiao_money)).setText("25");
        ((TextView) form.findViewById(R.id.baoxiao_memo)).setText("停车费");
        form.findViewById(R.id.baoxiao_submit).performClick();
        AppRun.settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The server now marks the order reimbursed: the statement refuses a second claim.
        open("today").getChildAt(0).performClick();
        assertEquals("该订单已报销过", ShadowToast.getTextOfLatestToast());
        // The second click gives a toast and starts nothing.
        assertNull(AppRun.next());
    }
}
