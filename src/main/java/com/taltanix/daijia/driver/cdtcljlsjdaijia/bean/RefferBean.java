/*
 * One entry of a RefferResult list: name, phone and date, all stored as plain strings.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class RefferBean {

    public String name;
    public String phone;
    public String date;

}
