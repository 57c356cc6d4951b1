package app.util3;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;

/**
 * Counts the waited and travelled minutes of an order from its clock stamps (0 = clock not
 * started). Each call adds the whole minutes since the stamp to the total, moves the stamp on by
 * them and keeps the seconds of the running minute (adjustRemaining*). With adjust true the
 * segment is closed: the figures are stored and the other clock starts now (waiting ends when
 * travel starts and vice versa).
 */
public class DynamicOrderHelper {

    public static DynamicOrder updateWait(DynamicOrder order, boolean adjust) {
        long now = System.currentTimeMillis();
        if (order.waitTimeStamp != 0) {
            // Never negative, so a clock set back cannot subtract minutes.
            long elapsed = Math.max(0, now - order.waitTimeStamp);
            // Example: 150000 ms elapsed adds 2 minutes.
            order.waitedTime += (int) (elapsed / 60000);
            // The stamp moves on by the counted minutes only: for the 150000 ms case it becomes
            // now minus 30000, so those 30 seconds are counted next time.
            order.waitTimeStamp = now - elapsed % 60000;
            // Those 30000 ms are stored as 30 seconds of the running minute.
            order.adjustRemainingWait = (int) (elapsed % 60000 / 1000);
        }
        if (adjust) {
            // The wait figures are stored before the travel clock is started.
            order.updateWaitMin();
            order.updateWaitTimestamp();
            order.updateRemainWait();
            // The travel clock restarts at the same moment the wait ends, so no time falls between
            // the two.
            order.travelTimeStamp = now;
            order.updateTravelTimestamp();
        }
        return order;
    }

    public static DynamicOrder updateTravel(DynamicOrder order, boolean adjust) {
        long now = System.currentTimeMillis();
        if (order.travelTimeStamp != 0) {
            long elapsed = Math.max(0, now - order.travelTimeStamp);
            // Same arithmetic as updateWait: whole minutes are added and the remainder is kept in
            // the stamp.
            order.travelTime += (int) (elapsed / 60000);
            order.travelTimeStamp = now - elapsed % 60000;
            order.adjustRemainingTravel = (int) (elapsed % 60000 / 1000);
        }
        if (adjust) {
            order.updateTravelMin();
            order.updateTravelTimestamp();
            order.updateRemainTravel();
            // Travel ends and the wait clock starts at the same instant.
            order.waitTimeStamp = now;
            order.updateWaitTimestamp();
        }
        return order;
    }
}
