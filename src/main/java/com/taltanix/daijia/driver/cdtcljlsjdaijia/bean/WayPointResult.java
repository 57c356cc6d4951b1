package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * 客户提交订单的时候打包传送过来的途经点
 */
public class WayPointResult {
    /**Host间所有经历点id*/
    public Long id;

    /**
     * 租车业务-途径点区域ID
     * */
    public Long workCarAreaId;

    /**途经点地址经度*/
    public Double  longitude;
    /**途经点地址纬度*/
    public Double  latitude;
    /**地址信息*/
    public String  address;
    /**途径点序列*/
    public Long   sequence;
}
