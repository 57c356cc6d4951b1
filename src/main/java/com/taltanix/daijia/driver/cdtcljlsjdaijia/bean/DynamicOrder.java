/*
 * Holds the fare, timer, mileage and location state of one order and keeps it in the local SQLite
 * table t_dynorder, keyed by the pair orderId and orderType. The same fields move three ways:
 * through a Parcel between Android components, into a new row through saveOrder, and back out
 * through cursorToOrder, which every finder shares. After the first insert, each update method
 * writes only its own few columns to the row with this object's orderId and orderType, so callers
 * set the fields first and then call the matching update. Every database call gets its database
 * from DbHelper.getInstance().getDatabase().
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.sqlite.DbHelper;

import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and callers write them directly. No update method reads the row first, so the
 * object must hold current values for every column that the chosen update writes.
 */
public class DynamicOrder implements Parcelable {
    /**
     * updateLocation sets the row's checkTime to the current wall-clock milliseconds, but this
     * field changes only when the order is reloaded through cursorToOrder or read from a Parcel.
     */
    @Deprecated
    public long checkTime;
    @Deprecated
    public double checkLat;
    @Deprecated
    public double checkLng;
    @Deprecated
    public double lastCheckLat;
    @Deprecated
    public double lastCheckLng;
    /**
     * updateFee and updateConfirmAdjust store this next to the component fees, but nothing here
     * derives it from them; whatever value the caller set is written as is.
     */
    public double shouldCash;
    public double qbFee;
    public double waitFee;
    public double disFee;
    public double travalTimeCost;
    /**
     * Together with orderType this forms the key that every lookup, update and delete matches on,
     * so two orders with the same id but different types are separate rows.
     */
    public long orderId;
    public double mileage;
    /**
     * This is bound as a query argument in each WHERE clause, so it must be set before any update
     * or delete is called.
     */
    public String orderType;
    /**
     * Persisted alone by updateWaitMin and together with the fee figures by updateConfirmAdjust.
     */
    public int waitedTime;
    public int adjustRemainingWait;//剩余可调度等待费时间
    public int adjustRemainingTravel;//剩余可调度行程时间，默认为0
    /**
     * Persisted alone by updateTravelMin and together with the fee figures by updateConfirmAdjust.
     */
    public int travelTime;
    /**
     * finAllRunningOrders selects rows whose value is 3, and findAllWaitOrRunOrders selects rows
     * whose value is 2, 3 or 5.
     */
    public int subStatus;
    @Deprecated
    public int isCheck;

    @Deprecated
    public long travelSecondsPauseTime;//行程计时暂停时间
    @Deprecated
    public long waitSecondsPauseTime;
    //行程和等待时间
    public long travelTimeStamp;//行程计时开始时间
    /**
     * This is stored in column midtimerTapTime, and travelTimeStamp above is stored in
     * timerTapTime. saveOrder, cursorToOrder and the two timestamp update methods all use these
     * column names, so renaming the fields does not rename the columns.
     */
    public long waitTimeStamp;

    @Deprecated
    public long arriveBookTime;
    @Deprecated
    public long outsetTime;
    @Deprecated
    public long finishTime;
    @Deprecated
    public String pauseTimeArrayStr;
    @Deprecated
    public String outTimeArrayStr;
    @Deprecated
    public long drivingTime;
    @Deprecated public String startDriveTimeStampArray;
    @Deprecated public String startWaitTimeStampArray;

    //执行中的订单,标记一下点
    public int pointNo;

    //确认时的金额
    public double guoluFee;
    /**
     * Part of the confirmation amounts, which updateConfirm and updateConfirmAdjust write in one
     * statement together with guoluFee, otherFee, postPaid and memo.
     */
    public double yuancFee;
    public double otherFee;
    public String memo;
    public double postPaid;

    /**
     * This and changedFee are ints, and updateChangedMileageAndFee stores them together.
     */
    public int changedMileage;//修改过的里程
    public int changedFee;//修改过的费用

    /**
     * Written alone by updateStartDriveTime; lastStartWaitTime below has its own
     * updateStartWaitTime.
     */
    public long lastStartDriveTime;
    public long lastStartWaitTime;

