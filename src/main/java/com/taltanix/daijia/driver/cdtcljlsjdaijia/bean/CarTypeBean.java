/*
 * Plain holder tying a type name to three numeric ids.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class CarTypeBean {
    public long typeId;
    public String typeName;
    public long carTypeId;
    public long priceId;
}
