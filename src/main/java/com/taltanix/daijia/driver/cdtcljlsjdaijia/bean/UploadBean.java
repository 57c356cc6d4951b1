/*
 * Location report: nullable coordinates, direction and radius, location type and date, linked
 * order ids and order type, and an int run value.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class UploadBean {
    public Float direction;
    public Long id;
    public Float radius;
    public Double latitude;
    public Double longitude;
    public String orderIds;
    public String locType;
    public Long locDate;
    public String orderType;
    public int run;
}
