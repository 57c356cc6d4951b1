/*
 * Serializable holder of an id, boxed coordinates and an address; any field may be null.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.io.Serializable;

public class WorkCarResult implements Serializable {
    public Long id;
    public Double lng;
    public Double lat;
    public String address;
}
