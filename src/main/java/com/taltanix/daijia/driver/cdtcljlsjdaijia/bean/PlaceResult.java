/*
 * Holds a status code, message, total count and a list of WcInfo results.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class PlaceResult {
    public int status;
    public String message;
    public int total;
    public List<WcInfo> results;

}
