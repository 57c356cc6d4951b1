/*
 * Tests the settlement screen for a daijia order: the pricing, confirming with a toll and a memo,
 * and paying from the passenger's balance. It also checks that confirming is refused when the
 * server's order is not in service. inService rewrites the local DynamicOrder into the state the
 * flow screen leaves, open starts the screen for that id, and record finds a row in one of the
 * fake backend's JSON lists so the test can check what the server stored.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettleActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** The local order as the flow screen leaves it: in service since 10:00 (day tariff), 12 km, 15 min waited. */
    private static void inService(long orderId) {
        // Loads the orders from the server first so that the local record exists to edit.
        AppRun.loadOrders();
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "daijia");
        Calendar start = Calendar.getInstance();
        // Only the hour is set; minutes and seconds keep the current time, so the start falls
        // somewhere in the 10 o'clock hour of today.
        start.set(Calendar.HOUR_OF_DAY, 10);
        order.subStatus = 3;
        // 12000 stands for the 12 km of the tariff check below.
        order.mileage = 12000;
        order.waitedTime = 15;
        order.travelTime = 20;
        order.travelTimeStamp = start.getTimeInMillis();
        // Each edited field is written with its own update call before the screen reads the
        // record.
        order.updateSubstatus();
        order.updateMileage();
        order.updateWaitMin();
        order.updateTravelMin();
        order.updateTravelTimestamp();
    }

    private static Activity open(long orderId) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SettleActivity.class)
                .putExtra("orderId", orderId).putExtra("orderType", "daijia"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject record(String list, String key, long id) {
        // Returns the first row whose key holds the id as a number. Rows without the key are
        // skipped, and null comes back when no row matches.
        for (JsonElement e : JsonParser.parseString(server.Backend.records(list)).getAsJsonArray()) {
            JsonElement value = e.getAsJsonObject().get(key);
            if (value != null && value.getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void anOrderInServiceIsPricedConfirmedAndPaidFromThePassengersBalance() throws Exception {
        AppRun.login("zhangsan", "123456");
        inService(1003);
        Activity settle = open(1003);
        // Day tariff of the area: start 38 (5 km), 20 per 5 km begun past 1 km, 10 per 10 min past 10 min.
        assertEquals("起步费：38.0元", text(settle, R.id.settle_start_fee));
        // 12 km minus the 5 km in the start fee leaves 7 km; two 5 km blocks are begun, giving 40.
        // Waiting for 15 minutes is 5 past the free 10, one block begun, giving 10. The total is
        // 38 + 40 + 10 = 88.
        assertEquals("里程费：40.0元", text(settle, R.id.settle_mileage_fee));
        assertEquals("等待费：10.0元", text(settle, R.id.settle_wait_fee));
        assertEquals("合计：88.0元", text(settle, R.id.settle_total));
        // Opening the screen alone moves the local order from 3 to 4.
        assertEquals(4, DynamicOrder.findByIDAndType(1003L, "daijia").subStatus);

        ((TextView) settle.findViewById(R.id.settle_guolu)).setText("5");
        // The memo button opens a dialog; its positive button keeps the text typed into edit_money
        // as the memo.
        settle.findViewById(R.id.settle_memo).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.edit_money)).setText("高速过路费");
        remark.findViewById(R.id.positiveButton).performClick();
        settle.findViewById(R.id.settle_confirm).performClick();
        // Lets the confirm request finish before the backend rows are read.
        AppRun.settle();

        JsonObject order = record("orders", "orderId", 1003);
        assertTrue(order.get("treatment").getAsBoolean());
        // realCash is the 88 of the tariff plus the 5 toll, which is 93. Confirming moves the
        // local order to 6.
        assertEquals(93.0, order.get("realCash").getAsDouble(), 0.001);
        assertEquals(5, order.get("guoluMoney").getAsInt());
        assertEquals("高速过路费", order.get("memo").getAsString());
        assertEquals(6, DynamicOrder.findByIDAndType(1003L, "daijia").subStatus);
        assertEquals("应收：93.0元", text(settle, R.id.settle_due));
        // The passenger button fetches the passenger and shows a dialog; only the name in its text
        // is checked.
        settle.findViewById(R.id.settle_passenger).performClick();
        AppRun.settle();
        assertTrue(AppRun.dialogText().contains("王先生"));

        settle.findViewById(R.id.settle_pay_balance).performClick();
        settle.findViewById(R.id.settle_finish).performClick();
        AppRun.settle();

        order = record("orders", "orderId", 1003);
        // Paying from the balance ends with server status 5 and payType balance. The driver,
        // payment and passenger rows each show the new amounts, and the local order is deleted.
        assertEquals(5, order.get("status").getAsInt());
        assertEquals("balance", order.get("payType").getAsString());
        assertEquals(593.0, record("drivers", "id", 101).get("balance").getAsDouble(), 0.001);
        assertEquals(93.0, record("payments", "orderId", 1003).get("money").getAsDouble(), 0.001);
        assertEquals(207.0, record("passengers", "passengerId", 201).get("virtual").getAsDouble(), 0.001);
        assertNull(DynamicOrder.findByIDAndType(1003L, "daijia"));
        assertTrue(settle.isFinishing());
        // The finished settlement queues the home screen.
        assertEquals(WorkActivity.class.getName(), AppRun.next().getComponent().getClassName());
    }

    @Test
    public void anOrderTheServerDoesNotHaveInServiceIsNotConfirmed() throws Exception {
        AppRun.login("zhangsan", "123456");
        inService(1002); // accepted on the server, not yet driving
        Activity settle = open(1002);
        settle.findViewById(R.id.settle_confirm).performClick();
        AppRun.settle();

        // The server refuses the confirm and the code10 string is toasted. subStatus stays at the
        // 4 set on opening, and treatment is either absent or false.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code10), ShadowToast.getTextOfLatestToast());
        assertEquals(4, DynamicOrder.findByIDAndType(1002L, "daijia").subStatus);
        JsonElement treatment = record("orders", "orderId", 1002).get("treatment");
        assertTrue(treatment == null || !treatment.getAsBoolean());
    }
}
