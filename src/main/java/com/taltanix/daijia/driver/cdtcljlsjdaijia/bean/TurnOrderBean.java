/*
 * One driver entry listed in TurnOrderDriverResult: id, name, head, status, driverLat and
 * driverLng position, distance fields, age, driverJialing and the workCar flag.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class TurnOrderBean {
    public long driverId;
    public String driverName;
    public String driverHead;
    public String driverStatus;
    public double driverLat;
    public double driverLng;
    public double driverMeter;
    public int driverAge;
    public int driverJialing;
    public String driverDistance;
    public boolean workCar;
}
