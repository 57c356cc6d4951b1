/*
 * Exercises WorkActivity, the home screen zhangsan reaches through AppRun.login, against the
 * AppRun backend, after deleting every locally stored DynamicOrder before each test. Helpers read
 * backend records as JSON from server.Backend.records, the local sub-status from DynamicOrder, and
 * list rows from the OrderAdapter behind work_orders; row() lays the list out so every row has a
 * view to click. Tests press a row's first, second or third button and compare the server's order
 * status with the phone's sub-status after each step, while push() delivers payloads through
 * GDetailService the way the push service hands them over.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.push.GDetailService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import app.adapter.OrderAdapter;

/** The home screen zhangsan lands on after logging in. */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    /**
     * Started before every test, while stopServer runs only once after the class.
     */
    @Before
    public void server() throws Exception {
        AppRun.startServer();
        // A phone with no order progress stored yet (the local database outlives a test).
        for (DynamicOrder order : DynamicOrder.findAll()) {
            // Removing each leftover record means the sub-statuses read later come only from this
            // test's own steps.
            order.delete();
        }
    }

    /**
     * Clears the fix set for homeShowsTheDriversDay so it does not carry into the next test.
     */
    @After
    public void noFix() {
        LocationClient.setMockFix(null);
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Parses the named list as a JSON array and returns the first element whose key, read as a
     * long, equals id; null when none matches.
     */
    static JsonObject record(String list, String key, long id) {
        for (JsonElement e : JsonParser.parseString(server.Backend.records(list)).getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The backend's status for an order; for example, refusing 1005 takes it from 1 to 0.
     */
    static int status(long orderId) {
        return record("orders", "orderId", orderId).get("status").getAsInt();
    }

    /**
     * The phone's own progress for an order; for 1002 it goes 0, 1 on setting off, 7 on arriving,
     * 2 while waiting, 3 in service, 5 paused and 4 on settling.
     */
    static int subStatus(long orderId, String orderType) {
        return DynamicOrder.findByIDAndType(orderId, orderType).subStatus;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so views outside the list are found too.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The orders the adapter currently holds, in row order, so an index here is an adapter
     * position.
     */
    static List<BaseOrder> orders(Activity work) {
        return ((OrderAdapter) ((RecyclerView) work.findViewById(R.id.work_orders)).getAdapter()).getOrders();
    }

    /** The list row of an order, laid out. */
    static View row(Activity work, long orderId) {
        // The index of the order in the adapter's list is the position whose view holder is looked
        // up.
        RecyclerView list = (RecyclerView) work.findViewById(R.id.work_orders);
        List<BaseOrder> orders = orders(work);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).orderId == orderId) {
                // A RecyclerView only binds the rows it lays out, so the list is measured and laid
                // out at 1080 by 50000 pixels; that tall a height gives all twelve rows a holder
                // instead of only the visible ones.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 50000);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Null when the order is not in the list, which refuseWithReason relies on to show the
        // refused order has gone.
        return null;
    }

    /**
     * Clicks a button inside a row, or inside any view, then settles before the caller checks the
     * result.
     */
    static void click(View row, int id) {
        row.findViewById(id).performClick();
        AppRun.settle();
    }

    /**
     * Logs zhangsan in through AppRun and insists the resulting screen is the home screen.
     */
    static Activity home() throws Exception {
        Activity work = AppRun.login("zhangsan", "123456");
        assertTrue(work instanceof WorkActivity);
        return work;
    }

    /**
     * The payload is wrapped as UTF-8 bytes under the push SDK's payload extra, and the service is
     * created and sent one start command with flags 0 and start id 1.
     */
    static void push(String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDetailService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GDetailService.class, intent).create().startCommand(0, 1);
        AppRun.settle();
    }

    /** The current orders, today's income, unread notices, voice order, online time, nearby drivers. */
    @Test
    public void homeShowsTheDriversDay() throws Exception {
        // The fix the location service gets once the home screen starts it.
        NearbyScreensTest.at(30.658, 104.0665, "四川省", "成都市");
        Activity work = home();
        // Twelve current orders for zhangsan, including the freight order 4002 and pickup 2002.
        assertEquals(12, orders(work).size());
        assertEquals("接单", text(row(work, 1001), R.id.first_btn));
        assertEquals("38.0", text(row(work, 1001), R.id.es_money)); // the daijia estimate
        assertEquals("38.0", text(row(work, 1003), R.id.es_money)); // a running one's too
        assertEquals("接站", text(row(work, 2002), R.id.work_item_type));
        // Today's income is recomputed from the backend: realCash summed over driver 101's orders
        // whose finishTime is at or after local midnight, e.g. 38 and 52.5 give "90.50".
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double income = 0;
        for (JsonElement e : JsonParser.parseString(server.Backend.records("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("driverId").getAsLong() == 101 && o.has("finishTime")
                    && o.get("finishTime").getAsLong() >= today) income += o.get("realCash").getAsDouble();
        }
        assertEquals(String.format("%.2f", income), text(work, R.id.work_today_income));
        // Two unread notices at the start; pushedNoticeRaisesTheUnreadCount adds a third.
        assertEquals("2", text(work, R.id.work_notice_count));
        assertEquals("您有一个已抢的语音订单，点击查看", text(work, R.id.work_voice));
        assertTrue(text(work, R.id.work_online_time).startsWith("在线时长："));
        click(work.getWindow().getDecorView(), R.id.work_today);
        // Tapping today's income opens a screen with type "today"; tapping the voice banner passes
        // voice order 303.
        assertEquals("today", AppRun.next().getStringExtra("type"));
        click(work.getWindow().getDecorView(), R.id.work_voice);
        assertEquals(Long.valueOf(303), ((VoiceOrder) AppRun.next().getSerializableExtra("voiceOrder")).id);

        // The drivers near the fix (lisi, wangwu) and its address.
        assertEquals("附近司机(2)", text(work, R.id.work_near));
        // The pickups view stays hidden for a driver who is not a work-car driver.
        assertEquals(View.GONE, work.findViewById(R.id.work_pickups).getVisibility()); // not a work-car driver
        assertFalse(text(work, R.id.work_address).isEmpty());
    }

    /** Going offline and online again; offline, the rows' third button only asks to go online. */
    @Test
    public void goOfflineAndOnline() throws Exception {
        Activity work = home();
        // The online button toggles: the first press puts driver 101 at status 0 on the server and
        // relabels the button to go online.
        click(work.getWindow().getDecorView(), R.id.work_online);
        assertEquals(0, record("drivers", "id", 101).get("status").getAsInt());
        assertEquals("上线", text(work, R.id.work_online));
        assertEquals("未上线", text(work, R.id.work_online_time));
        // Offline, a row's third button only shows a toast and leaves 1002's sub-status at 0.
        click(row(work, 1002), R.id.third_btn);
        assertEquals("请先上线再执行该操作", ShadowToast.getTextOfLatestToast());
        assertEquals(0, subStatus(1002, "daijia"));

        // The second press brings the driver back to status 1 and the button offers going offline.
        click(work.getWindow().getDecorView(), R.id.work_online);
        assertEquals(1, record("drivers", "id", 101).get("status").getAsInt());
        assertEquals("下线", text(work, R.id.work_online));
    }

    /** Accepting order 1001 from the list. */
    @Test
    public void acceptFromTheList() throws Exception {
        Activity work = home();
        // On a new order the first button accepts it: server status 2, sub-status 0, third button
        // now reads setting off to the pickup.
        click(row(work, 1001), R.id.first_btn);
        assertEquals(2, status(1001));
        assertEquals(0, subStatus(1001, "daijia"));
        assertEquals("前往预约地", text(row(work, 1001), R.id.third_btn));
        // The accepted order offers a call to the passenger and navigation to the start.
        click(row(work, 1001), R.id.first_btn);
        assertEquals("是否允许拨打电话？", AppRun.dialogText().split("\n")[0]);
        click(row(work, 1001), R.id.second_btn);
        assertTrue(work.getFragmentManager().findFragmentByTag("daohang").isAdded());
    }

    /** Refusing order 1005 with a reason (none given is refused); the order leaves the list. */
    @Test
    public void refuseWithReason() throws Exception {
        Activity work = home();
        // The second button on a new order opens the refusal dialog.
        click(row(work, 1005), R.id.second_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no reason only toasts; the server status stays 1.
        dialog.findViewById(R.id.positiveButton).performClick();
        AppRun.settle();
        assertEquals("请输入拒单原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status(1005));

        ((TextView) dialog.findViewById(R.id.edit_money)).setText("车辆故障");
        // With a reason the server sets status 0 and stores the reason, and the row leaves the
        // list.
        dialog.findViewById(R.id.positiveButton).performClick();
        AppRun.settle();
        assertEquals(0, status(1005));
        assertEquals("车辆故障", record("orders", "orderId", 1005).get("refuseCause").getAsString());
        assertNull(row(work, 1005));
    }

    /** Order 1002 (accepted): set off, arrive, wait, start the service, pause, settle. */
    @Test
    public void setOffArriveStartSettle() throws Exception {
        Activity work = home();
        // Each press moves 1002 one step; the server status changes only on arriving (3) and
        // starting (4), the other steps change only the sub-status.
        click(row(work, 1002), R.id.third_btn);
        assertEquals(1, subStatus(1002, "daijia"));
        click(row(work, 1002), R.id.third_btn);
        assertEquals(3, status(1002));
        assertEquals(7, subStatus(1002, "daijia"));
        click(row(work, 1002), R.id.second_btn);
        assertEquals(2, subStatus(1002, "daijia"));
        click(row(work, 1002), R.id.third_btn);
        assertEquals(4, status(1002));
        assertEquals(3, subStatus(1002, "daijia"));
        click(row(work, 1002), R.id.first_btn);
        assertEquals(5, subStatus(1002, "daijia"));

        // Settling asks for confirmation; button1 is the dialog's positive button, after which the
        // settle screen opens with the order's id and type.
        click(row(work, 1002), R.id.third_btn);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppRun.settle();
        assertEquals(4, subStatus(1002, "daijia"));
        Intent settle = AppRun.next();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(1002, settle.getLongExtra("orderId", 0));
        assertEquals("daijia", settle.getStringExtra("orderType"));
    }

    /** Waiting is refused before the booked time (1001 is booked 20 minutes ahead). */
    @Test
    public void waitingBeforeTheBookedTimeIsRefused() throws Exception {
        Activity work = home();
        // Accept, set off and arrive, reaching sub-status 7 for 1001.
        click(row(work, 1001), R.id.first_btn);
        click(row(work, 1001), R.id.third_btn);
        click(row(work, 1001), R.id.third_btn);
        assertEquals(7, subStatus(1001, "daijia"));
        // Waiting is refused because 1001 is booked 20 minutes ahead; the sub-status stays at 7.
        click(row(work, 1001), R.id.second_btn);
        assertEquals("还未到预约时间，不能开始等待", ShadowToast.getTextOfLatestToast());
        assertEquals(7, subStatus(1001, "daijia"));
    }

    /** A step the server refuses (1003 is already running there) shows its message; the order stays. */
    @Test
    public void wrongStateMoveShowsTheServersMessage() throws Exception {
        Activity work = home();
        // Locally 1003 starts from sub-status 0 while the server already has it at 4; setting off
        // passes, but arriving is refused with code -10.
        click(row(work, 1003), R.id.third_btn);
        click(row(work, 1003), R.id.third_btn);
        assertEquals("订单状态已变化，正在刷新（-10）", ShadowToast.getTextOfLatestToast());
        assertEquals(1, subStatus(1003, "daijia"));
        assertEquals(4, status(1003));
    }

    /** Freight 4002 in service: each third-button press reaches the next way point, then waits there. */
    @Test
    public void freightReachesItsWayPoints() throws Exception {
        Activity work = home();
        // The freight order is put into service locally by writing sub-status 3 and saving it,
        // then the list is told to rebind so the row shows that step.
        DynamicOrder order = DynamicOrder.findByIDAndType(4002L, "freight");
        order.subStatus = 3;
        order.updateSubstatus();
        ((RecyclerView) work.findViewById(R.id.work_orders)).getAdapter().notifyDataSetChanged();
        // The third press marks way point 1 reached on the server and waits there, sub-status 5,
        // with the first button shown to go on.
        click(row(work, 4002), R.id.third_btn);
        JsonElement points = record("orders", "orderId", 4002).get("waypoints");
        assertTrue(points.getAsJsonArray().get(1).getAsJsonObject().get("reached").getAsBoolean());
        assertEquals(5, subStatus(4002, "freight"));
        assertEquals(View.VISIBLE, row(work, 4002).findViewById(R.id.first_btn).getVisibility());

        // Going on returns to sub-status 3, and with no way point left the third button offers the
        // end point.
        click(row(work, 4002), R.id.first_btn);
        assertEquals(3, subStatus(4002, "freight"));
        assertEquals("到达终点", text(row(work, 4002), R.id.third_btn));
        // Reaching the end point sets arriveJingPoint on the server and the third button stays
        // shown.
        click(row(work, 4002), R.id.third_btn);
        assertTrue(record("orders", "orderId", 4002).get("arriveJingPoint").getAsBoolean());
        assertEquals(View.VISIBLE, row(work, 4002).findViewById(R.id.third_btn).getVisibility());
    }

    /** The network back, then lost: the no-network dialog shows, and again after the driver closed it. */
    @Test
    public void lostNetworkShowsItsDialog() throws Exception {
        Activity work = home();
        // A flag of 1 then 0 simulates the network coming back and then being lost.
        for (int flag : new int[]{1, 0}) {
            work.sendBroadcast(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", flag));
            AppRun.settle();
        }
        assertTrue(AppRun.dialogText().contains("网络连接已断开，请检查网络"));
        // Cancelling the dialog does not stop the next loss from showing it again.
        ShadowDialog.getLatestDialog().cancel();
        work.sendBroadcast(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 0));
        AppRun.settle();
        assertTrue(AppRun.dialogText().contains("网络连接已断开，请检查网络"));
    }

    /** A pushed notice raises the unread count. */
    @Test
    public void pushedNoticeRaisesTheUnreadCount() throws Exception {
        Activity work = home();
        // A notice for company 1 created now, added before the push so the refreshed count
        // includes it.
        server.Backend.add("notices", "{\"id\": 9, \"companyId\": 1, \"content\": \"今晚降温\", \"url\": \"\", \"created\": "
                + System.currentTimeMillis() + "}");
        // The push carries only the type; the count rises from 2 to 3.
        push("{\"type\": \"NEW_NOTICE\"}");
        assertEquals("3", text(work, R.id.work_notice_count));
    }

    /** A pushed new order shows the tips; back on the home screen the order is in the list. */
    @Test
    public void pushedOrderShowsTipsAndJoinsTheList() throws Exception {
        Activity work = home();
        // A new order for driver 101 is added on the server before the push announcing it.
        server.Backend.add("orders", "{\"orderId\": 1007, \"orderNumber\": \"DJ1007\", \"orderType\": \"daijia\", \"status\": 1,"
                + " \"driverId\": 101, \"companyId\": 1, \"areaId\": 11, \"fromPlace\": \"天府广场\", \"startLat\": 30.65742,"
                + " \"startLng\": 104.06584, \"passengerPhone\": \"13900000001\", \"budgetPay\": 40, \"time\": "
                + System.currentTimeMillis() + "}");
        // The push's extra content becomes the tips text on NewWorkTips.
        push("{\"type\": \"ADD:ORDER\", \"extra\": {\"content\": \"天府广场有新订单\"}}");
        Intent intent = AppRun.next();
        assertEquals(NewWorkTips.class.getName(), intent.getComponent().getClassName());
        // The home screen is paused while the tips screen is in front, as it would be on a phone.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(work);
        Activity tips = AppRun.start(intent);
        assertEquals("天府广场有新订单", text(tips, R.id.em_tips_content));
        click(tips.getWindow().getDecorView(), R.id.em_tips_cancel);
        assertTrue(tips.isFinishing());

        // Resuming the home screen refreshes its list, which now holds 1007 waiting to be
        // accepted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(work);
        AppRun.settle();
        assertEquals("接单", text(row(work, 1007), R.id.first_btn));
    }
}
