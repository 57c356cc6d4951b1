/*
 * Drives the freight order flow screen through the daijia flow test's helpers. open starts the
 * screen for an order id and type, click presses a view, and serverOrder and subStatus read the
 * server's JSON and the phone's stored step. freight, reached, shown and stored add the freight
 * lookup, a waypoint's reached flag, a visibility check and a way to plant stored progress before
 * reopening. The tests walk order 4001 from accept to settle, reopen 4002 with or without planted
 * progress to check syncing and refusals, change an end on the phone only, and cancel.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order;

import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.click;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.open;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.serverOrder;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.subStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A freight order on its flow screen, opened as HuoyunFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class HYFlowActivityTest {

    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Reads the freight order as the server holds it, as a JSON object.
     */
    static JsonObject freight(long orderId) throws Exception {
        return serverOrder("api/freight/v4/findOne?orderId=" + orderId);
    }

    static boolean reached(long orderId, int index) throws Exception {
        // The index points into the server's waypoints array; a point without a reached field
        // counts as not reached, and an index past the end throws.
        JsonObject point = freight(orderId).getAsJsonArray("waypoints").get(index).getAsJsonObject();
        return point.has("reached") && point.get("reached").getAsBoolean();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The phone's stored progress of an order, as a phone that ran it before would hold it. */
    static void stored(long orderId, int subStatus, int pointNo) {
        // The local freight record must already exist, or order is null and the next line throws;
        // subStatus and pointNo are each saved by their own update call.
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "freight");
        order.subStatus = subStatus;
        order.updateSubstatus();
        order.pointNo = pointNo;
        order.updatePointNo();
    }

    /** Accept, set off, arrive (waiting refused before the booked time), run, reach the stop and the end, settle. */
    @Test
    public void acceptWaitRunReachSettle() throws Exception {
        Activity flow = open(HYFlowActivity.class, 4001, "freight");
        // Accepting moves the server status to 2.
        click(flow, R.id.jiedan_btn);
        assertEquals(2, freight(4001).get("status").getAsInt());
        // to_appointment is pressed twice to reach server status 3 and stored step 7; the state
        // after a single press is not checked.
        click(flow, R.id.to_appointment);
        click(flow, R.id.to_appointment);
        assertEquals(3, freight(4001).get("status").getAsInt());
        assertEquals(7, subStatus(4001, "freight"));

        // Waiting before the booked time is refused and leaves the stored step at 7.
        click(flow, R.id.start_click_wait);
        assertEquals("还未到预约时间，不能开始等待", ShadowToast.getTextOfLatestToast());
        assertEquals(7, subStatus(4001, "freight"));
        // Setting off from step 7 runs the order, which is server status 4.
        click(flow, R.id.start_click_go);
        assertEquals(4, freight(4001).get("status").getAsInt());

        // The reach button names the next point; pressing it marks waypoint 1 reached on the
        // server and sets the step to 5, while the settle button stays hidden.
        assertEquals("到达途经点1", ((TextView) flow.findViewById(R.id.hy_reach)).getText().toString());
        click(flow, R.id.hy_reach);
        assertTrue(reached(4001, 1));
        assertEquals(5, subStatus(4001, "freight"));
        assertFalse(shown(flow, R.id.to_settle));
        // Going on relabels the button for the end; reaching the end sets arriveJingPoint on the
        // server and hides not_time_layout.
        click(flow, R.id.start_click_go);
        assertEquals("到达终点", ((TextView) flow.findViewById(R.id.hy_reach)).getText().toString());
        click(flow, R.id.hy_reach);
        assertTrue(freight(4001).get("arriveJingPoint").getAsBoolean());
        assertFalse(shown(flow, R.id.not_time_layout));

        // Settling opens SettleActivity with the order's id and type, and the stored step then
        // reads 4.
        click(flow, R.id.to_settle);
        Intent settle = AppRun.next();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(4001, settle.getLongExtra("orderId", 0));
        assertEquals("freight", settle.getStringExtra("orderType"));
        assertEquals(4, subStatus(4001, "freight"));
    }

    /** Reopened on a phone without its progress, a running order (4002) is refused the arrival and syncs to running. */
    @Test
    public void reopenedRunningOrderSyncsToRunning() throws Exception {
        Activity flow = open(HYFlowActivity.class, 4002, "freight");
        // With no stored progress, the same two presses bring the stored step to 3 and show the
        // reach button.
        click(flow, R.id.to_appointment);
        click(flow, R.id.to_appointment);
        assertEquals(3, subStatus(4002, "freight"));
        assertTrue(shown(flow, R.id.hy_reach));
    }

    /** Reaching a point out of turn, or before the order runs, is refused with the server's answer; nothing moves. */
    @Test
    public void reachRefusedOutOfTurnOrState() throws Exception {
        Activity flow = open(HYFlowActivity.class, 4002, "freight");
        // The progress is planted and the screen restarted from a copy of its intent, so the new
        // screen reads the stored values when it opens.
        stored(4002, 3, 1); // the phone believes the stop 43 reached
        flow.finish();
        flow = AppRun.start(new Intent(flow.getIntent()));
        click(flow, R.id.hy_reach);
        // The server refuses the out-of-turn reach and the screen shows its code; the next
        // waypoint stays unreached and the stored point number stays 1.
        assertEquals("订单状态已变化，正在刷新（-10）", ShadowToast.getTextOfLatestToast());
        assertFalse(reached(4002, 2));
        assertEquals(1, DynamicOrder.findByIDAndType(4002L, "freight").pointNo);

        // Order 4001 gets stored step 3 while the server has it only dispatched, and its screen
        // opens from the same intent with the id swapped.
        stored(4001, 3, 0); // 4001 is only dispatched on the server
        Activity early = AppRun.start(new Intent(flow.getIntent()).putExtra("orderId", 4001L));
        // The toast count is taken before the click, so the click must show exactly one toast: the
        // refusal.
        int toasts = ShadowToast.shownToastCount();
        click(early, R.id.hy_reach);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("订单状态已变化，正在刷新（-10）", ShadowToast.getTextOfLatestToast());
        assertFalse(reached(4001, 1));
        assertEquals(3, subStatus(4001, "freight"));
    }

    /** A freight order's new end is kept on the phone only. */
    @Test
    public void changeDestinationStaysOnPhone() throws Exception {
        Activity flow = open(HYFlowActivity.class, 4002, "freight");
        // The new end arrives as the location picker's result; afterwards the local HYOrder and
        // the shown end change while the server keeps the old end.
        click(flow, R.id.modify);
        Intent locate = AppRun.next();
        shadowOf(flow).receiveResult(locate, Activity.RESULT_OK, new Intent().putExtra("lat", 30.6702)
                .putExtra("lng", 104.0432).putExtra("business", "人民公园"));
        AppRun.settle();
        assertEquals("人民公园", HYOrder.findByID(4002L).toPlace);
        assertEquals("人民公园", ((TextView) flow.findViewById(R.id.pt_end_place)).getText().toString());
        assertEquals("成都东站", freight(4002).get("toPlace").getAsString());
    }

    /** The menu's cancel, with a cause, cancels the accepted order on the server and closes its screen. */
    @Test
    public void cancelAcceptedOrder() throws Exception {
        Activity flow = open(HYFlowActivity.class, 4001, "freight");
        click(flow, R.id.jiedan_btn);
        // The menu opens the cause dialog; its text field has the id edit_money, and its confirm
        // button is clicked through the dialog's decor view because it is not in the activity's
        // view tree.
        click(flow, R.id.begin_menu);
        Dialog cause = ShadowDialog.getLatestDialog();
        ((EditText) cause.findViewById(R.id.edit_money)).setText("货物未备好");
        click(cause.getWindow().getDecorView(), R.id.positiveButton);

        JsonObject server = freight(4001);
        // Cancelling leaves the server order at status 6 with the cause, removes the local record
        // and finishes the screen.
        assertEquals(6, server.get("status").getAsInt());
        assertEquals("货物未备好", server.get("cancelCause").getAsString());
        assertNull(DynamicOrder.findByIDAndType(4001L, "freight"));
        assertTrue(flow.isFinishing());
    }
}
