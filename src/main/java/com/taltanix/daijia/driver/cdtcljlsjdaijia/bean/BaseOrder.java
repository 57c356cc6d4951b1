/*
 * Serializable order model shared by the order kinds in this code, with public fields read and
 * written directly. getBaseContentValues flattens the common fields into a ContentValues map for
 * one SQLite row, and along the way it saves each nested price entry and its distance entries
 * under this order's id. getOrderType(Context) turns the stored type code into a localized label.
 * DJOrder passes the map to its own table insert and rebuilds orders from cursors.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.content.Context;

import com.taltanix.daijia.driver.app.R;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class BaseOrder implements Serializable {
    public long orderId;
    public String orderNumber;
    public long time;
    public String fromPlace;
    public String toPlace;
    public String detailService;
    public String orderType;
    public String distance;
    public String duration;
    public long driverId;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public long companyId;
    public double mileage;
    public double waitPrice;
    public int waitedTime;
    public double startPrice;
    public double startLat, startLng;
    public double endLat, endLng;
    public String memo;
    public String ptDetailQi;// 跑腿详细起点
    public String ptDetailEnd;
    public double shouldCash;// 原定消费
    public double realCash;// 实际消费
    public double esMoney;// 预估费用
    public String driverName;
    public String fromSource;
    public double mileagePrice;
    public double runTimePrice;
    public double guoluMoney;
    public double yuanchengMoney;
    public double money1;
    public double money2;
    public double money3;
    public double money4;
    public String companyAbbreviation;//公司简称
    public double couponMoney;//已节省的费用
    public double otherMoney;//其他费用
    /**
     * Defaults to true for a newly built order.
     */
    public boolean hide = true;
    public double shouldPay; //跑腿预计总费用
    public boolean fixPrice;
    public boolean isYuyue;
    /*转线专用属性*/
    public double budgetPay;//预算

    public String startEndDis;//转线起点距离终点距离
    /**
     * Only written out by getBaseContentValues, which also saves every entry;
     * DJOrder.cursorToOrder does not load it back.
     */
    public List<PriceInfo> chargeStartTimes;//转线详细计费规则
    public int status;//记录状态

    public int travelTime;//转线行驶时间
    public boolean isFirst = true;
    public int voicePlayLeftTime;
    /**
     * Starts at 15 and changes only through setRemainderTime.
     */
    public int remainderTime = 15;
    /**
     * 是否是待约单 ,true为是，false不是
     */
    public boolean treatment;

    public long getTagTimestamp() {
        return  tagTimestamp;
    }

    public void setTagTimestamp(long tagTimestamp) {
        this.tagTimestamp = tagTimestamp;
    }

    public long tagTimestamp;

    /**
     * Builds the shared column map and, as a side effect, inserts price rows, so calling it twice
     * stores those rows twice. this.orderType must be non-null because equals is called on it. The
     * orderType column takes the field, while the parameter is only stamped on the saved price and
     * distance rows.
     */
    public ContentValues getBaseContentValues (String orderType){

        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("orderNumber", orderNumber);
        values.put("consumerName", passengerName);
        values.put("consumerPhone", passengerPhone);
        values.put("startLat", startLat);
        values.put("startLng", startLng);
        values.put("startAddr", fromPlace);
        values.put("endLat",endLat);
        values.put("endLng",endLng);
        values.put("endAddr", toPlace);
        values.put("serverTime", time);
        values.put("memo", memo);
        values.put("orderType", this.orderType);
        values.put("fromSource",fromSource);
        values.put("esMoney",esMoney);

        values.put("driverName", driverName);
        // Booleans are stored as 1 or 0, and DJOrder reads back only 1 as true.
        values.put("fixPrice", fixPrice?1:0);
        values.put("companyName",companyAbbreviation);
        // budgetPay has a different source per type: a daijia order with shouldCash 58.0 stores
        // 58.0, an errand stores shouldPay, the three types in the last branch store the budgetPay
        // field, and any other type leaves the column unset.
        if(this.orderType.equals("daijia")){
            values.put("budgetPay",shouldCash);
        }else if(this.orderType.equals("errand")){
            values.put("budgetPay",shouldPay);
        }else if(this.orderType.equals("zhuanche") || this.orderType.equals("freight") || this.orderType.equals("zhuanxian")){
            values.put("budgetPay",budgetPay);
        }

        values.put("passengerId",passengerId);
        values.put("driverId",driverId);
        values.put("companyId",companyId);
        values.put("status",status);

        if(chargeStartTimes!=null){
            for(PriceInfo info:chargeStartTimes){
                // Each price entry gets this order's id and the parameter type before it is saved.
                info.orderId = orderId;
                info.orderType = orderType;
                info.save();
                if(info.chargeStartDistances!=null){
                    for(DistancePriceInfo info2:info.chargeStartDistances){
                        info2.orderId = orderId;
                        // priceID is read from info.id after info.save() has run, so each distance
                        // entry carries whatever id the price entry holds once saved.
                        info2.priceID = info.id;
                        info2.orderType = orderType;
                        info2.save();
                    }
                }
            }
        }

        return values;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStartAddr() {
        return fromPlace;
    }

    public String getEndAddr() {
        return toPlace;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns a string resource for each of the five known codes and returns any other code
     * unchanged; throws NullPointerException if orderType is null.
     */
    public String getOrderType(Context context) {
        if (orderType.equals("daijia")) {
            return context.getString(R.string.daijia);
        } else if (orderType.equals("zhuanche")) {
            return context.getString(R.string.zhuan_che);
        } else if (orderType.equals("freight")) {
            return context.getString(R.string.business_huoyun);
        } else if(orderType.equals("errand")){
            return context.getString(R.string.paotui);
        }else if(orderType .equals("zhuanxian")){
            return context.getString(R.string.business_zhuanxian);
        }
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public int getRemainderTime() {
        return remainderTime;
    }

    public void setRemainderTime(int remainderTime) {
        this.remainderTime = remainderTime;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
