/*
 * Plain holder for a latitude and longitude pair as doubles.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class PlaceLoc {
    public double lat;
    public double lng;
}
