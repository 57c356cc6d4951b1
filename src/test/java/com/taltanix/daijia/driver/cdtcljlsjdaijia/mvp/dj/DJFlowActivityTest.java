package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.NearbyScreensTest;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SlideView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util3.OrderFeeCalculator;

/** A daijia order on its flow screen, opened as the app opens it (orderId, orderType). */
@RunWith(RobolectricTestRunner.class)
public class DJFlowActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer(); // each case moves its own seeded orders
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Logs in, lets the home list store the current orders, opens the order's flow screen. */
    public static Activity open(Class<? extends Activity> screen, long orderId, String orderType) throws Exception {
        AppRun.settings();
        AppRun.login("zhangsan", "123456");
        // subStatus and DynamicOrder lookups read the local rows stored here; the login alone does
        // not fill them.
        AppRun.loadOrders();
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("orderId", orderId).putExtra("orderType", orderType));
    }

    /**
     * Settling after the click lets the request and its reply finish before the caller checks the
     * server or the screen.
     */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Drags the slider's thumb from its start to the given share of the track and lets go. */
    public static void slide(Activity a, float share) {
        SlideView slider = (SlideView) a.findViewById(R.id.slider);
        // All three events share downTime t, with event times 100 ms apart. x starts at the left
        // padding and ends at width times share: for example, width 400 and share 0.5 release at x
        // 200. y stays on the vertical middle.
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getPaddingLeft(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() * share, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() * share, y, 0));
        AppRun.settle();
    }

    /**
     * The GET bypasses the app's own clients, so it shows what the server holds at this moment;
     * only the data object of the reply is returned.
     */
    public static JsonObject serverOrder(String path) throws Exception {
        return JsonParser.parseString(AppRun.fetch(path)).getAsJsonObject().getAsJsonObject("data");
    }

    public static JsonObject daijia(long orderId) throws Exception {
        return serverOrder("driver/api/rest/v4/getOrderInfo?orderId=" + orderId);
    }

    /**
     * This reads the app's local row, not the server. It throws a NullPointerException when no row
     * exists, as after a cancel deletes it.
     */
    public static int subStatus(long orderId, String orderType) {
        return DynamicOrder.findByIDAndType(orderId, orderType).subStatus;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Accept, set off, slide on arrival (waiting refused before the booked time), drive, settle. */
    @Test
    public void acceptArriveDriveSettle() throws Exception {
        Activity flow = open(DJFlowActivity.class, 1001, "daijia");
        assertEquals(View.VISIBLE, flow.findViewById(R.id.jiedan_layout).getVisibility());

        // Accepting moves the server's status to 2.
        click(flow, R.id.jiedan_btn);
        assertEquals(2, daijia(1001).get("status").getAsInt());
        click(flow, R.id.to_appointment);
        assertEquals(1, subStatus(1001, "daijia"));

        // A drag to half the track changes nothing: subStatus stays 1.
        slide(flow, 0.5f);
        assertEquals(1, subStatus(1001, "daijia"));
        // A full drag records arrival, with server status 3 and local subStatus 7.
        slide(flow, 1f);
        assertEquals(3, daijia(1001).get("status").getAsInt());
        assertEquals(7, subStatus(1001, "daijia"));

        // Before the booked time this layout shows, and go_wait is refused with a toast while
        // subStatus stays 7.
        assertEquals(View.VISIBLE, flow.findViewById(R.id.not_time_layout).getVisibility());
        click(flow, R.id.go_wait);
        assertEquals("还未到预约时间，不能开始等待", ShadowToast.getTextOfLatestToast());
        assertEquals(7, subStatus(1001, "daijia"));

        // Skipping the wait moves the server to 4 and shows the driving layout.
        click(flow, R.id.wait_layout_btn);
        assertEquals(4, daijia(1001).get("status").getAsInt());
        assertEquals(View.VISIBLE, flow.findViewById(R.id.go_layout).getVisibility());

        // Settling starts SettleActivity with the same orderId and orderType and finishes the flow
        // screen.
        click(flow, R.id.go_settle);
        Intent settle = AppRun.next();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(1001, settle.getLongExtra("orderId", 0));
        assertEquals("daijia", settle.getStringExtra("orderType"));
        assertEquals(4, subStatus(1001, "daijia"));
        assertTrue(flow.isFinishing());
    }

    /** Navigation leads from the fix of the location service the app started at login. */
    @Test
    public void navigationStartsAtTheDriversFix() throws Exception {
        // The finally block clears LocationClient's mock fix whatever the outcome, so no later
        // test in this JVM inherits it.
        NearbyScreensTest.at(30.6601, 104.0702, "四川省", "成都市");
        try {
            Activity flow = open(DJFlowActivity.class, 1001, "daijia");
            click(flow, R.id.navigation);
            // The navigation click adds a fragment tagged daohang; its arguments carry the
            // driver's fix as myLat and myLng.
            android.os.Bundle way = flow.getFragmentManager().findFragmentByTag("daohang").getArguments();
            assertEquals(30.6601, way.getDouble("myLat"), 1e-9);
            assertEquals(104.0702, way.getDouble("myLng"), 1e-9);
        } finally {
            LocationClient.setMockFix(null);
        }
    }

    /** The wait counts from the booked time on, shows its running seconds, and its minutes go to the server. */
    @Test
    public void waitedMinutesGoToServer() throws Exception {
        Activity flow = open(DJFlowActivity.class, 1002, "daijia");
        click(flow, R.id.to_appointment);
        slide(flow, 1f);
        click(flow, R.id.go_wait);
        assertEquals(2, subStatus(1002, "daijia"));

        // Moving waitTimeStamp back by 180000 ms and saving it stands for three minutes of
        // waiting.
        DynamicOrder order = DynamicOrder.findByIDAndType(1002L, "daijia");
        order.waitTimeStamp -= 3 * 60000;
        order.updateWaitTimestamp();
        // The sleep of over a second lets the running counter tick, so the text reads 等待：3分钟N秒.
        Thread.sleep(1100);
        AppRun.settle();
        assertTrue(text(flow, R.id.wait_time), text(flow, R.id.wait_time).matches("等待：3分钟\\d+秒"));

        click(flow, R.id.wait_layout_btn);
        JsonObject server = daijia(1002);
        assertEquals(4, server.get("status").getAsInt());
        // The server receives whole minutes: 3 for a wait of three minutes and a few seconds.
        assertEquals(3, server.get("waitedTime").getAsInt());
    }

    /** Steps the server no longer allows: the screen takes the server's state, or shows the refusal. */
    @Test
    public void wrongStateStepsFollowTheServer() throws Exception {
        // 1003 already runs on the server: arriving is refused and the order is synced.
        Activity flow = open(DJFlowActivity.class, 1003, "daijia");
        // Order 1003 is seeded as already running on the server, so the arrival slide is refused
        // and the local row is synced.
        click(flow, R.id.to_appointment);
        slide(flow, 1f);
        assertEquals("正在同步订单，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals(3, subStatus(1003, "daijia"));
        assertEquals(View.VISIBLE, flow.findViewById(R.id.go_layout).getVisibility());

        // Position 1 of this menu is cancel, as in cancelAcceptedOrder; the dialog that follows
        // takes the cause.
        click(flow, R.id.begin_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        AppRun.settle();
        Dialog cause = ShadowDialog.getLatestDialog();
        ((EditText) cause.findViewById(R.id.edit_money)).setText("客户不需要了");
        cause.findViewById(R.id.positiveButton).performClick();
        AppRun.settle();
        // The server refuses the cancel with code -10. The local subStatus stays 3 and the screen
        // stays open.
        assertEquals("订单状态已变化，正在刷新（-10）", ShadowToast.getTextOfLatestToast());
        assertEquals(4, daijia(1003).get("status").getAsInt());
        assertEquals(3, subStatus(1003, "daijia"));
        assertFalse(flow.isFinishing());
    }

    /** A new end picked on the map goes to the server and shows. */
    @Test
    public void changeDestination() throws Exception {
        Activity flow = open(DJFlowActivity.class, 1003, "daijia");
        click(flow, R.id.modify);
        Intent locate = AppRun.next();
        assertEquals(ManuallyLocateActivity.class.getName(), locate.getComponent().getClassName());
        assertEquals("请选择终点", locate.getStringExtra("hint"));
        // This delivers the map pick as if ManuallyLocateActivity had returned RESULT_OK with
        // these extras.
        shadowOf(flow).receiveResult(locate, Activity.RESULT_OK, new Intent().putExtra("lat", 30.6702)
                .putExtra("lng", 104.0432).putExtra("detail", "青羊区人民公园"));
        AppRun.settle();

        JsonObject server = daijia(1003);
        assertEquals("青羊区人民公园", server.get("toPlace").getAsString());
        assertEquals(30.6702, server.get("endLat").getAsDouble(), 1e-6);
        assertEquals(104.0432, server.get("endLng").getAsDouble(), 1e-6);
        assertEquals("青羊区人民公园", text(flow, R.id.to_place));
    }

    /** The menu's cancel, with a cause, cancels the order on the server and closes its screen. */
    @Test
    public void cancelAcceptedOrder() throws Exception {
        Activity flow = open(DJFlowActivity.class, 1005, "daijia");
        click(flow, R.id.begin_menu);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 0);
        AppRun.settle();
        Dialog cause = ShadowDialog.getLatestDialog();
        ((EditText) cause.findViewById(R.id.edit_money)).setText("客户不需要了");
        cause.findViewById(R.id.positiveButton).performClick();
        AppRun.settle();

        JsonObject server = daijia(1005);
        // Status 6 on the server, together with the stored cause, marks the cancel.
        assertEquals(6, server.get("status").getAsInt());
        assertEquals("客户不需要了", server.get("cancelCause").getAsString());
        // The cancel deletes the local row, so the lookup returns null.
        assertNull(DynamicOrder.findByIDAndType(1005L, "daijia"));
        assertTrue(flow.isFinishing());
    }

    /** A long press on the fare adjusts it: yuan go on top of the fare, kilometres replace the last adjustment. */
    @Test
    public void cheatingDialogAdjustsMileageAndFare() throws Exception {
        Activity flow = open(DJFlowActivity.class, 1003, "daijia");
        click(flow, R.id.to_appointment);
        slide(flow, 1f); // synced to running
        DynamicOrder before = DynamicOrder.findByIDAndType(1003L, "daijia");
        // The fare is computed from the local order before any adjustment, as the baseline for the
        // later checks.
        double fare = new OrderFeeCalculator(1003L, "daijia").orderFee;

        assertTrue(flow.findViewById(R.id.to_cheating).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Five presses up and one down give a net +4 yuan. With a fare of 52.0 the total reads
        // 合计：56.0元, since the format keeps one decimal.
        for (int i = 0; i < 5; i++) click(dialog.getWindow().getDecorView(), R.id.fee_add);
        click(dialog.getWindow().getDecorView(), R.id.fee_sub);
        click(dialog.getWindow().getDecorView(), R.id.sure_change);
        assertFalse(dialog.isShowing());
        assertEquals(fare + 4, new OrderFeeCalculator(1003L, "daijia").orderFee, 1e-6);
        assertEquals(String.format("合计：%.1f元", fare + 4), text(flow, R.id.go_service_money));

        flow.findViewById(R.id.to_cheating).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the last yuan adjustment, 4.
        assertEquals("4", ((EditText) dialog.findViewById(R.id.fee_edit)).getText().toString());
        // Kilometres replace the earlier value rather than adding to it: 2 is set here, then one
        // press down gives 1. So the stored mileage grows by 1000 m and changedMileage ends at 1,
        // not 3.
        click(dialog.getWindow().getDecorView(), R.id.mileage_top);
        ((EditText) dialog.findViewById(R.id.mileage_edit)).setText("2");
        click(dialog.getWindow().getDecorView(), R.id.sure_change);
        flow.findViewById(R.id.to_cheating).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.mileage_sub);
        click(dialog.getWindow().getDecorView(), R.id.sure_change);
        DynamicOrder after = DynamicOrder.findByIDAndType(1003L, "daijia");
        assertEquals(before.mileage + 1000, after.mileage, 1e-6);
        assertEquals(1, after.changedMileage);
    }

    /**
     * Same as the Activity variant but searches from a root view, so dialog decor views can be
     * clicked.
     */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppRun.settle();
    }
}
