/*
 * Runs zhuanxian orders through ZXFlowActivity, using helpers from DJFlowActivityTest to open the
 * flow screen for an order id, click its buttons, slide, and read sub-statuses. After each step
 * the test fetches the order again from the server through getZhuanxianOrderInfo, so every status
 * assertion checks what the server stored, not what the screen shows. The second test feeds a
 * picked place back as an activity result to change the destination, then cancels with a typed
 * cause.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A zhuanxian order on its flow screen. */
@RunWith(RobolectricTestRunner.class)
public class ZXFlowActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Fetches the server's JSON for one zhuanxian order. The employToken is read from the driver
     * info that DriverApp holds at the moment of the call.
     */
    private static JsonObject zhuanxian(long orderId) throws Exception {
        return DJFlowActivityTest.serverOrder("driver/api/rest/v4/getZhuanxianOrderInfo?orderId=" + orderId
                + "&employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
    }

    @Test
    public void acceptArriveDriveSettle() throws Exception {
        // Each test uses its own order id (5001 here, 5002 below), so the status changes in one
        // test never show up in the other.
        Activity flow = DJFlowActivityTest.open(ZXFlowActivity.class, 5001, "zhuanxian");
        assertEquals("乘车人数：2人", ((TextView) flow.findViewById(R.id.person_no)).getText().toString());
        DJFlowActivityTest.click(flow, R.id.jiedan_btn);
        // Server status after each step: 2 after accepting, 3 after sliding at the appointment, 4
        // after the wait button. The sub-status of 3 is read separately.
        assertEquals(2, zhuanxian(5001).get("status").getAsInt());
        DJFlowActivityTest.click(flow, R.id.to_appointment);
        DJFlowActivityTest.slide(flow, 1f);
        assertEquals(3, zhuanxian(5001).get("status").getAsInt());
        DJFlowActivityTest.click(flow, R.id.wait_layout_btn);
        assertEquals(4, zhuanxian(5001).get("status").getAsInt());
        assertEquals(3, DJFlowActivityTest.subStatus(5001, "zhuanxian"));

        // go_settle does not settle in place. It starts SettleActivity with the order id and type
        // as extras.
        DJFlowActivityTest.click(flow, R.id.go_settle);
        Intent settle = AppRun.next();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(5001, settle.getLongExtra("orderId", 0));
        assertEquals("zhuanxian", settle.getStringExtra("orderType"));
    }

    /** The zhuanxian endpoints of a new end (updateToPlace) and of the driver's cancel (employeCancel). */
    @Test
    public void changeDestinationThenCancel() throws Exception {
        Activity flow = DJFlowActivityTest.open(ZXFlowActivity.class, 5002, "zhuanxian");
        DJFlowActivityTest.click(flow, R.id.modify);
        // The modify click started a place picker. Instead of running it, the test hands that
        // intent back with RESULT_OK and a place, as the picker would.
        shadowOf(flow).receiveResult(AppRun.next(), Activity.RESULT_OK, new Intent().putExtra("lat", 29.5575)
                .putExtra("lng", 106.5773).putExtra("business", "重庆朝天门"));
        AppRun.settle();
        JsonObject server = zhuanxian(5002);
        assertEquals("重庆朝天门", server.get("toPlace").getAsString());
        // The new end position is stored as endLat, compared with a 1e-6 tolerance.
        assertEquals(29.5575, server.get("endLat").getAsDouble(), 1e-6);

        DJFlowActivityTest.click(flow, R.id.begin_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRun.settle();
        Dialog cause = ShadowDialog.getLatestDialog();
        ((EditText) cause.findViewById(R.id.edit_money)).setText("线路临时停运");
        cause.findViewById(R.id.positiveButton).performClick();
        AppRun.settle();
        // Status 6 on the server after the cancel, and the flow screen closes.
        assertEquals(6, zhuanxian(5002).get("status").getAsInt());
        assertTrue(flow.isFinishing());
    }
}
