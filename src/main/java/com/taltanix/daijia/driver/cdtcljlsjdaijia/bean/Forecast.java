package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * One forecast day of the weather service, texts such as "高温 28℃".
 */
public class Forecast {
    /**
     * Display text including the unit, not numbers.
     */
    private String high;
    private String low;
    private String type;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getType() {
        return type;
    }
}
