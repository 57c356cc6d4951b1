package com.taltanix.daijia.driver.cdtcljlsjdaijia.http;

/**
 * Response envelope of the location and phone-record uploads.
 */
public class EmBaseBody {
    /**
     * The same code and message as EmResult, without a payload.
     */
    public int code;
    public String message;
}
