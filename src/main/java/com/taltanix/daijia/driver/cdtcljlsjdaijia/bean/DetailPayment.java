package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * Payment record with boxed money and happend that may be null, unlike rcType.
 */
public class DetailPayment {

    public String recordType;//记录类型
    public String recordTypeStr;
    public Double money;//金额
    public Long happend;//发生时间
    public int rcType;

}
