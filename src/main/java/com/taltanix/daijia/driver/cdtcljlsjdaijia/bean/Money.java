/*
 * Holds one double money value with no other state or behaviour.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class Money {
    public double money;//余额
}
