package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * describe:附近司机实体类
 */
public class NearDriver {

    public double driverLat;//司机纬度
    public double driverLng;//司机经度
    public double driverMeter;//司机与电召距离 /米
    public String driverName;//司机名称
    public String driverDistance;//司机与电召距离 /显示字符串
    public String driverHead;//司机头像
    /**
     * Meaning comes from the server field of the same name.
     */
    public boolean worCar;
    public int driverStatus;// 司机状态
}
