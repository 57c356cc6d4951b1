/*
 * Holds one notice entry as a numeric id paired with its text.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class ItemNotice {
    public int id;
    public String content;
}
