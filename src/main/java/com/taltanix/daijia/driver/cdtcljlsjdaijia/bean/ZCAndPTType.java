/*
 * Plain holder of a type's name, ids and picture, plus two boolean flags.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class ZCAndPTType {
    public String typeName;
    public long areaId;
    public long id;
    public long carTypeId;
    public String typepicture;
    public boolean endAddress;
    public boolean isSelected;

}
