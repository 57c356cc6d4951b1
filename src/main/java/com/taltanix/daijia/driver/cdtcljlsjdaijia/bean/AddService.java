/*
 * Plain public-field holder of two numeric ids and two strings.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class AddService {
    public long pid;
    public long id;
    public String appkey;
    public String otherServices;
}
