package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * Response envelope of the Rx APIs: code 0 means success and data holds the payload.
 */
public class EmResult<T> {
    /**
     * Read data only when code is 0.
     */
    public int code;
    public String message;
    public T data;
}
