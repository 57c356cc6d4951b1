/*
 * Stores freight orders in the local SQLite table t_hyorder and rebuilds them from its rows.
 * saveOrder starts from the shared columns that getBaseContentValues returns, adds the truck and
 * freight fields, encrypts every String value with CipherUtil and inserts one row. cursorToOrder
 * does the reverse and decrypts the same text columns, so any text column encrypted on write must
 * also be decrypted on read. Booleans are kept as 1/0 integers and read back as true only when the
 * stored value is 1. The static finders all map rows through cursorToOrder and close their cursor
 * in a finally block.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import app.util3.CipherUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * describe:货运订单
 *
 */
public class HYOrder extends BaseOrder {

    public long truckTypeId; //车型ID

    public String truckTypeName; //车型名称

    public String truckNumber; //车牌

    public boolean flitting; //有无搬货

    public boolean arriveJingPoint; //是否已到达经点

    public boolean receipt; //有无回单

    public boolean receivedPay;//是否已收到款项

    public double payMount;//收款数量

    /**
     * Not stored in t_hyorder itself: saveOrder saves each WayPoint separately under this order's
     * id, and cursorToOrder leaves this list null.
     */
    public List<WayPoint> waypoints;//路过点

    /**
     * 保存订单
     *
     * @return
     */
    public boolean saveOrder() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // The "freight" argument goes to the inherited helper; cursorToOrder later expects the
        // shared columns under names such as order_id, consumerName and startAddr.
        ContentValues values = getBaseContentValues("freight");
        values.put("truckTypeId", truckTypeId);
        values.put("truckTypeName", truckTypeName);
        values.put("truckNumber", truckNumber);
        values.put("flitting", flitting ? 1 : 0);
        values.put("receipt", receipt ? 1 : 0);
        values.put("receivedPay", receivedPay ? 1 : 0);
        values.put("arriveJingPoint", arriveJingPoint ? 1 : 0);
        values.put("payMount", payMount);

        // Waypoints are stamped with this order's id and saved before the order row is inserted,
        // so they are written even when the insert below fails.
        if (waypoints!=null){
            for (WayPoint t:waypoints){
                t.orderId = orderId;
                t.saveOrUpdate();
            }
        }

        // Only String values are replaced by their encrypted form; numbers and the 1/0 flags stay
        // plain, which keeps numeric columns comparable in SQL.
        for (Map.Entry i : values.valueSet()) {
            String key = (String) i.getKey();
            if (i.getValue() instanceof String) {
                String value = (String) i.getValue();
                values.put(key, CipherUtil.encrypt(value));
            }
        }

        // SQLiteDatabase.insert returns -1 on error, so false means no order row was written.
        return db.insert("t_hyorder", null, values) != -1;
    }

    /**
     * id查订单
     *
     * @param orderId
     * @return
     */
    public static HYOrder findByID(Long orderId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Only the first matching row is mapped; null comes back when no row has this order_id,
        // and the finally block closes the cursor even after the early return.
        Cursor cursor = db.rawQuery("select * from t_hyorder where order_id = ? ", new String[]{String.valueOf(orderId)});
        try {
            if (cursor.moveToNext()) {
                return cursorToOrder(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Maps the cursor's current row to a new HYOrder without moving the cursor, so callers
     * position it first with moveToNext. Several fields come from differently named columns, e.g.
     * passengerName from consumerName, fromPlace from startAddr and companyAbbreviation from
     * companyName.
     */
    public static HYOrder cursorToOrder(Cursor cursor) {
        HYOrder order = new HYOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        order.orderNumber = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("orderNumber")));
        order.passengerName = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("consumerName")));
        order.passengerPhone = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("consumerPhone")));
        order.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
        order.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
        order.fromPlace = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("startAddr")));
        order.endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
        order.endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
        order.toPlace = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("endAddr")));
        order.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
        order.memo = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("memo")));
        order.orderType = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("orderType")));
        order.fromSource = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("fromSource")));
        order.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
        order.driverName = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("driverName")));
        // fixPrice, like the flags below, becomes true only for a stored 1; 0 or any other number
        // gives false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("companyName")));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

        order.truckTypeId = cursor.getLong(cursor.getColumnIndex("truckTypeId"));
        order.truckTypeName = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("truckTypeName")));
        order.truckNumber = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("truckNumber")));
        order.flitting = cursor.getInt(cursor.getColumnIndex("flitting")) == 1;
        order.receipt = cursor.getInt(cursor.getColumnIndex("receipt")) == 1;
        order.receivedPay = cursor.getInt(cursor.getColumnIndex("receivedPay")) == 1;
        order.arriveJingPoint = cursor.getInt(cursor.getColumnIndex("arriveJingPoint")) == 1;
        order.payMount = cursor.getDouble(cursor.getColumnIndex("payMount"));

        // status is copied as a raw integer; findAllExcuteTask selects rows where it equals 2.
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        return order;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // A null where clause removes every row of t_hyorder; waypoints saved by saveOrder are not
        // touched here.
        db.delete("t_hyorder", null, null);
    }

    /**
     * 找出所有的单
     *
     * @return
     */
    public static List<HYOrder> findAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // No filter and no ordering, so rows arrive in whatever order SQLite returns; an empty
        // table yields an empty list, never null.
        Cursor cursor = db.rawQuery("select * from t_hyorder", new String[]{});
        List<HYOrder> orders = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                orders.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return orders;
    }

    public static void deleteById(Long orderId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Deletes by order_id only; an id that is not in the table removes nothing and nothing is
        // reported.
        db.delete("t_hyorder", "order_id = ?", new String[]{String.valueOf(orderId)});
    }

    public static List<HYOrder> findAllExcuteTask(long driverId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Only this driver's rows with status 2, oldest created value first; an empty list comes
        // back when none match.
        Cursor cursor = db.rawQuery("select * from t_hyorder where driverId = ? and status = 2 order by created asc",
                new String[]{String.valueOf(driverId)});
        List<HYOrder> ddOrders = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                ddOrders.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return ddOrders;
    }


    /**
     * Rewrites just the end point columns of the row for this orderId; endAddr is encrypted as in
     * saveOrder so cursorToOrder can decrypt it.
     */
    public boolean updateEndAddr() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);

        for (Map.Entry i : values.valueSet()) {
            String key = (String) i.getKey();
            if (i.getValue() instanceof String) {
                String value = (String) i.getValue();
                values.put(key, CipherUtil.encrypt(value));
            }
        }

        // True only when exactly one row changed; an orderId missing from the table updates 0 rows
        // and gives false.
        return db.update("t_hyorder", values, "order_id = ?", new String[]{String.valueOf(orderId)}) == 1;
    }
}
