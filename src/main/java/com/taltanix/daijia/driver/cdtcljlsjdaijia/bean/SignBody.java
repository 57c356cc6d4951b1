/*
 * Response shape: a numeric code, an untyped data payload and a message string.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class SignBody {
    public int code;
    public Object data;
    public String message;
}
