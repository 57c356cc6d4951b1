/*
 * Holds one record: route endpoints, order id and number, cash amount, time and the baoxiao flag.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class LiushuiBean {

    public String fromPlace;
    public String toPlace;
    public Long orderId;
    public String orderNumber;
    public Double realCash;
    public Long time;
    public boolean baoxiao;
}
