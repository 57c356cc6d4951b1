/*
 * Holds a name and an employToken; no setter or constructor assigns them, so they are filled only
 * by reflection such as JSON parsing and stay null otherwise.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.http;

public class Data {

     private String name;

     private String employToken;


    public String getName() {
        return name;
    }

    public String getEmployToken() {
        return employToken;
    }

    @Override
    public String toString() {
        return "Data{" +
                "name='" + name + '\'' +
                ", employToken='" + employToken + '\'' +
                '}';
    }
}
