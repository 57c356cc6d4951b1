/*
 * Carries a location summary: success flag, distances, starting coordinates and a list of LocPoint
 * fixes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class LocsJson {
    public boolean success; //是否成功
    public double runDistance; //总距离
    public double waitDistance; //待等距离
    public double firstLat; //开始点
    public double firstLng;
    public List<LocPoint> orderLocations;
}
