package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * Push payload; data is a colon-separated string as in the example below.
 */
public class PushMessage {
    public String time;
    //    "extra": {},
    public Extra extra;
    //    "type": "ADD:ORDER",
    public String type;
    //    "code": "proOrder",
    public String code;
    //    "data": "109:0:proOrder:0:1"
    public String data;
}
