/*
 * Runs an errand order through PtUpFlowActivity under Robolectric and checks each step against the
 * server copy of the order. That copy is read through serverOrder and subStatus, which
 * DJFlowActivityTest provides. The three tests cover accepting and running an order through to the
 * settle screen, changing the destination through the map picker, and a refused cancel. Each test
 * opens the screen with an order id and the type "errand", taps buttons through click, and then
 * compares the server's status and sub-status with the screen.
 */
package com.taltanix.daijia.driver.mvp.pt;

import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.click;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.open;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.serverOrder;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.slide;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.subStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An errand order on its flow screen, opened as PaotuiFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class PtUpFlowActivityTest {

    /**
     * startServer runs before every test, while stopServer runs only once after the last test. The
     * second and third tests both use order 3002.
     */
    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Fetches the server's current copy of an errand order through its findOne endpoint.
     */
    static JsonObject errand(long orderId) throws Exception {
        return serverOrder("api/errand/v4/findOne?orderId=" + orderId);
    }

    /** Accept, set off, arrive, start the service, slide to settle: the settle screen takes the order on. */
    @Test
    public void acceptRunSettle() throws Exception {
        Activity flow = open(PtUpFlowActivity.class, 3001, "errand");
        // Accepting the order moves the server status to 2.
        click(flow, R.id.jiedan_btn);
        assertEquals(2, errand(3001).get("status").getAsInt());
        // Two taps on the same button bring the sub-status to 7.
        click(flow, R.id.to_appointment);
        click(flow, R.id.to_appointment);
        assertEquals(7, subStatus(3001, "errand"));

        // Starting the service moves both the status and the sub-status to 3.
        click(flow, R.id.start_click_go);
        assertEquals(3, errand(3001).get("status").getAsInt());
        assertEquals(3, subStatus(3001, "errand"));

        // A slide across the full width (1f) hands the order to SettleActivity, with its id and
        // type as extras. It also sets the sub-status to 4 and finishes the flow screen.
        slide(flow, 1f);
        Intent settle = AppRun.next();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(3001, settle.getLongExtra("orderId", 0));
        assertEquals("errand", settle.getStringExtra("orderType"));
        assertEquals(4, subStatus(3001, "errand"));
        assertTrue(flow.isFinishing());
    }

    /** The end picked on the map goes to the server and shows. */
    @Test
    public void changeDestination() throws Exception {
        Activity flow = open(PtUpFlowActivity.class, 3002, "errand");
        // The modify button opens ManuallyLocateActivity. The test then delivers that activity's
        // result by hand, with a latitude, longitude and place name. settle() lets the upload
        // finish before the server copy and the end-place label are checked.
        click(flow, R.id.modify);
        Intent locate = AppRun.next();
        assertEquals(ManuallyLocateActivity.class.getName(), locate.getComponent().getClassName());
        shadowOf(flow).receiveResult(locate, Activity.RESULT_OK, new Intent().putExtra("lat", 30.6702)
                .putExtra("lng", 104.0432).putExtra("detail", "青羊区人民公园"));
        AppRun.settle();

        JsonObject server = errand(3002);
        assertEquals("青羊区人民公园", server.get("toPlace").getAsString());
        assertEquals(30.6702, server.get("endLat").getAsDouble(), 1e-6);
        assertEquals("青羊区人民公园", ((TextView) flow.findViewById(R.id.pt_end_place)).getText().toString());
    }

    /** A cancel needs a cause; a running errand can't be cancelled: the server's refusal shows, the order stays. */
    @Test
    public void cancelRefusedWithoutCauseOrWhileRunning() throws Exception {
        // The order is brought to status 3 without tapping jiedan_btn. The cancel attempt below
        // therefore hits an errand that is already running.
        Activity flow = open(PtUpFlowActivity.class, 3002, "errand");
        click(flow, R.id.to_appointment);
        click(flow, R.id.to_appointment);
        click(flow, R.id.start_click_go);
        assertEquals(3, errand(3002).get("status").getAsInt());

        // The menu opens a cause dialog. Confirming it with no text shows only the prompt toast.
        // With a cause entered, the server's refusal (code -10) shows as a toast, and the status
        // and sub-status both stay at 3.
        click(flow, R.id.begin_menu);
        Dialog cause = ShadowDialog.getLatestDialog();
        click(cause.getWindow().getDecorView(), R.id.positiveButton);
        assertEquals("请输入拒单原因", ShadowToast.getTextOfLatestToast());
        ((EditText) cause.findViewById(R.id.edit_money)).setText("客户不需要了");
        click(cause.getWindow().getDecorView(), R.id.positiveButton);
        assertEquals("订单状态已变化，正在刷新（-10）", ShadowToast.getTextOfLatestToast());
        assertEquals(3, errand(3002).get("status").getAsInt());
        assertEquals(3, subStatus(3002, "errand"));
    }
}
