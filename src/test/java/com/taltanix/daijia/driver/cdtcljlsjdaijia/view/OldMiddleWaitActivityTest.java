/*
 * Walks the errand flow screen, through DJFlowActivityTest helpers, to the point where it requests
 * the waiting screen, then tests that screen's minute and second counters and its go button. The
 * wait start stored on the local DynamicOrder is backdated before the screen starts, because the
 * counters are derived from that timestamp. After go, the test checks both the server order and
 * the local one.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.click;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.open;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivityTest.serverOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.mvp.pt.PtUpFlowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The waiting screen, opened as an errand's flow screen opens it when waiting at the booked place starts. */
@RunWith(RobolectricTestRunner.class)
public class OldMiddleWaitActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Counts the waited minutes and the running seconds; "go" starts the service with the minutes closed. */
    @Test
    public void countsSecondsUntilGo() throws Exception {
        Activity flow = open(PtUpFlowActivity.class, 3002, "errand");
        // Two taps on to_appointment advance the flow before the start-wait button is pressed.
        click(flow, R.id.to_appointment);
        click(flow, R.id.to_appointment);
        click(flow, R.id.start_click_wait);
        // The waiting screen is only queued here. It starts after the timestamp is edited, so it
        // reads the backdated value.
        Intent intent = AppRun.next();
        assertEquals(OldMiddleWaitActivity.class.getName(), intent.getComponent().getClassName());

        DynamicOrder order = DynamicOrder.findByIDAndType(3002L, "errand");
        // Backdates by 130000 ms: 2 whole minutes plus 10 s.
        order.waitTimeStamp -= 2 * 60000 + 10000; // waiting since 2 min 10 s
        // Saves the edit so the record the screen loads carries it.
        order.updateWaitTimestamp();
        Activity wait = AppRun.start(intent);
        assertEquals("2", text(wait, R.id.wait_minutes));
        // A real 2.1 s sleep moves wall-clock time past the stored 10 s, and settle lets the
        // screen's timer updates run; the seconds must then lie strictly between 10 and 60.
        Thread.sleep(2100);
        AppRun.settle();
        int seconds = Integer.parseInt(text(wait, R.id.wait_seconds));
        assertTrue(String.valueOf(seconds), seconds > 10 && seconds < 60); // on from the stored 10 s

        click(wait, R.id.wait_go);
        assertTrue(wait.isFinishing());
        // Go sets the server status and the local subStatus to 3 and stores the 2 whole minutes as
        // waitedTime; the 10 extra seconds are dropped.
        assertEquals(3, serverOrder("api/errand/v4/findOne?orderId=3002").get("status").getAsInt());
        order = DynamicOrder.findByIDAndType(3002L, "errand");
        assertEquals(3, order.subStatus);
        assertEquals(2, order.waitedTime);
    }
}
