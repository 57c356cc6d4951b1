/*
 * One payment entry: an int order type, an amount and a long happend value.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class PayRecord {
    public int orderType;
    public double money;
    public long happend;
}
