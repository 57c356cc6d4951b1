/*
 * Holds the pricing parameters for one time interval of an order (start and end hour and minute,
 * cost, waiting, congestion and other surcharge values) and maps them to rows of the t_priceinfo
 * SQLite table. save inserts one row that carries id as priceId and is tagged with orderId and
 * orderType. findByOrderIdAndOrderType rebuilds the objects for one order, and the delete methods
 * remove one row, one order's rows or every row. Every method uses the database from the DbHelper
 * singleton, so that helper must be ready before any call. chargeStartDistances, startTime and
 * endTime are never written to or read from the table.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PriceInfo implements Serializable {
    /**
     * Stored in and matched on the priceId column, not a column named id; delete and exists look
     * rows up by this value.
     */
    public long id;

    public int startHour;               // 计费区间的起始时
    public int startMinute;                       // 计费区间的起始分

    public int endHour;             // 计费区间的结束时
    public int endMinute;                         // 计费区间的结束分


    public double cost;               //计费区间一公里内的费用

    public long orderId; //价格所属的订单

    public double qblc;  //远途费起步里程
    public int mfdhsj;   //免费等候时间

    public int dhsjUnit;//默认等候时间计价单位
    public int dhsjThresholdt; //默认等候时间门槛值
    public double dhsjCost; //默认等候时间计费

    public double djglUnit; //堵车公里计价单位
    public double djglThresholdt; //堵车公里门槛值
    public double djglCost; //堵车公里计费

    public double qbsj;

     public double djsjUnit;//等待时间计价单位
     public double djsjThresholdt; //等待时间门槛值
     public double djsjCost; //等待时间计费

     public double dhsjAtonceCost; //倒扣时收取的费用

    /**
     * 超过后充值起步距离的列表
     */
    public List<DistancePriceInfo> chargeStartDistances;
    /**
     * Saved as text and used together with orderId as the lookup key, so rows saved for the same
     * order under another orderType are neither found nor deleted by the order-level methods.
     */
    public String orderType;  //货运订单，指派单，一口价

    /**
     * Neither startTime nor endTime is saved, loaded or printed by toString, so they exist only in
     * memory or in Java serialization of the object.
     */
    public Long startTime;   //记录计费时间区间（货运使用）
    public Long endTime;     //记录计费时间区间（货运使用）

    @Override
    public String toString() {
        // Prints the numeric pricing fields and chargeStartDistances; orderType, startTime and
        // endTime do not appear.
        return "PriceInfo{" +
                "id=" + id +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", cost=" + cost +
                ", orderId=" + orderId +
                ", qblc=" + qblc +
                ", mfdhsj=" + mfdhsj +
                ", dhsjUnit=" + dhsjUnit +
                ", dhsjThresholdt=" + dhsjThresholdt +
                ", dhsjCost=" + dhsjCost +
                ", djglUnit=" + djglUnit +
                ", djglThresholdt=" + djglThresholdt +
                ", djglCost=" + djglCost +
                ", qbsj=" + qbsj +
                ", djsjUnit=" + djsjUnit +
                ", djsjThresholdt=" + djsjThresholdt +
                ", djsjCost=" + djsjCost +
                ", dhsjAtonceCost=" + dhsjAtonceCost +
                ", chargeStartDistances=" + chargeStartDistances +
                '}';
    }


    /**
     * Always inserts and never updates: it returns true when insert gives a row ID and false when
     * insert reports -1. A second call with the same id adds another row unless a table constraint
     * rejects it, and in that case the result is false.
     */
    public boolean save() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("priceId", id);
        contentValues.put("startHour", startHour);
        contentValues.put("startMinute", startMinute);
        contentValues.put("endHour", endHour);
        contentValues.put("endMinute", endMinute);
        contentValues.put("cost", cost);
        contentValues.put("orderId", orderId);
        contentValues.put("qblc", qblc);
        contentValues.put("mfdhsj", mfdhsj);

        contentValues.put("dhsjUnit", dhsjUnit);
        contentValues.put("dhsjThresholdt", dhsjThresholdt);
        contentValues.put("dhsjCost", dhsjCost);

        contentValues.put("djglUnit", djglUnit);
        contentValues.put("djglThresholdt", djglThresholdt);
        contentValues.put("djglCost", djglCost);

        contentValues.put("qbsj", qbsj);
        contentValues.put("djsjUnit", djsjUnit);
        contentValues.put("djsjThresholdt", djsjThresholdt);
        contentValues.put("djsjCost", djsjCost);
        contentValues.put("dhsjAtonceCost", dhsjAtonceCost);

        // A null orderType is stored as SQL NULL, which an orderType = ? comparison never matches.
        contentValues.put("orderType", orderType);
        long priceInfo = database.insert("t_priceinfo", null, contentValues);
        return priceInfo != -1;
    }

    /**
     * Matches the row by the priceId column and reports success only when exactly one row was
     * removed.
     */
    public boolean delete() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        int count = database.delete("t_priceinfo",
                " priceId  = ? ",
                new String[]{String.valueOf(id)});
        // If two rows share a priceId, both are deleted but count is 2, so the result is false.
        return count == 1;
    }

    /**
     * Counts the rows whose priceId equals id and returns true only for a count of exactly 1, so 0
     * or 2 matches both give false. The id is bound through String.valueOf, so a null id is sent
     * as the text null.
     */
    public static boolean exists(Long id) {

        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select count(*) from t_priceinfo where priceId = ? ",
                new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToNext()) {
               return cursor.getInt(0) == 1;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a new list with one PriceInfo per matching row, and an empty list rather than null
     * when nothing matches. The query has no ORDER BY, so the elements follow the order in which
     * SQLite returns the rows. For example, orderId 42 with orderType A binds the strings 42 and
     * A. Fields that are not columns stay null in the built objects.
     */
    public static List<PriceInfo> findByOrderIdAndOrderType(Long orderId,String orderType) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select * from t_priceinfo where orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType});

        List<PriceInfo> priceInfos = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                PriceInfo priceInfo = new PriceInfo();
                // Every name read here must exist in t_priceinfo, because getColumnIndex gives -1
                // for an unknown name.
                priceInfo.id = cursor.getLong(cursor.getColumnIndex("priceId"));
                priceInfo.startHour = cursor.getInt(cursor.getColumnIndex("startHour"));
                priceInfo.startMinute = cursor.getInt(cursor.getColumnIndex("startMinute"));
                priceInfo.endHour = cursor.getInt(cursor.getColumnIndex("endHour"));
                priceInfo.endMinute = cursor.getInt(cursor.getColumnIndex("endMinute"));
                priceInfo.cost = cursor.getDouble(cursor.getColumnIndex("cost"));
                priceInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                priceInfo.qblc = cursor.getDouble(cursor.getColumnIndex("qblc"));
                priceInfo.mfdhsj = cursor.getInt(cursor.getColumnIndex("mfdhsj"));

                priceInfo.dhsjUnit = cursor.getInt(cursor.getColumnIndex("dhsjUnit"));
                priceInfo.dhsjThresholdt = cursor.getInt(cursor.getColumnIndex("dhsjThresholdt"));
                priceInfo.dhsjCost = cursor.getDouble(cursor.getColumnIndex("dhsjCost"));

                priceInfo.djglUnit = cursor.getDouble(cursor.getColumnIndex("djglUnit"));
                priceInfo.djglThresholdt = cursor.getDouble(cursor.getColumnIndex("djglThresholdt"));
                priceInfo.djglCost = cursor.getDouble(cursor.getColumnIndex("djglCost"));

                priceInfo.qbsj = cursor.getDouble(cursor.getColumnIndex("qbsj"));
                priceInfo.djsjUnit = cursor.getDouble(cursor.getColumnIndex("djsjUnit"));
                priceInfo.djsjThresholdt = cursor.getDouble(cursor.getColumnIndex("djsjThresholdt"));
                priceInfo.djsjCost = cursor.getDouble(cursor.getColumnIndex("djsjCost"));
                priceInfo.dhsjAtonceCost = cursor.getDouble(cursor.getColumnIndex("dhsjAtonceCost"));
                priceInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));

                priceInfos.add(priceInfo);
            }
            return priceInfos;
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes every row for this order and orderType, and returns true when at least one row went:
     * three deleted rows give 3 and true, none gives false.
     */
    public static boolean deleteByOrderIdAndType(long orderId,String orderType) {
        int i = DbHelper.getInstance().getDatabase().delete("t_priceinfo",
                " orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId),orderType});
        return i > 0;
    }

    /**
     * A null where clause deletes every row of t_priceinfo for all orders; the deleted count is
     * discarded.
     */
    public static void deleteAll() {
        DbHelper.getInstance().getDatabase().delete("t_priceinfo",
                null,
                null);
    }
}
