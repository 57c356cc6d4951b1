/*
 * One record: a money amount, a created value as a long, a numeric status and memo text.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class TixianBean {
    public double money;
    public long created;
    public int status;
    public String memo;
}
