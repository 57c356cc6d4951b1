/*
 * Stores errand orders in the SQLite table t_ptorder and rebuilds them from query rows, adding
 * errand details to the order fields inherited from BaseOrder. saveOrder and updateEndAddr encrypt
 * text columns with CipherUtil.encrypt, and cursorToOrder decrypts them with CipherUtil.decrypt,
 * so writers and reader must agree on which columns hold cipher text. Booleans are stored as 1 or
 * 0. Each query method maps its rows through cursorToOrder and closes its cursor in a finally
 * block.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DbHelper;

import app.util3.CipherUtil;
import app.util3.StringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PTOrder extends BaseOrder {
   public String images; //上传的图片
    public String distanceStr; //跑腿实际距离
    public double esMileage; //预估距离
    public double esMileagePrice;
    public double esTravelTimePrice;
    public int esTravelTime; //预估耗时
    /**
     * Stored as 1 or 0 by saveOrder and read back as true only for 1.
     */
    public boolean errandValuationMethod;
    public String content; //跑腿内容
    public String errandType; //跑腿类型
    public String recipients; //联系人（收货人）
    public String phone; //手机号码
    public String weight;//物品重量
    /**
     * saveOrder replaces null with an empty string before storing, as it does for content and
     * tips.
     */
    public String buyNeeds;
    public double goodsCash;  //货金
    public double thanksCash; //谢意金
    /**
     * Comma-joined otherServices values; saveOrder rebuilds it from orderTypeOtherServices
     * whenever that list is non-null.
     */
    public String addServices;
    public String tips; //备注

    public String startDetailed;
    public String endDetailed;
    public double realPay;
    public boolean ifNow;
    public String ptEndTimeStr;

    /**
     * Has no column of its own: saveOrder flattens it into addServices, and cursorToOrder leaves
     * it null.
     */
    public List<AddService> orderTypeOtherServices;

    /**
     * Builds an order from the current cursor row by column name. Text columns go through
     * CipherUtil.decrypt and numeric columns are read directly. fixPrice, errandValuationMethod
     * and ifNow become true only for 1. The row must contain every column named here, including
     * base columns such as order_id and serverTime, the column that fills time.
     */
    public static PTOrder cursorToOrder(Cursor c) {

        PTOrder order = new PTOrder();
        order.orderId = c.getLong(c.getColumnIndex("order_id"));
        order.orderNumber = CipherUtil.decrypt(c.getString(c.getColumnIndex("orderNumber")));
        order.passengerName = CipherUtil.decrypt(c.getString(c.getColumnIndex("consumerName")));
        order.passengerPhone = CipherUtil.decrypt(c.getString(c.getColumnIndex("consumerPhone")));
        order.startLat = c.getDouble(c.getColumnIndex("startLat"));
        order.startLng = c.getDouble(c.getColumnIndex("startLng"));
        order.fromPlace = CipherUtil.decrypt(c.getString(c.getColumnIndex("startAddr")));
        order.endLat = c.getDouble(c.getColumnIndex("endLat"));
        order.endLng = c.getDouble(c.getColumnIndex("endLng"));
        order.toPlace = CipherUtil.decrypt(c.getString(c.getColumnIndex("endAddr")));
        order.time = c.getLong(c.getColumnIndex("serverTime"));
        order.memo = CipherUtil.decrypt(c.getString(c.getColumnIndex("memo")));
        order.orderType = CipherUtil.decrypt(c.getString(c.getColumnIndex("orderType")));
        order.fromSource = CipherUtil.decrypt(c.getString(c.getColumnIndex("fromSource")));
        order.esMoney = c.getDouble(c.getColumnIndex("esMoney"));
        order.driverName = CipherUtil.decrypt(c.getString(c.getColumnIndex("driverName")));
        order.fixPrice = c.getInt(c.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = CipherUtil.decrypt(c.getString(c.getColumnIndex("companyName")));
        order.budgetPay = c.getDouble(c.getColumnIndex("budgetPay"));
        order.passengerId = c.getLong(c.getColumnIndex("passengerId"));
        order.driverId = c.getLong(c.getColumnIndex("driverId"));
        order.companyId = c.getLong(c.getColumnIndex("companyId"));
        order.images=CipherUtil.decrypt(c.getString(c.getColumnIndex("images")));
        order.distanceStr=CipherUtil.decrypt(c.getString(c.getColumnIndex("distanceStr")));
        order.esMileage=c.getDouble(c.getColumnIndex("esMileage"));
        order.esMileagePrice=c.getDouble(c.getColumnIndex("esMileagePrice"));
        order.esTravelTimePrice=c.getDouble(c.getColumnIndex("esTravelTimePrice"));
        order.esTravelTime=c.getInt(c.getColumnIndex("esTravelTime"));
        order.errandValuationMethod=c.getInt(c.getColumnIndex("errandValuationMethod"))==1;
        order.status=c.getInt(c.getColumnIndex("status"));
        order.content=CipherUtil.decrypt(c.getString(c.getColumnIndex("content")));
        order.errandType=CipherUtil.decrypt(c.getString(c.getColumnIndex("errandType")));
        order.recipients=CipherUtil.decrypt(c.getString(c.getColumnIndex("recipients")));
        order.phone=CipherUtil.decrypt(c.getString(c.getColumnIndex("phone")));
        order.weight=CipherUtil.decrypt(c.getString(c.getColumnIndex("weight")));
        order.buyNeeds=CipherUtil.decrypt(c.getString(c.getColumnIndex("buyNeeds")));
        order.goodsCash=c.getDouble(c.getColumnIndex("goodsCash"));
        order.thanksCash=c.getDouble(c.getColumnIndex("thanksCash"));
        order.realPay=c.getDouble(c.getColumnIndex("realPay"));
        order.addServices=CipherUtil.decrypt(c.getString(c.getColumnIndex("addServices")));
        order.tips=CipherUtil.decrypt(c.getString(c.getColumnIndex("tips")));
        order.startDetailed=CipherUtil.decrypt(c.getString(c.getColumnIndex("startDetailed")));
        order.endDetailed=CipherUtil.decrypt(c.getString(c.getColumnIndex("endDetailed")));
        order.ifNow=c.getInt(c.getColumnIndex("ifNow"))==1;
        return order;
    }
    /**
     * Inserts this order as a new row and returns true unless insert returns -1. It first
     * normalises several fields, which changes this object, then builds the values, encrypts the
     * strings and inserts.
     */
    public boolean saveOrder() {
        boolean result = false;
        // Appends each service's otherServices and a comma, then drops the trailing comma, so "a"
        // and "b" give "a,b," trimmed to "a,b". A null otherServices is set to "" on the service
        // itself and still adds a comma, so null then "x" gives ",x". An empty list leaves temp
        // empty and addServices untouched.
        if(orderTypeOtherServices!=null) {
            String temp="";
            for (AddService service : orderTypeOtherServices) {
                if(service.otherServices==null)
                    service.otherServices="";
                temp+=service.otherServices+",";
            }
            if(StringUtils.isNotEmpty(temp))
                addServices=temp.substring(0,temp.length()-1);
        }
        // Turning null into a string means these three columns pass through the encryption loop
        // below; other null fields stay null and are stored unencrypted.
        if(buyNeeds==null)
            buyNeeds="";
        if(content==null)
            content="";
        if(tips==null)
            tips="";
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        // Starts from the values returned by getBaseContentValues for "errand" and then adds the
        // errand columns; the loop below also encrypts any string values that helper supplied.
        ContentValues cv = getBaseContentValues("errand");
        cv.put("images",images);
        cv.put("distanceStr", distanceStr);
        cv.put("esMileage", esMileage);
        cv.put("esMileagePrice", esMileagePrice);
        cv.put("esTravelTime", esTravelTime);
        cv.put("esTravelTimePrice", esTravelTimePrice);
        cv.put("errandValuationMethod", errandValuationMethod ? 1 : 0);
        cv.put("content",content);
        cv.put("errandType",errandType);
        cv.put("recipients",recipients);
        cv.put("phone",phone);
        cv.put("weight",weight);
        cv.put("buyNeeds",buyNeeds);
        cv.put("goodsCash",goodsCash);
        cv.put("thanksCash",thanksCash);
        cv.put("addServices",addServices);
        cv.put("tips",tips);
        cv.put("startDetailed",startDetailed);
        cv.put("endDetailed",endDetailed);
        cv.put("realPay",realPay);
        cv.put("ifNow",ifNow?1:0);

        // encrypt every string value before it is stored
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            String key = entry.getKey();
            // Only String values are replaced, so numbers, the 1/0 flags and nulls are stored as
            // they are, matching cursorToOrder, which decrypts only text columns.
            if (entry.getValue() instanceof String) {
                String value = (String) CipherUtil.encrypt((String) entry.getValue());
                cv.put(key, value);
            }
        }
        long i = db.insert("t_ptorder", null, cv);
        if (i != -1) {
            result = true;
        }
        return result;

    }

    /**
     * Returns the first row with this order_id, or null; the return inside try still runs the
     * finally block that closes the cursor.
     */
    public static PTOrder findByID(Long orderid) {
        PTOrder order = null;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_ptorder where order_id = ? ",
                new String[]{String.valueOf(orderid)});
        try {
            if (c.moveToNext()) {
               return order = cursorToOrder(c);
            }


        } finally {
            c.close();
        }
        return order;
    }

    /**
     * Writes only endLat, endLng and endAddr for this orderId. endAddr is the only String of the
     * three and so the only value encrypted, and a null toPlace is stored as null. Returns true
     * only when exactly one row changed.
     */
    public boolean updateEndAddr() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                String value = (String) CipherUtil.encrypt((String) entry.getValue());
                values.put(key, value);
            }
        }
        int id = db.update("t_ptorder", values, "order_id = ?", new String[]{String.valueOf(orderId)});
        return id == 1;
    }

    /**
     * Lists this driver's rows whose status is 2, oldest created first; the list is empty when
     * none match.
     */
    public static List<PTOrder> findAllExcuteTask(long driverId) {

        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_ptorder where driverId = ? and status = 2 order by created asc", new String[]{String.valueOf(driverId)});

        List<PTOrder> orders = new LinkedList<PTOrder>();
        try {
            while (c.moveToNext()) {
                orders.add(cursorToOrder(c));
            }

            return orders;
        } finally {
            c.close();
        }
    }
    /**
     * Removes every row of t_ptorder.
     */
    public static void deleteAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_ptorder", null, null);
    }
    /**
     * Loads every row with no filter and no ordering clause.
     */
    public static List<PTOrder> findAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_ptorder", new String[]{});
        List<PTOrder> orders = new LinkedList<PTOrder>();
        try {
            while (c.moveToNext()) {
                orders.add(cursorToOrder(c));
            }
            return orders;
        } finally {
            c.close();
        }
    }
    /**
     * Deletes the row with this order_id; nothing changes if none matches.
     */
    public static void deleteById(Long orderId) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.delete("t_ptorder", "order_id = ?", new String[]{String.valueOf(orderId)});
    }
}
