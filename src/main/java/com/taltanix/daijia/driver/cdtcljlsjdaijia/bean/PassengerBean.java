/*
 * Plain holder for a passenger's id, name, phone and black-list flag.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class PassengerBean {
     public long passengerId;
     public String passengerName;
     public String passengerPhone;

     public boolean inBlackList;

}
