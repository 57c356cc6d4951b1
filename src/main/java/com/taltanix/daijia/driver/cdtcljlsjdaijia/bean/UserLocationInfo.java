/*
 * Keeps a timestamped coordinate for an order and driver, and carries it through Android Parcels
 * and the local SQLite table t_userlocationinfo. Parceling writes and reads the six fields in one
 * fixed order. save inserts a row, findByOrderID reads the rows back sorted by timeInterval, and
 * deleteByOrderID removes them; both of those match on order ID and order type together.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.sqlite.DbHelper;

import java.util.LinkedList;
import java.util.List;

public class UserLocationInfo implements Parcelable {

    public long orderID; //订单ID
    public long driverID; //司机ID
    public double latitude; //纬度
    public double longitude; //经度
    public long timeInterval; //时间
    public String orderType; //订单类型

    public static final Creator<UserLocationInfo> CREATOR = new Creator<UserLocationInfo>() {

        @Override
        public UserLocationInfo[] newArray(int size) {
            return new UserLocationInfo[size];
        }

        // Reads fields in exactly the order writeToParcel writes them. Adding or reordering a
        // field on one side only shifts every later read.
        @Override
        public UserLocationInfo createFromParcel(Parcel source) {
            UserLocationInfo info = new UserLocationInfo();
            info.orderID = source.readLong();
            info.driverID = source.readLong();
            info.latitude = source.readDouble();
            info.longitude = source.readDouble();
            info.timeInterval = source.readLong();
            info.orderType = source.readString();
            return info;
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderID);
        dest.writeLong(driverID);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(timeInterval);
        dest.writeString(orderType);
    }

    /**
     * Always inserts and never updates. Returns true unless SQLiteDatabase.insert reports failure
     * with -1.
     */
    public boolean save() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("orderID", orderID);
        values.put("driverID", driverID);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("timeInterval", timeInterval);
        values.put("orderType", orderType);
        return database.insert("t_userlocationinfo", null, values) != -1;
    }

    /**
     * Matches on both orderID and order type, so the same ID stored under another type is not
     * returned. The list is empty when nothing matches and lists the oldest timeInterval first.
     */
    public static List<UserLocationInfo> findByOrderID(long orderID, String ordertype) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.rawQuery("select * from t_userlocationinfo where orderID = ? and orderType = ? order by timeInterval asc",
                new String[]{String.valueOf(orderID), ordertype});
        List<UserLocationInfo> locationInfos = new LinkedList<UserLocationInfo>();
        try {
            while (cursor.moveToNext()) {
                UserLocationInfo info = new UserLocationInfo();
                info.orderID = cursor.getLong(cursor.getColumnIndex("orderID"));
                info.driverID = cursor.getLong(cursor.getColumnIndex("driverID"));
                info.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                info.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                info.timeInterval = cursor.getLong(cursor.getColumnIndex("timeInterval"));
                info.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                locationInfos.add(info);
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            cursor.close();
        }
        return locationInfos;
    }

    /**
     * Removes every row for this order ID and type pair; no count is returned.
     */
    public static void deleteByOrderID(long orderID, String ordertype) {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        database.delete("t_userlocationinfo", "orderID = ? and orderType = ?", new String[]{String.valueOf(orderID), ordertype});
    }


}
