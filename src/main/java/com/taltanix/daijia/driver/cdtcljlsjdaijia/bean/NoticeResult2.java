/*
 * Wraps a NoticeResult together with an int notRead count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class NoticeResult2 {

    public  NoticeResult notice;
    public  int  notRead;
}
