/*
 * Tests handing a daijia order to another driver: the flow screen's menu leads to the transfer
 * screen, which lists drivers and transfers on a tap. transferFrom picks the menu entry and
 * returns the queued intent. The first test follows that intent through to the server record and
 * the local store. The second removes the local order before the screen starts. The server is
 * started before each test.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A daijia order handed to another driver from its flow screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class TurnOrderActivityTest {

    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Picks the flow screen menu's transfer; the intent of the screen it starts. */
    private static Intent transferFrom(Activity flow) {
        // Opens the menu dialog and clicks position 0 of its list, so this helper relies on
        // transfer being the first entry.
        DJFlowActivityTest.click(flow, R.id.begin_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return AppRun.next();
    }

    @Test
    public void transferToAnotherDriver() throws Exception {
        Activity flow = DJFlowActivityTest.open(DJFlowActivity.class, 1005, "daijia");
        Intent intent = transferFrom(flow);
        assertEquals(TurnOrderActivity.class.getName(), intent.getComponent().getClassName());
        Activity turn = AppRun.start(intent);
        // The order number shows as DJ followed by the id.
        assertEquals("订单号：DJ1005", ((TextView) turn.findViewById(R.id.order_no)).getText().toString());

        RecyclerView drivers = (RecyclerView) turn.findViewById(R.id.driver_recyclerView);
        // Two candidate drivers are listed. The first one's name is read before the click so it
        // can be matched against the server record.
        assertEquals(2, drivers.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = drivers.findViewHolderForAdapterPosition(0);
        String name = ((TextView) first.itemView.findViewById(R.id.turn_driver_name)).getText().toString();
        first.itemView.performClick();
        // Lets the transfer request finish before the toast and the records are checked.
        AppRun.settle();

        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());
        JsonObject server = DJFlowActivityTest.daijia(1005);
        assertEquals(name, server.get("driverName").getAsString());
        // On the server the order goes back to status 1 under the chosen driver. Locally the order
        // is removed, and both the transfer screen and the flow screen finish.
        assertEquals(1, server.get("status").getAsInt());
        assertNull(DynamicOrder.findByIDAndType(1005L, "daijia"));
        assertTrue(turn.isFinishing());
        assertTrue(flow.isFinishing());
        assertNull(DJFlowActivityTest.open(DJFlowActivity.class, 1005, "daijia")); // no longer this driver's
    }

    /** An order that left the phone before the screen opened closes it with a word, and nothing else runs. */
    @Test
    public void anOrderNoLongerOnThePhoneClosesTheScreen() throws Exception {
        Activity flow = DJFlowActivityTest.open(DJFlowActivity.class, 1005, "daijia");
        Intent intent = transferFrom(flow);
        // Removes both the DynamicOrder and the DJOrder record, so nothing about 1005 stays on the
        // phone.
        DynamicOrder.findByIDAndType(1005L, "daijia").delete(); // the order has left the phone
        DJOrder.deleteById(1005L);
        // Starting the queued screen is expected to yield null and to toast the not_exist_order
        // string.
        assertNull(AppRun.start(intent));
        assertEquals(flow.getString(R.string.not_exist_order), ShadowToast.getTextOfLatestToast());
    }
}
