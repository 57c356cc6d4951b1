/*
 * Plain string holder for an order's places, type, distance, service type and intent type.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class PlayMusicBean {
    public String fromPlace;
    public String orderType;
    public String toPlace;
    public String distance;
    public String detailType;// 服务类型
    public String intentType;
}
