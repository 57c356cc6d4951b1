/*
 * Tests OrderFeeCalculator on orders built in a fresh database. Each case stores an order bean,
 * its price rules with their distance bands and its DynamicOrder state, then constructs the
 * calculator, whose fields already hold the fees. The rule whose time window contains the start
 * time gives the start price. Distance, waiting and travel time are charged per unit begun beyond
 * what the start price includes, and a partial unit is charged only once it reaches its threshold.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import app.sqlite.DbHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFeeCalculatorTest {

    @Before
    public void freshDatabase() throws Exception {
        // The database singleton is cleared and rebuilt, so each test starts with no stored orders
        // or rules.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DbHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns today at the given hour and minute with the current seconds kept, so a time such as
     * 3:00 also falls on today.
     */
    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * A rule's window runs from its start minute to its end minute and may wrap past midnight;
     * cost is the start price.
     */
    private static PriceInfo rule(long id, int startHour, int startMinute, int endHour, int endMinute, double cost) {
        PriceInfo p = new PriceInfo();
        p.id = id;
        p.startHour = startHour;
        p.startMinute = startMinute;
        p.endHour = endHour;
        p.endMinute = endMinute;
        p.cost = cost;
        return p;
    }

    /** The area's day tariff: 38 with 5 km; then 20 per 5 km begun by 1 km; 10 free minutes, then 10 per 10 begun by 5. */
    private static PriceInfo day() {
        PriceInfo p = rule(1, 6, 0, 21, 59, 38);
        p.qblc = 5;
        p.djglUnit = 5;
        p.djglThresholdt = 1;
        p.djglCost = 20;
        p.mfdhsj = 10;
        p.dhsjUnit = 10;
        p.dhsjThresholdt = 5;
        p.dhsjCost = 10;
        return p;
    }

    /**
     * Each bean type has its own saveOrder, so the concrete class decides which call is made.
     */
    private static void save(BaseOrder bean, long id, String type) {
        bean.orderId = id;
        bean.orderType = type;
        if (bean instanceof DJOrder) ((DJOrder) bean).saveOrder();
        if (bean instanceof ZCOrder) ((ZCOrder) bean).saveOrder();
        if (bean instanceof ZXOrder) ((ZXOrder) bean).saveOrder();
    }

    /** Stores the rules of an order with their distance bands, as a loaded order's bean does. */
    private static void rules(long id, String type, PriceInfo... rules) {
        for (PriceInfo r : rules) {
            r.orderId = id;
            r.orderType = type;
            r.save();
            // A rule without bands is treated as having an empty list. Each band is linked to its
            // order and to its rule, by priceID equal to the rule's id.
            for (DistancePriceInfo band : r.chargeStartDistances == null ? Arrays.<DistancePriceInfo>asList() : r.chargeStartDistances) {
                band.orderId = id;
                band.priceID = r.id;
                band.orderType = type;
                band.save();
            }
        }
    }

    /** The local state of an order in service since start (not yet stored). */
    private static DynamicOrder order(long id, String type, long start, double metres, int waited) {
        DynamicOrder o = new DynamicOrder();
        o.orderId = id;
        o.orderType = type;
        // subStatus 3 is the in-service state that the calculator prices; the last test shows that
        // 1 gives no fee.
        o.subStatus = 3;
        o.mileage = metres;
        o.waitedTime = waited;
        o.travelTimeStamp = start;
        return o;
    }

    /** Stores a daijia order in service under the rules and prices it. */
    private static OrderFeeCalculator daijia(long id, long start, double metres, int waited, PriceInfo... rules) {
        // The bean, the rules and the dynamic state are all stored before the calculator is built,
        // because its constructor gets only the id and type.
        save(new DJOrder(), id, "daijia");
        rules(id, "daijia", rules);
        order(id, "daijia", start, metres, waited).saveOrder();
        return new OrderFeeCalculator(id, "daijia");
    }

    @Test
    public void startPriceThenEachDistanceAndWaitingUnitBegunPastItsThreshold() {
        // 4 km is within the 5 km the start price includes, and 5 minutes are within the 10 free
        // ones, so only 38 is charged.
        assertEquals(38.0, daijia(1, at(10, 0), 4000, 5, day()).orderFee, 0.001);

        OrderFeeCalculator c = daijia(2, at(10, 0), 12000, 15, day()); // 7 km past the start: 5 + 2 (>= 1); 5 min past the free 10 (>= 5)
        // Worked example: two distance units of 20 make 40, and one waiting unit adds 10. 38 + 40
        // + 10 = 88, and the same amount is stored as shouldCash.
        assertEquals(40.0, c.distanceFee, 0.001);
        assertEquals(10.0, c.waitFee, 0.001);
        assertEquals(88.0, c.orderFee, 0.001);
        assertEquals(88.0, DynamicOrder.findByIDAndType(2L, "daijia").shouldCash, 0.001);

        c = daijia(3, at(10, 0), 10900, 14, day()); // 0.9 km and 4 min: below the thresholds
        // Only the one full 5 km unit is charged, so 38 + 20 = 58, with no waiting fee.
        assertEquals(20.0, c.distanceFee, 0.001);
        assertEquals(0.0, c.waitFee, 0.001);
        assertEquals(58.0, c.orderFee, 0.001);
    }

    @Test
    public void travelTimeIsChargedPastTheIncludedMinutes() {
        // Start price 10 with 10 minutes included, then 2 per 5-minute unit, with a partial unit
        // charged from 3 minutes; calcTimeFee takes the travel minutes directly.
        PriceInfo allDay = rule(2, 0, 0, 0, 0, 10);
        allDay.qbsj = 10;
        allDay.djsjUnit = 5;
        allDay.djsjThresholdt = 3;
        allDay.djsjCost = 2;
        OrderFeeCalculator c = daijia(4, at(12, 0), 0, 0, allDay);
        // 8 minutes are within the 10 included, so the fee is 0.
        assertEquals(0.0, c.calcTimeFee(8), 0.001);
        assertEquals(6.0, c.calcTimeFee(23), 0.001); // 13 min: 2 units + 3 (>= 3)
        assertEquals(4.0, c.calcTimeFee(22), 0.001); // 12 min: 2 units + 2 (< 3)
    }

    @Test
    public void theTariffIsTheRuleOfTheStartTimeAcrossMidnightAndNoneOutsideTheRules() {
        PriceInfo night = rule(3, 22, 0, 5, 59, 58);
        // 10:30 falls in the day window, 6:00 to 21:59.
        assertEquals(38.0, daijia(7, at(10, 30), 0, 0, day(), night).basicFee, 0.001);
        // 23:30 and 3:00 both fall in the night window, 22:00 to 5:59, on either side of midnight.
        assertEquals(58.0, daijia(8, at(23, 30), 0, 0, day(), night).basicFee, 0.001);
        assertEquals(58.0, daijia(9, at(3, 0), 0, 0, day(), night).basicFee, 0.001);
        // With only the day rule, 23:30 matches no window, and the whole fee is 0, not just the
        // start price.
        assertEquals(0.0, daijia(10, at(23, 30), 0, 0, day()).orderFee, 0.001);
        // 9:05 is before rule 5 starts at 9:10, so the day rule applies even though it is listed
        // second.
        assertEquals(38.0, daijia(18, at(9, 5), 0, 0, rule(5, 9, 10, 9, 50, 48), day()).basicFee, 0.001); // before the rule's first minute
    }

    @Test
    public void aDistanceBandGivesItsFlatFeeAndPastTheBandsTheLastOneIsKept() {
        // Start price 10 with 6 km included. Within those 6 km the bands set the distance fee: 10
        // up to 3 km and 20 from 3 to 6 km. Beyond 6 km each 1 km unit costs 3, with a
        // half-kilometre threshold.
        PriceInfo banded = rule(4, 0, 0, 0, 0, 10);
        banded.qblc = 6;
        banded.djglUnit = 1;
        banded.djglThresholdt = 0.5;
        banded.djglCost = 3;
        DistancePriceInfo near = new DistancePriceInfo();
        near.distance = 3;
        near.money = 10;
        DistancePriceInfo far = new DistancePriceInfo();
        far.startdistance = 3;
        far.distance = 6;
        far.money = 20;
        banded.chargeStartDistances = Arrays.asList(near, far);
        // 3 km is the near band's upper end and still gives 10, while 5 km falls in the far band.
        assertEquals(10.0, daijia(11, at(12, 0), 3000, 0, banded).distanceFee, 0.001);
        assertEquals(20.0, daijia(12, at(12, 0), 5000, 0, banded).distanceFee, 0.001);
        // 8 km is two whole 1 km units past 6, at 3 each, added to the last band's 20.
        assertEquals(2 * 3 + 20, daijia(13, at(12, 0), 8000, 0, banded).distanceFee, 0.001);
    }

    @Test
    public void fixedSetAndCarpoolPricesAndOrdersNotYetPriced() {
        // A fixed-price order keeps its stored shouldCash of 66 as the fee and stores it as qbFee.
        // It charges no distance despite 30 km and 30 minutes.
        DJOrder fixed = new DJOrder();
        fixed.fixPrice = true;
        save(fixed, 14, "daijia");
        rules(14, "daijia", day());
        DynamicOrder o = order(14, "daijia", at(10, 0), 30000, 30);
        o.shouldCash = 66;
        o.saveOrder();
        assertEquals(66.0, new OrderFeeCalculator(14L, "daijia").orderFee, 0.001);
        assertEquals(66.0, DynamicOrder.findByIDAndType(14L, "daijia").qbFee, 0.001);
        assertEquals(0.0, DynamicOrder.findByIDAndType(14L, "daijia").disFee, 0.001);

        save(new ZCOrder(), 15, "zhuanche");
        rules(15, "zhuanche", day());
        o = order(15, "zhuanche", at(10, 0), 20000, 0);
        // isMakePrice 1 with a qbFee of 45 prices the zhuanche order at 45, ignoring its 20 km.
        o.isMakePrice = 1;
        o.qbFee = 45;
        o.saveOrder();
        assertEquals(45.0, new OrderFeeCalculator(15L, "zhuanche").orderFee, 0.001); // the set price, no distance fee

        ZXOrder carpool = new ZXOrder();
        // A carpool of type 0 with two seats pays the start price per seat: 2 × 38 = 76.
        carpool.zxOrderType = 0;
        carpool.peopleNumber = 2;
        save(carpool, 16, "zhuanxian");
        rules(16, "zhuanxian", day());
        order(16, "zhuanxian", at(10, 0), 0, 0).saveOrder();
        assertEquals(76.0, new OrderFeeCalculator(16L, "zhuanxian").orderFee, 0.001); // per seat

        save(new DJOrder(), 17, "daijia");
        rules(17, "daijia", day());
        o = order(17, "daijia", at(10, 0), 12000, 0);
        // subStatus 1 is not in service, so despite its 12 km the order gets a fee of 0 and a
        // stored shouldCash of 0.
        o.subStatus = 1;
        o.saveOrder();
        assertEquals(0.0, new OrderFeeCalculator(17L, "daijia").orderFee, 0.001);
        assertEquals(0.0, DynamicOrder.findByIDAndType(17L, "daijia").shouldCash, 0.001);
    }
}
