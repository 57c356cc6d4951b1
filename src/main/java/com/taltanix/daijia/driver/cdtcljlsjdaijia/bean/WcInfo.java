/*
 * Plain holder for a place's name, uid, address, location and telephone.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class WcInfo {
    public String name;
    public String uid;
    public String address;
    public PlaceLoc location;
    public String telephone;
}
