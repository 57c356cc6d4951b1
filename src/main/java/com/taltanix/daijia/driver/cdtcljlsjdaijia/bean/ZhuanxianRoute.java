/*
 * Plain data for a route, with its cities, its company and three area ids, one for each order
 * kind, which may be null.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class ZhuanxianRoute {
    public long id;
    public String name;
    public String startCity;
    public String endCity;
    public Long pincheAreaId;
    public Long baocheAreaId;
    public Long jihuoAreaId;
    public long companyId;
    public String companyName;
}
