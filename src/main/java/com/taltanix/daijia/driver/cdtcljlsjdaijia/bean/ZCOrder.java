/*
 * Persists orders in the local SQLite table t_zcorder, adding car type, service, flight, train,
 * voice, dispatch and price columns to those from getBaseContentValues. saveOrder passes every
 * String value through CipherUtil.encrypt. cursorToOrder is the one row reader behind findByID,
 * findAll and findAllExcuteTask, and it decrypts the text columns it reads. Rows are keyed by
 * order_id, which updateEndAddr and deleteById also use.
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
 * 租车订单实体
 */
public class ZCOrder extends BaseOrder{
    public String serviceType;  //服务类型
    public String flightNo;     //航班号
    public String trainNo;      //车次号
    public long voiceId;        //语言Id
    public String voiceHttpPath; //语言路径
    public int bookStatus = 0; // 调度状态
    public long carTypeId;
    public String carTypeName;
    public double makePrice; //订单价格
    /**
     * Stored and read back as a plain int; unlike fixPrice, it is not turned into a boolean on
     * read.
     */
    public int isMakePrice; // 区域是否允许司机报价

    public boolean saveOrder() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        // Starts from the values getBaseContentValues returns for "zhuanche", and the columns
        // below are added on top.
        ContentValues values = getBaseContentValues("zhuanche");
        values.put("carTypeId", carTypeId);
        values.put("carTypeName", carTypeName);
        values.put("serviceType",serviceType);
        values.put("flightNo",flightNo);
        values.put("trainNo", trainNo);
        values.put("voiceId", voiceId);
        values.put("voiceHttpPath", voiceHttpPath);
        values.put("bookStatus", bookStatus);
        values.put("makePrice", makePrice);
        values.put("isMakePrice", isMakePrice);
        // Covers the String values from getBaseContentValues as well as those added here, which
        // matches the decrypt calls in cursorToOrder. Numeric and null values are left alone.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, (String) CipherUtil.encrypt((String) entry.getValue()));
            }
        }
        // Returns false only when insert reports -1.
        return database.insert("t_zcorder", null, values) != -1;
    }

    /**
     * Returns the first row with this order_id, or null when there is none.
     */
    public static ZCOrder findByID(Long orderID) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select * from t_zcorder where order_id = ? ", new String[]{String.valueOf(orderID)});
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
     * Several columns are stored under names that differ from the fields. consumerName and
     * consumerPhone fill passengerName and passengerPhone, startAddr and endAddr fill fromPlace
     * and toPlace, serverTime fills time, and companyName fills companyAbbreviation. Text columns
     * go through CipherUtil.decrypt, and numbers are read directly.
     */
    public static ZCOrder cursorToOrder(Cursor cursor) {
        ZCOrder order = new ZCOrder();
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
        // Stored as an integer: exactly 1 means true, and any other value, 0 included, means
        // false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("companyName")));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        order.carTypeId = cursor.getLong(cursor.getColumnIndex("carTypeId"));
        order.carTypeName = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("carTypeName")));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        order.serviceType = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("serviceType")));
        order.flightNo = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("flightNo")));
        order.trainNo = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("trainNo")));
        order.voiceId = cursor.getLong(cursor.getColumnIndex("voiceId"));
        order.voiceHttpPath = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("voiceHttpPath")));
        order.bookStatus = cursor.getInt(cursor.getColumnIndex("bookStatus"));
        order.makePrice = cursor.getDouble(cursor.getColumnIndex("makePrice"));
        order.isMakePrice = cursor.getInt(cursor.getColumnIndex("isMakePrice"));
        return order;
    }

    /**
     * Returns only rows for this driver whose status is 2, oldest created first. The list is empty
     * when none match.
     */
    public static List<ZCOrder> findAllExcuteTask(long driverId) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select * from t_zcorder where driverId = ? and status = 2 order by created asc",
                new String[]{String.valueOf(driverId)});
        List<ZCOrder> allOrder = new LinkedList<ZCOrder>();
        try {
            while (cursor.moveToNext()) {
                allOrder.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return allOrder;
    }

    public static void deleteAll() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        // A null where clause removes every row in the table.
        database.delete("t_zcorder", null, null);
    }

    public static List<ZCOrder> findAll() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        // Reads every row in no set order; the empty argument array fits a query with no
        // placeholders.
        Cursor cursor = database.rawQuery("select * from t_zcorder", new String[]{});
        List<ZCOrder> allOrder = new LinkedList<ZCOrder>();
        try {
            while (cursor.moveToNext()) {
                allOrder.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return allOrder;
    }

    /**
     * Writes only the end point columns for the row matching this orderId, with endAddr passed
     * through CipherUtil.encrypt. Returns true only when exactly one row changed.
     */
    public boolean updateEndAddr() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, (String) CipherUtil.encrypt((String) entry.getValue()));
            }
        }
        return database.update("t_zcorder", values, "order_id = ?", new String[]{String.valueOf(orderId)}) == 1;
    }

    /**
     * Removes the row with this order_id. Nothing is returned, so a missing row goes unreported.
     */
    public static void deleteById(Long orderId) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        database.delete("t_zcorder", "order_id = ?", new String[]{String.valueOf(orderId)});
    }
}
