/*
 * One money entry: a Long happend value and a Double money amount, both nullable.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class ReturnMoney {

    public Long happend;
    public Double money;
}