    /**
     * Only saveOrder writes this column; no update method here touches it, so a value changed
     * after the insert is not stored.
     */
    public int isMakePrice;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds no
     * field names. A new field needs a read here and a write there at the same position and with
     * the same type, or every later value is misread.
     */
    public static final Parcelable.Creator<DynamicOrder> CREATOR = new Parcelable.Creator<DynamicOrder>() {
        @Override
        public DynamicOrder[] newArray(int size) {
            return new DynamicOrder[size];
        }

        @Override
        public DynamicOrder createFromParcel(Parcel source) {
            // Starts from default values and then overwrites every instance field from the Parcel.
            DynamicOrder order = new DynamicOrder();
            order.orderId = source.readLong();
            order.drivingTime = source.readLong();
            order.qbFee = source.readDouble();
            order.waitFee = source.readDouble();
            order.disFee = source.readDouble();
            order.travalTimeCost = source.readDouble();
            order.finishTime = source.readLong();
            order.arriveBookTime = source.readLong();
            order.outsetTime = source.readLong();
            order.travelTimeStamp = source.readLong();
            order.waitTimeStamp = source.readLong();
            order.mileage = source.readDouble();
            order.subStatus = source.readInt();
            order.waitedTime = source.readInt();
            order.travelTime = source.readInt();
            // readString gives back null when null was written, so orderType, memo and the list
            // strings can arrive null.
            order.orderType = source.readString();
            order.waitSecondsPauseTime = source.readLong();
            order.travelSecondsPauseTime = source.readLong();
            order.shouldCash = source.readDouble();
            order.checkTime = source.readLong();
            order.checkLat = source.readDouble();
            order.checkLng = source.readDouble();
            order.lastCheckLat = source.readDouble();
            order.lastCheckLng = source.readDouble();
            order.isCheck = source.readInt();
            order.adjustRemainingWait = source.readInt();
            order.adjustRemainingTravel = source.readInt();
            order.pauseTimeArrayStr = source.readString();
            order.outTimeArrayStr = source.readString();
            order.pointNo = source.readInt();
            order.guoluFee = source.readDouble();
            order.yuancFee = source.readDouble();
            order.otherFee = source.readDouble();
            order.postPaid = source.readDouble();
            order.changedMileage = source.readInt();
            order.changedFee = source.readInt();
            order.memo = source.readString();
            order.startDriveTimeStampArray = source.readString();
            order.startWaitTimeStampArray = source.readString();
            order.lastStartDriveTime = source.readLong();
            order.lastStartWaitTime = source.readLong();
            order.isMakePrice = source.readInt();
            return order;
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in createFromParcel. For
        // example, orderId goes first and as a long both ways.
        dest.writeLong(orderId);
        dest.writeLong(drivingTime);
        dest.writeDouble(qbFee);
        dest.writeDouble(waitFee);
        dest.writeDouble(disFee);
        dest.writeDouble(travalTimeCost);
        dest.writeLong(finishTime);
        dest.writeLong(arriveBookTime);
        dest.writeLong(outsetTime);
        dest.writeLong(travelTimeStamp);
        dest.writeLong(waitTimeStamp);
        dest.writeDouble(mileage);
        dest.writeInt(subStatus);
        dest.writeInt(waitedTime);
        dest.writeInt(travelTime);
        dest.writeString(orderType);
        dest.writeLong(waitSecondsPauseTime);
        dest.writeLong(travelSecondsPauseTime);
        dest.writeDouble(shouldCash);
        dest.writeLong(checkTime);
        dest.writeDouble(checkLat);
        dest.writeDouble(checkLng);
        dest.writeDouble(lastCheckLat);
        dest.writeDouble(lastCheckLng);
        dest.writeInt(isCheck);
        dest.writeInt(adjustRemainingWait);
        dest.writeInt(adjustRemainingTravel);
        dest.writeString(pauseTimeArrayStr);
        dest.writeString(outTimeArrayStr);
        dest.writeInt(pointNo);
        dest.writeDouble(guoluFee);
        dest.writeDouble(yuancFee);
        dest.writeDouble(otherFee);
        dest.writeDouble(postPaid);
        dest.writeInt(changedMileage);
        dest.writeInt(changedFee);
        dest.writeString(memo);
        dest.writeString(startDriveTimeStampArray);
        dest.writeString(startWaitTimeStampArray);
        dest.writeLong(lastStartDriveTime);
        dest.writeLong(lastStartWaitTime);
        dest.writeInt(isMakePrice);
    }

    public boolean saveOrder(){
        // Uses insert, not update. A second call for an order already stored either fails and
        // returns false, or adds another row with the same key, depending on the table's
        // constraints. With two such rows, each update method that compares its count to 1 reports
        // false.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("orderId",orderId);
        values.put("drivingTime",drivingTime);
        values.put("qbFee",qbFee);
        values.put("waitFee",waitFee);
        values.put("disFee",disFee);
        values.put("travalTimeCost",travalTimeCost);
        values.put("finishTime",finishTime);
        values.put("arriveBookTime",arriveBookTime);
        values.put("outsetTime",outsetTime);
        // The two timer stamps use the column names timerTapTime and midtimerTapTime, not their
        // field names.
        values.put("timerTapTime",travelTimeStamp);
        values.put("midtimerTapTime",waitTimeStamp);
        values.put("mileage",mileage);
        values.put("subStatus",subStatus);
        values.put("waitedTime",waitedTime);
        values.put("travelTime",travelTime);
        values.put("orderType",orderType);
        values.put("orderId",orderId);
        values.put("waitSecondsPauseTime",waitSecondsPauseTime);
        values.put("travelSecondsPauseTime",travelSecondsPauseTime);
        values.put("shouldCash",shouldCash);
        values.put("checkTime",checkTime);
        values.put("checkLat",checkLat);
        values.put("checkLng",checkLng);
        values.put("lastCheckLat",lastCheckLat);
        values.put("lastCheckLng",lastCheckLng);
        values.put("isCheck",isCheck);
        values.put("adjustRemainingWait",adjustRemainingWait);
        values.put("adjustRemainingTravel",adjustRemainingTravel);
        values.put("pauseTimeArrayStr",pauseTimeArrayStr);
        values.put("outTimeArrayStr",outTimeArrayStr);
        values.put("pointNo",pointNo);
        values.put("guoluFee",guoluFee);
        values.put("yuancFee",yuancFee);
        values.put("otherFee",otherFee);
        values.put("postPaid",postPaid);
        values.put("changedMileage",changedMileage);
        values.put("changedFee",changedFee);
        values.put("memo",memo);
        values.put("startDriveTimeStampArray",startDriveTimeStampArray);
        values.put("startWaitTimeStampArray",startWaitTimeStampArray);
        values.put("lastStartDriveTime",lastStartDriveTime);
        values.put("lastStartWaitTime",lastStartWaitTime);
        values.put("isMakePrice",isMakePrice);
        // insert returns the new row id, or -1 on failure, so true means a row was written.
        return db.insert("t_dynorder", null, values) != -1;
    }

    /**
     * Returns the first matching row, or null when none matches. Because the query has no ORDER
     * BY, which of several duplicate rows comes first is not fixed.
     */
    public static  DynamicOrder findByIDAndType(Long orderId , String orderType){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_dynorder where orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType});
        try {
            DynamicOrder order = null;
            if (cursor.moveToNext()){
                order = cursorToOrder(cursor);
            }
            return order;
        }finally {
            cursor.close();
        }

    }

    /**
     * Reads the row at the cursor's current position without moving the cursor, so callers must
     * first step onto a valid row, as the finders do with moveToNext. Columns are found by name,
     * so the query must return every column named here; the finders use select * for that.
     */
    public static DynamicOrder cursorToOrder(Cursor cursor) {
        DynamicOrder order = new DynamicOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
        order.drivingTime = cursor.getLong(cursor.getColumnIndex("drivingTime"));
        order.qbFee = cursor.getDouble(cursor.getColumnIndex("qbFee"));
        order.waitFee = cursor.getDouble(cursor.getColumnIndex("waitFee"));
        order.disFee = cursor.getDouble(cursor.getColumnIndex("disFee"));
        order.travalTimeCost = cursor.getDouble(cursor.getColumnIndex("travalTimeCost"));
        order.finishTime = cursor.getLong(cursor.getColumnIndex("finishTime"));
        order.arriveBookTime = cursor.getLong(cursor.getColumnIndex("arriveBookTime"));
        order.outsetTime = cursor.getLong(cursor.getColumnIndex("outsetTime"));
        // The stored columns timerTapTime and midtimerTapTime fill travelTimeStamp and
        // waitTimeStamp, mirroring the puts in saveOrder.
        order.travelTimeStamp = cursor.getLong(cursor.getColumnIndex("timerTapTime"));
        order.waitTimeStamp = cursor.getLong(cursor.getColumnIndex("midtimerTapTime"));
        order.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
        order.subStatus = cursor.getInt(cursor.getColumnIndex("subStatus"));
        order.waitedTime = cursor.getInt(cursor.getColumnIndex("waitedTime"));
        order.travelTime = cursor.getInt(cursor.getColumnIndex("travelTime"));
        // getString returns null for a NULL column, so the string fields of a loaded order can be
        // null.
        order.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        order.waitSecondsPauseTime = cursor.getLong(cursor.getColumnIndex("waitSecondsPauseTime"));
        order.travelSecondsPauseTime = cursor.getLong(cursor.getColumnIndex("travelSecondsPauseTime"));
        order.shouldCash = cursor.getDouble(cursor.getColumnIndex("shouldCash"));
        order.checkTime = cursor.getLong(cursor.getColumnIndex("checkTime"));
        order.checkLat = cursor.getDouble(cursor.getColumnIndex("checkLat"));
        order.checkLng = cursor.getDouble(cursor.getColumnIndex("checkLng"));
        order.lastCheckLat = cursor.getDouble(cursor.getColumnIndex("lastCheckLat"));
        order.lastCheckLng = cursor.getDouble(cursor.getColumnIndex("lastCheckLng"));
        order.isCheck = cursor.getInt(cursor.getColumnIndex("isCheck"));
        order.adjustRemainingWait = cursor.getInt(cursor.getColumnIndex("adjustRemainingWait"));
        order.adjustRemainingTravel = cursor.getInt(cursor.getColumnIndex("adjustRemainingTravel"));
        order.pauseTimeArrayStr = cursor.getString(cursor.getColumnIndex("pauseTimeArrayStr"));
        order.outTimeArrayStr = cursor.getString(cursor.getColumnIndex("outTimeArrayStr"));
        order.pointNo = cursor.getInt(cursor.getColumnIndex("pointNo"));
        order.guoluFee = cursor.getDouble(cursor.getColumnIndex("guoluFee"));
        order.yuancFee = cursor.getDouble(cursor.getColumnIndex("yuancFee"));
        order.otherFee = cursor.getDouble(cursor.getColumnIndex("otherFee"));
        order.postPaid = cursor.getDouble(cursor.getColumnIndex("postPaid"));
        order.changedMileage = cursor.getInt(cursor.getColumnIndex("changedMileage"));
        order.changedFee = cursor.getInt(cursor.getColumnIndex("changedFee"));
        order.memo = cursor.getString(cursor.getColumnIndex("memo"));
        order.startDriveTimeStampArray = cursor.getString(cursor.getColumnIndex("startDriveTimeStampArray"));
        order.startWaitTimeStampArray = cursor.getString(cursor.getColumnIndex("startWaitTimeStampArray"));
        order.lastStartDriveTime = cursor.getLong(cursor.getColumnIndex("lastStartDriveTime"));
        order.lastStartWaitTime = cursor.getLong(cursor.getColumnIndex("lastStartWaitTime"));
        order.isMakePrice = cursor.getInt(cursor.getColumnIndex("isMakePrice"));
        return order;
    }

    /**
     * Loads every row whatever its status. An empty table gives an empty list, not null.
     */
    public static List<DynamicOrder> findAll(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_dynorder" ,null);
        List<DynamicOrder> orders = new ArrayList<>();
        try {
            while (cursor.moveToNext()){
                 orders.add(cursorToOrder(cursor));
            }
            return orders;
        }finally {
            cursor.close();
        }
    }

    /**
     * Writes only pointNo. The result is true only when exactly one row changed: a missing row
     * gives false, and duplicate rows all change yet still give false. The other single-purpose
     * updates below follow the same rule.
     */
    public boolean updatePointNo(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("pointNo",pointNo);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Writes status, check flag, confirmation extras, fees, mileage and times in one statement, so
     * they change together. Its columns include all of those written by updateConfirm and by
     * updateFee.
     */
    public boolean updateConfirmAdjust(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("subStatus",subStatus);
        values.put("isCheck",isCheck);

        values.put("shouldCash",shouldCash);//最终费用
        values.put("guoluFee",guoluFee);//过路费
        values.put("yuancFee",yuancFee);
        values.put("otherFee",otherFee);//其他费用
        values.put("memo",memo);//备注
        values.put("postPaid",postPaid);//跟单消费

        values.put("qbFee",qbFee);
        values.put("mileage",mileage);

        values.put("disFee",disFee);
        values.put("waitFee",waitFee);
        values.put("waitedTime",waitedTime);
        values.put("travelTime",travelTime);
        values.put("travalTimeCost",travalTimeCost);

        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * 查出所有执行中的订单
     */
    public static List<DynamicOrder> finAllRunningOrders(){
        // Matches only subStatus 3, which is a subset of what findAllWaitOrRunOrders returns.
        // Returns an empty list when no row matches.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("select * from t_dynorder where subStatus = 3" ,null);
        List<DynamicOrder> orders = new ArrayList<>();
        try {
            while (cursor.moveToNext()){
                orders.add(cursorToOrder(cursor));
            }
            return orders;
        }finally {
            cursor.close();
        }
    }

    /*查询所有等待中，或者执行中的派单*/
    public static List<DynamicOrder> findAllWaitOrRunOrders(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Matches the three values 2, 3 and 5. Without an ORDER BY, the list follows the table's
        // own order.
        Cursor cursor = db.rawQuery("select * from t_dynorder where subStatus in (2,3,5)",null);
        List<DynamicOrder> orders = new ArrayList<>();
        try {
            while (cursor.moveToNext()){
                orders.add(cursorToOrder(cursor));
            }
            return orders;
        }finally {
            cursor.close();
        }
    }

    /**
     * Wraps orderType in String.valueOf, so a null type is bound as the text "null", while the
     * other lookups pass orderType as it is. Builds a full order only to test it against null.
     */
    public static boolean isExits(long orderId,String orderType){
        DynamicOrder order ;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // The query mirrors findByIDAndType, so both agree on which row counts as the stored
        // order.
        Cursor cursor = db.rawQuery("select * from t_dynorder where orderId = ? and orderType = ?" ,new String[]{String.valueOf(orderId),String.valueOf(orderType)});
        try {
           order = null;
            if (cursor.moveToNext()){
                order =  cursorToOrder(cursor);
            }
        }finally {
            cursor.close();
        }
        // Because of the finally block, the cursor is already closed here and only the local
        // result is used.
        return order != null;
    }

    public boolean delete(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Removes every row with this key, but reports true only when exactly one row was removed.
        return db.delete("t_dynorder","orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /*坐标同时暂存到lastcheckLatLng*/
    public boolean updateLocation(double lat, double lng, double lastCheckLat, double lastCheckLng){
        // The four coordinates come from the arguments, not from this object's fields, and the
        // fields stay unchanged. Only the row gets the new values and a fresh checkTime.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("checkLat",lat);
        values.put("checkLng",lng);
        values.put("lastCheckLat",lastCheckLat);
        values.put("lastCheckLng",lastCheckLng);
        // System.currentTimeMillis gives wall-clock milliseconds, so this stamp follows changes to
        // the device clock.
        values.put("checkTime",Long.valueOf(System.currentTimeMillis()));

        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only mileage. Fees that depend on it are written separately through updateFee or
     * updateConfirmAdjust.
     */
    public boolean updateMileage(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("mileage",mileage);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Both changed values go in one statement, so the row never holds one without the other.
     */
    public boolean updateChangedMileageAndFee(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("changedMileage",changedMileage);
        values.put("changedFee",changedFee);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only outsetTime, a deprecated field that is still written here and in saveOrder.
     */
    public boolean updateOutSetTime(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("outsetTime",outsetTime);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only the deprecated isCheck flag; updateSubStatusAndCheck and updateConfirmAdjust
     * also write it, alongside subStatus.
     */
    public boolean updateIsCheck() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("isCheck",isCheck);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Writes only the five confirmation extras and leaves the fee totals, shouldCash and status
     * unchanged; updateConfirmAdjust writes these extras together with them.
     */
    public boolean updateConfirm() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("guoluFee",guoluFee);//过路费
        values.put("yuancFee",yuancFee);
        values.put("otherFee",otherFee);//其他费用
        values.put("postPaid",postPaid);//跟单消费
        values.put("memo",memo);//备注

        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }


    @Deprecated
    public boolean updateSubStatusAndCheck() {
        // Writes the same two columns that updateConfirmAdjust starts with, and nothing else.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("subStatus",subStatus);
        values.put("isCheck",isCheck);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only subStatus, which is the column the running and waiting finders filter on.
     */
    public boolean updateSubstatus() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("subStatus",subStatus);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only waitedTime, leaving waitFee to updateFee.
     */
    public boolean updateWaitMin() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("waitedTime",waitedTime);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only travelTime, leaving travalTimeCost to updateFee.
     */
    public boolean updateTravelMin() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("travelTime",travelTime);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only adjustRemainingWait, the remaining adjustable wait time noted on its field.
     */
    public boolean updateRemainWait(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("adjustRemainingWait",adjustRemainingWait);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only adjustRemainingTravel, whose field defaults to 0 when never set.
     */
    public boolean updateRemainTravel(){
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("adjustRemainingTravel",adjustRemainingTravel);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    public boolean updateWaitTimestamp() {
        // Writes waitTimeStamp into column midtimerTapTime, the same mapping that saveOrder and
        // cursorToOrder use.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("midtimerTapTime",waitTimeStamp);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    public boolean updateTravelTimestamp(){
        // Writes travelTimeStamp into column timerTapTime.
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("timerTapTime",travelTimeStamp);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Writes the four fee parts and shouldCash in one statement but not mileage or times.
     * shouldCash is stored as the caller set it, not recomputed from the parts.
     */
    public boolean updateFee() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("qbFee",qbFee);
        values.put("waitFee",waitFee);
        values.put("disFee",disFee);
        values.put("travalTimeCost",travalTimeCost);
        values.put("shouldCash",shouldCash);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Appends to a comma-separated text list in memory, then stores the whole string. For example,
     * a null or empty list plus 1500 gives "1500", and adding 2700 then gives "1500,2700". The
     * field keeps the appended value even if the update fails, so calling again appends the time a
     * second time.
     */
    public boolean addPauseTime(long waitPauseTime){
        if (StringUtils.isNotEmpty(pauseTimeArrayStr)){
            pauseTimeArrayStr = pauseTimeArrayStr +","+waitPauseTime;
        }else {
            // String.valueOf turns the long into its decimal text, so the first entry has no
            // leading comma.
            pauseTimeArrayStr =String.valueOf(waitPauseTime);
        }
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("pauseTimeArrayStr",pauseTimeArrayStr);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Same appending as addPauseTime, for outTimeArrayStr. For example, "1000" plus 4000 gives
     * "1000,4000".
     */
    public boolean addOutTime(long outTime){
        if (StringUtils.isNotEmpty(outTimeArrayStr)){
            outTimeArrayStr = outTimeArrayStr +","+outTime;
        }else {
            // An empty or null list starts fresh from this single time.
            outTimeArrayStr =String.valueOf(outTime);
        }
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("outTimeArrayStr",outTimeArrayStr);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    @Deprecated
    public boolean addStartWaitstamp(long time) {
        // Same comma-separated appending as addPauseTime, applied to startWaitTimeStampArray in
        // memory before that string is stored.
        if (StringUtils.isNotEmpty(startWaitTimeStampArray)){
            startWaitTimeStampArray = startWaitTimeStampArray +","+time;
        }else {
            startWaitTimeStampArray =String.valueOf(time);
        }
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("startWaitTimeStampArray",startWaitTimeStampArray);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    @Deprecated
    public boolean addStartDrivestamp(long time) {
        // Same comma-separated appending, applied in memory to startDriveTimeStampArray.
        if (StringUtils.isNotEmpty(startDriveTimeStampArray)){
            startDriveTimeStampArray = startDriveTimeStampArray +","+time;
        }else {
            startDriveTimeStampArray =String.valueOf(time);
        }
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("lastStartDriveTimeStamp",time);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only lastStartDriveTime. Set the field before calling, since the value is taken from
     * this object.
     */
    public boolean updateStartDriveTime() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("lastStartDriveTime",lastStartDriveTime);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }

    /**
     * Stores only lastStartWaitTime. Like the other updates, it returns false when no row or
     * several rows match the key.
     */
    public boolean updateStartWaitTime() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("lastStartWaitTime",lastStartWaitTime);
        return  db.update("t_dynorder",values,"orderId = ? and orderType = ?",new String[]{String.valueOf(orderId),orderType}) == 1;
    }
}
