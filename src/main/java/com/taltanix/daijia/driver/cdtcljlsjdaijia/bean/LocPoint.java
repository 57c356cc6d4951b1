/*
 * Plain holder for one location fix: type, coordinates, accuracy radius, time and direction.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class LocPoint {
    public String locType;//定位类型
    public double latitude;
    public double longitude;
    public int radius; //定位精度
    public long locDate; //定位时间
    public float direction; //方向
}
