/*
 * Represents one recorded location fix of a driver for an order and keeps such fixes in the SQLite
 * table t_locationInfo. Instances cross Android component boundaries as a Parcelable, where
 * writeToParcel and CREATOR must handle the fields in the same order. save inserts a row, update
 * and delete target a row by locationID, and the static queries pick fixes by driver, order id and
 * order type, either the latest single fix or a list such as those still marked not uploaded.
 * Booleans are stored as 1/0 integers in both the parcel and the table.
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

public class LocationInfo implements Parcelable {

    /**
     * Row key used by update and delete; save does not write it, so a new in-memory instance keeps
     * 0 here until it is read back by a query.
     */
    public long locationID;

    public double latitude;

    public double longitude;

    public double speed; //速度

    public long driverID;

    public float radius; //定位精度

    public float direction; //方向

    public String locType;

    /**
     * Matched with = together with driverID and orderId in the per-order queries; a row whose
     * orderType is null never matches such a query.
     */
    public String orderType;

    /**
     * Ordering key of findOneByDriverId and queryOrderLocs; LuaPos divides it by 1000, treating it
     * as milliseconds.
     */
    public long locDate; //定位时间

    /**
     * Written to the orderId column and used with driverID and orderType as the filter of the
     * per-order queries.
     */
    public long orderId; // 订单id

    /**
     * queryNotUploadedByDriverIdOrderId returns only rows where this is stored as 0.
     */
    public boolean isUploaded;//是否已上传 true已上传 false未上传

    public boolean isNeedUpload;//是否能上传 false不可以 true 可以

    /**
     * Used by CREATOR and the query methods, which then fill the public fields one by one.
     */
    public LocationInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would shift values into the wrong fields.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {

        @Override
        public LocationInfo createFromParcel(Parcel source) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.locationID = source.readLong();
            locationInfo.latitude = source.readDouble();
            locationInfo.longitude = source.readDouble();
            locationInfo.speed = source.readDouble();
            locationInfo.driverID = source.readLong();
            locationInfo.radius = source.readFloat();
            locationInfo.direction = source.readFloat();
            locationInfo.locType = source.readString();
            locationInfo.orderType = source.readString();
            locationInfo.locDate = source.readLong();
            locationInfo.orderId = source.readLong();
            // Any int other than 1 reads back as false, matching the 1/0 that writeToParcel
            // writes.
            locationInfo.isUploaded = source.readInt() == 1 ? true : false;
            locationInfo.isNeedUpload = source.readInt() == 1 ? true : false;
            return locationInfo;
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel carries only primitives and strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back purely by position, so this sequence must stay in step with
        // createFromParcel.
        dest.writeLong(this.locationID);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.speed);
        dest.writeLong(this.driverID);
        dest.writeFloat(this.radius);
        dest.writeFloat(this.direction);
        dest.writeString(this.locType);
        dest.writeString(this.orderType);
        dest.writeLong(this.locDate);
        dest.writeLong(this.orderId);
        dest.writeInt(this.isUploaded ? 1 : 0);
        dest.writeInt(this.isNeedUpload ? 1 : 0);

    }

    /**
     * Inserts every field except locationID; true unless insert reports -1 for a failure.
     */
    public boolean save() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("speed", speed);
        values.put("driverID", driverID);
        values.put("radius", radius);
        values.put("direction", direction);
        values.put("locType", locType);
        values.put("orderType", orderType);
        values.put("locDate", locDate);
        values.put("orderId", orderId);
        values.put("isUploaded", isUploaded ? 1 : 0);
        values.put("isNeedUpload", isNeedUpload ? 1 : 0);
        long ret = db.insert("t_locationInfo", null, values);
        return ret != -1;
    }

    /**
     * Overwrites every column, locationID included, on the row whose locationID equals this
     * instance's; true only when exactly one row changed.
     */
    public boolean update() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("locationID", locationID);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("speed", speed);
        values.put("driverID", driverID);
        values.put("radius", radius);
        values.put("direction", direction);
        values.put("locType", locType);
        values.put("orderType", orderType);
        values.put("locDate", locDate);
        values.put("orderId", orderId);
        values.put("isUploaded", isUploaded ? 1 : 0);
        values.put("isNeedUpload", isNeedUpload ? 1 : 0);
        int ret = db.update("t_locationInfo", values, " locationID = ? ", new String[]{String.valueOf(locationID)});
        return ret == 1;
    }

    /**
     * True only when exactly one row with this locationID was removed; a missing row gives false.
     */
    public boolean delete() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        int ret = db.delete("t_locationInfo", " locationID  = ? ", new String[]{String.valueOf(locationID)});
        return ret == 1;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // SQLite table names are case-insensitive, so t_LocationInfo is the same table the other
        // methods use; the null where clause clears all its rows.
        db.delete("t_LocationInfo", null, null);
    }

    /**
     * Newest fix by locDate for the driver, or null when none exists.
     */
    public static LocationInfo findOneByDriverId(long driverId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // limit 0,1 skips no rows and keeps one; orderId and orderType are not filtered, so the
        // fix may belong to any order.
        Cursor cursor = db.rawQuery("select * from t_locationInfo where driverID = ? order by locDate desc limit 0,1",
                new String[]{String.valueOf(driverId)});
        LocationInfo locationInfo = null;
        try {
            if (cursor.moveToNext()) {
                locationInfo = new LocationInfo();
                // The same column-to-field mapping is repeated in each of the four query methods,
                // so a column rename has to be made in all of them.
                locationInfo.locationID = cursor.getLong(cursor.getColumnIndex("locationID"));
                locationInfo.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                locationInfo.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                locationInfo.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
                locationInfo.driverID = cursor.getLong(cursor.getColumnIndex("driverID"));
                locationInfo.radius = cursor.getLong(cursor.getColumnIndex("radius"));
                locationInfo.direction = cursor.getLong(cursor.getColumnIndex("direction"));
                locationInfo.locType = cursor.getString(cursor.getColumnIndex("locType"));
                locationInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                // orderId is read with getLong, so ids beyond int range come back intact.
                locationInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                locationInfo.locDate = cursor.getLong(cursor.getColumnIndex("locDate"));
                // Any stored value other than 1 reads as false, mirroring the 1/0 that save and
                // update write.
                locationInfo.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1 ? true : false;
                locationInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload")) == 1 ? true : false;
            }
        } finally {
            cursor.close();
        }
        return locationInfo;
    }

    /**
     * Picks the row with the highest locationID, not the newest locDate, so a fix inserted later
     * wins even when its locDate is older; userId is compared with the driverID column.
     */
    public static LocationInfo findLastByDriverIdAndOrderIdAndOrderType(long userId,long orderId,String orderType) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_locationInfo where driverID = ? and orderId = ? and  orderType = ? order by locationID desc limit 0,1",
                new String[]{String.valueOf(userId),String.valueOf(orderId),orderType});
        LocationInfo locationInfo;
        try {
            if (cursor.moveToNext()) {
                locationInfo = new LocationInfo();
                locationInfo.locationID = cursor.getLong(cursor.getColumnIndex("locationID"));
                locationInfo.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                locationInfo.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                locationInfo.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
                locationInfo.driverID = cursor.getLong(cursor.getColumnIndex("driverID"));
                locationInfo.radius = cursor.getLong(cursor.getColumnIndex("radius"));
                locationInfo.direction = cursor.getLong(cursor.getColumnIndex("direction"));
                locationInfo.locType = cursor.getString(cursor.getColumnIndex("locType"));
                locationInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                locationInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                locationInfo.locDate = cursor.getLong(cursor.getColumnIndex("locDate"));
                locationInfo.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1 ? true : false;
                locationInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload")) == 1 ? true : false;
            }else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return locationInfo;
    }

    /**
     * Rows with isUploaded 1 are left out whatever isNeedUpload holds. There is no order by
     * clause, so row order is whatever SQLite returns, and no match yields an empty list.
     */
    public static List<LocationInfo> queryNotUploadedByDriverIdOrderId(long driverId, long orderId,String orderType) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_locationInfo where driverID = ? and orderId = ? and orderType = ? and isUploaded = 0",
                new String[]{String.valueOf(driverId), String.valueOf(orderId), orderType});
        List<LocationInfo> locations = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.locationID = cursor.getLong(cursor.getColumnIndex("locationID"));
                locationInfo.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                locationInfo.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                locationInfo.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
                locationInfo.driverID = cursor.getLong(cursor.getColumnIndex("driverID"));
                locationInfo.radius = cursor.getLong(cursor.getColumnIndex("radius"));
                locationInfo.direction = cursor.getLong(cursor.getColumnIndex("direction"));
                locationInfo.locType = cursor.getString(cursor.getColumnIndex("locType"));
                locationInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                locationInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                locationInfo.locDate = cursor.getLong(cursor.getColumnIndex("locDate"));
                locationInfo.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1 ? true : false;
                locationInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload")) == 1 ? true : false;

                locations.add(locationInfo);
            }
        } finally {
            cursor.close();
        }
        return locations;
    }

    /**
     * Returns every fix for the driver, order and type regardless of the upload flags, newest
     * locDate first; an empty list when none match.
     */
    public static List<LocationInfo> queryOrderLocs(long driverId, long orderId,String orderType) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_locationInfo where driverID = ? and orderId = ? and orderType = ? order by locDate desc",
                new String[]{String.valueOf(driverId), String.valueOf(orderId), orderType});
        List<LocationInfo> locations = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.locationID = cursor.getLong(cursor.getColumnIndex("locationID"));
                locationInfo.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                locationInfo.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                locationInfo.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
                locationInfo.driverID = cursor.getLong(cursor.getColumnIndex("driverID"));
                locationInfo.radius = cursor.getLong(cursor.getColumnIndex("radius"));
                locationInfo.direction = cursor.getLong(cursor.getColumnIndex("direction"));
                locationInfo.locType = cursor.getString(cursor.getColumnIndex("locType"));
                locationInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                locationInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                locationInfo.locDate = cursor.getLong(cursor.getColumnIndex("locDate"));
                locationInfo.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1 ? true : false;
                locationInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload")) == 1 ? true : false;

                locations.add(locationInfo);
            }
        } finally {
            cursor.close();
        }
        return locations;
    }


}
