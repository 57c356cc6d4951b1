/*
 * Plain holder with public fields for one list item: place, driver details, distance and times,
 * coordinates, and status flags. It has no methods, so callers fill it directly.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class WorkcarItemInfo {
    public long id;
    public int pikerId;
    public String driverName;
    public String place;
    public String toPlaceTime;
    public double toPlaceDistance;
    public String companyName;
    public String statusstr;
    public long requestCarTime;
    public long created;
    public String driverPhoto;
    public String driverPhone;
    public String driverAccount;
    public int driverId;
    public double latitude; //纬度
    public double longitude; //经度
    public boolean driverState; //司机状态
    public int status;
    public boolean orderComplete; //订单完成状态

}
