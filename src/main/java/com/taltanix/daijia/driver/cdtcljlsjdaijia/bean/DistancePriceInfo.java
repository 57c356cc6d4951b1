/*
 * Holds one distance entry of a price entry and persists it as a row of t_distancePriceinfo.
 * BaseOrder.getBaseContentValues sets orderId, priceID and orderType before calling save. The
 * finder selects entries by those three keys together, and rows are removed per order id or all at
 * once.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DistancePriceInfo implements Serializable{
    public long orderId;
    public double distance;//距离
    public double money;//费用
    public long priceID;
    /**
     * Written to and read from the startDistance column, whose name differs in case.
     */
    public double startdistance;
    public String orderType;

    /**
     * Inserts a new row on every call with no duplicate check, and returns false only when insert
     * reports -1.
     */
    public boolean save(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("orderId", orderId);
        values.put("startDistance", startdistance);
        values.put("distance", distance);
        values.put("money", money);
        values.put("priceID", priceID);
        values.put("orderType",orderType);
        return db.insert("t_distancePriceinfo", null, values) != -1;
    }

    /**
     * All three keys must match, and orderType is compared as text, so an entry saved under
     * another type is not returned. Gives an empty list when nothing matches.
     */
    public static List<DistancePriceInfo> findByOrderIdAndPriceIdAndOrderType(Long orderId, Long priceId,String type) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_distancePriceinfo where orderId = ? and priceID = ? and orderType = ?", new String[]{String.valueOf(orderId),String.valueOf(priceId),type});
        List<DistancePriceInfo> rst = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                DistancePriceInfo info = new DistancePriceInfo();
                info.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                info.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
                info.money = cursor.getDouble(cursor.getColumnIndex("money"));
                info.priceID = cursor.getLong(cursor.getColumnIndex("priceID"));
                info.startdistance = cursor.getDouble(cursor.getColumnIndex("startDistance"));
                info.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                rst.add(info);
            }
        } finally {
            cursor.close();
        }
        return rst;
    }


    /**
     * Deletes every entry of the order, whatever its price id or type.
     */
    public static void deleteByOrderId(long orderId)
    {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_distancePriceinfo", "orderId = ?", new String[]{String.valueOf(orderId)});
    }
    public static void deleteAll()
    {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_distancePriceinfo", null, null);
    }
}
