package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.io.Serializable;

/**
 * Freight start, end or way point: address, position and the contact there. Sent to the server
 * as JSON (the route of a freight order) and passed between screens as an Intent extra.
 */
public class JingInfo implements Serializable {
    /**
     * Field names are the JSON keys and stay fixed across serialization, so renaming one breaks
     * both.
     */
    public String address;
    /**
     * 0 when no position was set.
     */
    public double lat;
    public double lng;
    public String phone;
    public String contacts;
}
