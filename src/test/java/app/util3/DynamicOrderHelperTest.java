/*
 * Tests how DynamicOrderHelper turns the time elapsed since an order's wait or travel timestamp
 * into whole minutes plus leftover seconds. Before each test the DbHelper singleton is cleared by
 * reflection and initialised on the current application, so no stored order carries over from one
 * test to the next.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.sqlite.DbHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicOrderHelperTest {

    @Before
    public void freshDatabase() throws Exception {
        // The static instance field is nulled before init, so each test starts from a newly built
        // helper.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DbHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wholeMinutesAreCountedOnceAndTheRunningSecondsKept() {
        DynamicOrder order = new DynamicOrder();
        order.waitedTime = 2;
        // Worked example: 3 min 30.5 s ago adds three whole minutes to the 2 already waited,
        // giving 5, and keeps the 30 leftover seconds.
        order.waitTimeStamp = System.currentTimeMillis() - 210_500L; // 3 min 30 s ago
        DynamicOrderHelper.updateWait(order, false);
        assertEquals(5, order.waitedTime);
        assertEquals(30, order.adjustRemainingWait);
        // A second call made straight afterwards adds nothing, so minutes already counted are not
        // counted again.
        DynamicOrderHelper.updateWait(order, false);
        assertEquals(5, order.waitedTime);
    }

    @Test
    public void aClockNotStartedCountsNothing() {
        DynamicOrder order = new DynamicOrder();
        // With travelTimeStamp still at 0 the clock has not started, so nothing is counted and the
        // stamp stays unset.
        DynamicOrderHelper.updateTravel(order, false);
        assertEquals(0, order.travelTime);
        assertEquals(0L, order.travelTimeStamp);
    }

    @Test
    public void closingTheTravelStoresItAndStartsTheWaitClock() {
        DynamicOrder order = new DynamicOrder();
        order.orderId = 7L;
        order.orderType = "zhuanxian";
        order.subStatus = 3;
        // Worked example: 2 min 5 s gives travelTime 2 and 5 leftover seconds. The order is saved
        // first because the results are read back from the database.
        order.travelTimeStamp = System.currentTimeMillis() - 125_000L; // 2 min 5 s ago
        order.saveOrder();
        long before = System.currentTimeMillis();

        // Passing true closes the travel stretch. Its values are stored and the wait clock starts
        // from now, which is checked against the time taken just before the call.
        DynamicOrderHelper.updateTravel(order, true);

        DynamicOrder stored = DynamicOrder.findByIDAndType(7L, "zhuanxian");
        assertEquals(2, stored.travelTime);
        assertEquals(5, stored.adjustRemainingTravel);
        assertTrue(stored.waitTimeStamp >= before);
    }
}
