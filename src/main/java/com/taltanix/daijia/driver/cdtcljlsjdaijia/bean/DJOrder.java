/*
 * Stores an order as one row of the t_djorder SQLite table, using the DbHelper singleton database.
 * saveOrder writes the map built by BaseOrder.getBaseContentValues, and cursorToOrder rebuilds an
 * order from a row. The static finders run select queries, pass each row through cursorToOrder and
 * close the cursor in a finally block. Rows are keyed by order_id, and the delete methods touch
 * this table alone.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import java.util.LinkedList;
import java.util.List;

public class DJOrder extends BaseOrder{
    /**
     * Returns false only when insert reports -1. The price rows are saved while the map is built,
     * so they are written even if this insert fails.
     */
    public boolean saveOrder(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        return db.insert("t_djorder", null, getBaseContentValues("daijia")) != -1;
    }

    /**
     * The cursor must sit on a row that has every t_djorder column, since getColumnIndex gives -1
     * for an absent name and the getter then fails. budgetPay is loaded into the budgetPay field
     * for every type, so shouldCash and shouldPay stay zero, and the price lists are not loaded.
     */
    public static DJOrder cursorToOrder(Cursor cursor) {
        DJOrder order = new DJOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        order.orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));


        order.passengerName = cursor.getString(cursor.getColumnIndex("consumerName"));
        order.passengerPhone = cursor.getString(cursor.getColumnIndex("consumerPhone"));
        order.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
        order.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
        order.fromPlace = cursor.getString(cursor.getColumnIndex("startAddr"));
        order.endLat =cursor.getDouble(cursor.getColumnIndex("endLat"));
        order.endLng =cursor.getDouble(cursor.getColumnIndex("endLng"));
        order.toPlace = cursor.getString(cursor.getColumnIndex("endAddr"));
        order.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
        order.memo = cursor.getString(cursor.getColumnIndex("memo"));
        order.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        order.fromSource =cursor.getString(cursor.getColumnIndex("fromSource"));
        order.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
        order.driverName = cursor.getString(cursor.getColumnIndex("driverName"));
        order.fixPrice =  cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        return order;
    }

    /**
     * Rewrites only the destination columns and returns true only when exactly one row matched, so
     * it returns false for an order that was never saved.
     */
    public boolean updateEndAddr() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        return db.update("t_djorder", values, "order_id = ?",
                new String[] {String.valueOf(orderId)}) == 1;

    }

    /**
     * Returns null when no row matches, and the first row when several do. A null id is bound as
     * the text null through String.valueOf.
     */
    public static DJOrder findByID(Long id) {
        DJOrder rst = null;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_djorder where order_id = ? ", new String[] { String.valueOf(id) });
        try {
            if (cursor.moveToNext()) {
                rst = cursorToOrder(cursor);
            }
        } finally {
            cursor.close();
        }
        return rst;
    }
    /**
     * Returns this driver's orders whose status is 2, oldest first by the created column, or an
     * empty list when there are none.
     */
    public static List<DJOrder> findAllExcuteTask(long DriverId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_djorder where driverId = ? and status = 2 order by created asc", new String[] { String.valueOf(DriverId) });
        List<DJOrder> rst = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                rst.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return rst;
    }
    /**
     * Loads every row of the table; an empty table gives an empty list.
     */
    public static List<DJOrder> findAll(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_djorder",new String[]{});
        List<DJOrder> rst = new LinkedList<>();
        try{
            while (cursor.moveToNext()){
                rst.add(cursorToOrder(cursor));
            }
        }finally {
            cursor.close();
        }
        return rst;
    }
    public static void deleteAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_djorder", null, null);
    }
    /**
     * Removes only the order row; its entries in t_distancePriceinfo stay until
     * DistancePriceInfo.deleteByOrderId is called.
     */
    public static void deleteById(Long id) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_djorder", "order_id = ?", new String[] { String.valueOf(id) });
    }

}
