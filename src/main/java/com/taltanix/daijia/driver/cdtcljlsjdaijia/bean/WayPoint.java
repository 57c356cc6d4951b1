/*
 * Stores an order's waypoints in the local SQLite table t_waypoint, grouped by orderId. Writes
 * pass each String column through CipherUtil.encrypt, and cursorToWayPoint passes address,
 * contacts and phone back through CipherUtil.decrypt; numeric columns are stored as they are.
 * saveOrUpdate calls exists before it chooses insert or update, and findByOrderId returns points
 * sorted by sequence.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import app.util3.CipherUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WayPoint {

    public Long    id;
    public String  address;
    public double lat;
    public double  lng;
    public String  contacts;
    public int    sequence;      //经历点次序
    public String  phone;
    public long orderId;

    public boolean save() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("address", address);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("contacts", contacts);
        values.put("sequence", sequence);
        values.put("phone", phone);
        values.put("orderId", orderId);
        // Only values that are Strings (address, contacts, phone) are replaced. id, lat, lng,
        // sequence and orderId keep their numeric type, and a null String is not an instance of
        // String, so it stays null.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, (String) CipherUtil.encrypt((String) entry.getValue()));
            }
        }
        return database.insert("t_waypoint", null, values) != -1;
    }

    /**
     * Checks exists(id), then updates or inserts. The boolean results of save and update are
     * discarded.
     */
    public void saveOrUpdate() {
        if (exists(id)) {
            update();
        } else {
            save();
        }
    }

    /**
     * Rewrites every column except id on the row whose id matches this object's id. Strings go
     * through CipherUtil.encrypt as in save.
     */
    public boolean update() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("contacts", contacts);
        values.put("sequence", sequence);
        values.put("phone", phone);
        values.put("orderId", orderId);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, (String) CipherUtil.encrypt((String) entry.getValue()));
            }
        }
        return database.update("t_waypoint", values, "id = ?", new String[]{String.valueOf(id)}) != -1;
    }

    public static void delete(Long id) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        database.delete("t_wayPoint", "id = ?", new String[]{String.valueOf(id)});
    }

    public static List<WayPoint> findByOrderId(long orderId) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select * from t_waypoint where orderId = ? ", new String[]{String.valueOf(orderId)});
        List<WayPoint> wayPoints = new LinkedList<WayPoint>();
        try {
            while (cursor.moveToNext()) {
                WayPoint wayPoint = cursorToWayPoint(cursor);
                wayPoints.add(wayPoint);
            }
        } finally {
            cursor.close();
        }
        // Sorts by sequence because the query has no order by clause. The list is empty when the
        // order has no waypoints.
        return sortIntMethod(wayPoints);
    }

    /**
     * Returns the first row that matches both orderId and sequence. When none matches, it returns
     * a new WayPoint with default fields, never null, so a null check cannot detect a miss.
     */
    public static   WayPoint findByOrderIdAndSequence(Long orderID,int sequence){
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor rawQuery = database.rawQuery("select * from t_waypoint where orderId = ? and sequence = ?", new String[]{String.valueOf(orderID),String.valueOf(sequence)});
        WayPoint wayPoint = new WayPoint();
        try {
         if (rawQuery.moveToNext()){
             wayPoint = cursorToWayPoint(rawQuery);
         }
        } finally {
            rawQuery.close();
        }
        return wayPoint;
    }

    /**
     * Deletes all waypoints of the given orderId. Returns true only when exactly one row was
     * removed, so zero rows or two or more rows give false.
     */
    public static boolean deleteById(long orderId) {
        return DbHelper.getInstance().getDatabase().delete("t_waypoint", "orderId = ?", new String[]{String.valueOf(orderId)}) == 1;
    }

    /**
     * Reads the row the cursor is on. Only address, contacts and phone go through decrypt, which
     * mirrors the String columns that save encrypts.
     */
    private static WayPoint cursorToWayPoint(Cursor cursor) {
        WayPoint wayPoint = new WayPoint();
        wayPoint.id = cursor.getLong(cursor.getColumnIndex("id"));
        wayPoint.address = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("address")));
        wayPoint.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        wayPoint.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        wayPoint.contacts = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("contacts")));
        wayPoint.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        wayPoint.phone = CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("phone")));
        wayPoint.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
        return wayPoint;
    }

    /**
     * Sorts the given list in place by ascending sequence and returns the same list. Sequences 3,
     * 1, 2 become 1, 2, 3, and ties keep their earlier order because Collections.sort is stable.
     */
    public static List<WayPoint> sortIntMethod(List<WayPoint> list) {
        Collections.sort(list, new Comparator() {

            public int compare(Object o1, Object o2) {
                WayPoint s1 = (WayPoint) o1;
                WayPoint s2 = (WayPoint) o2;
                return s1.sequence > s2.sequence ? 1 : (s1.sequence == s2.sequence ? 0 : -1);
            }
        });
        return list;
    }

    /**
     * Counts rows with this id. Returns true when the count is above zero, and false otherwise,
     * including when the cursor yields no row.
     */
    public static boolean exists(Long id) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select count(*) from t_waypoint where id = ?", new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

}
