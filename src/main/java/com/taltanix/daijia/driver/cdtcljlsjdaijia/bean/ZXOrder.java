/*
 * Maps rows of table t_zxorder to and from ZXOrder objects, which add a line id, an order kind and
 * a people count to the inherited BaseOrder fields. The write paths, saveOrder and updateEndAddr,
 * pass each String value through CipherUtil.encrypt before storing it. cursorToOrder passes the
 * matching text columns through CipherUtil.decrypt, so the two sides must stay paired. Every
 * method uses the shared database from DbHelper.getInstance(), and each query closes its cursor in
 * a finally block.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.app.R;

import app.sqlite.DbHelper;

import app.util3.CipherUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ZXOrder extends BaseOrder {
    public long lineId;
    /**
     * Kind of order: getZxOrderType maps 0, 1 and 2 to string resources, and any other value falls
     * back to the inherited order type text.
     */
    public int zxOrderType;
    public int peopleNumber;
    /**
     * Reads the current cursor row by column name. Several columns map to differently named
     * fields: consumerName to passengerName, startAddr to fromPlace, serverTime to time and
     * companyName to companyAbbreviation.
     */
    public static ZXOrder cursorToOrder(Cursor cursor){
        ZXOrder order = new ZXOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        // Text columns are decrypted here and numeric columns are read as stored, mirroring which
        // values saveOrder encrypts.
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
        // Stored as an integer, where only 1 gives true and any other value gives false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("companyName")));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        order.lineId = cursor.getLong(cursor.getColumnIndex("lineId"));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        order.zxOrderType = cursor.getInt(cursor.getColumnIndex("zxOrderType"));
        order.peopleNumber = cursor.getInt(cursor.getColumnIndex("peopleNumber"));
        return order;
    }
    public String getZxOrderType(Context context) {
        if (zxOrderType == 0) {
            return context.getString(R.string.pinche);
        } else if (zxOrderType == 1) {
            return context.getString(R.string.baoche);
        } else if (zxOrderType == 2) {
            return context.getString(R.string.jihuo);
        } else {
            // Covers every value other than 0, 1 and 2 by using the base class text.
            return getOrderType(context);
        }
    }

    public boolean saveOrder() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Starts from the inherited base columns built with the argument "zhuanxian", then adds
        // the three fields of this subclass.
        ContentValues values = this.getBaseContentValues("zhuanxian");
        values.put("lineId", lineId);
        values.put("zxOrderType", zxOrderType);
        values.put("peopleNumber", peopleNumber);
        // Replaces each String value with its encrypted form under the same key, so only text is
        // encrypted and numbers stay as they are.
        for (Map.Entry<String, Object> item : values.valueSet()) {
            String key = item.getKey();
            if (item.getValue() instanceof String) {
                values.put(key, CipherUtil.encrypt((String) item.getValue()));
            }
        }
        // SQLiteDatabase.insert returns -1 on failure, so false means the row was not written.
        return db.insert("t_zxorder", null, values) != -1;
    }
    public static ZXOrder findByID(Long orderId) {
        String[] params = new String[]{String.valueOf(orderId)};
        Cursor cursor = DbHelper.getInstance().getDatabase().rawQuery("select * from t_zxorder where order_id = ? ", params);
        ZXOrder zxOrder = null;
        try {
            // Only the first matching row is read because of the break, and the result stays null
            // when no row has this order_id.
            while (cursor.moveToNext()) {
                zxOrder = ZXOrder.cursorToOrder(cursor);
                break;
            }
        } finally {
            cursor.close();
        }
        return zxOrder;
    }
    /**
     * 查询
     *
     * @param driverId 司机ID
     */
    public static List<ZXOrder> findAllExcuteTask(long driverId) {
        String[] params = new String[]{String.valueOf(driverId)};
        // Only rows with status 2 are returned, oldest first by the created column.
        Cursor cursor = DbHelper.getInstance().getDatabase().rawQuery("select * from t_zxorder where driverId = ? and status = 2 order by created asc", params);
        List<ZXOrder> all = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                ZXOrder order = cursorToOrder(cursor);
                all.add(order);
            }
        } finally {
            cursor.close();
        }
        return all;
    }
    public static void deleteAll() {
        // A null where clause deletes every row in the table.
        DbHelper.getInstance().getDatabase().delete("t_zxorder",
                null, null);
    }
    public static List<ZXOrder> findAll() {
        String[] params = new String[0];
        // Returns every stored row in no fixed order, and an empty list when the table is empty.
        Cursor cursor = DbHelper.getInstance().getDatabase().rawQuery("select * from t_zxorder", params);
        List<ZXOrder> all = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                ZXOrder order = cursorToOrder(cursor);
                all.add(order);
            }
        } finally {
            cursor.close();
        }
        return all;
    }
    public boolean updateEndAddr() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("endLat", endLat);
        contentValues.put("endLng", endLng);
        // Only the end coordinates and the end address change, and the address is encrypted by the
        // loop below like any other text.
        contentValues.put("endAddr", toPlace);
        for (Map.Entry<String, Object> item : contentValues.valueSet()) {
            String key = item.getKey();
            if (item.getValue() instanceof String) {
                contentValues.put(key, CipherUtil.encrypt((String) item.getValue()));
            }
        }
        int id = database.update("t_zxorder", contentValues, "order_id = ?", new String[] { String.valueOf(orderId) });
        // True only when exactly one row matched orderId. It is false when no row exists.
        return id == 1;
    }
    public static void deleteById(Long orderId) {
        // Deletes nothing when no row has this id.
        DbHelper.getInstance().getDatabase().delete("t_zxorder",
                "order_id = ?", new String[]{
                        String.valueOf(orderId)});
    }
}
