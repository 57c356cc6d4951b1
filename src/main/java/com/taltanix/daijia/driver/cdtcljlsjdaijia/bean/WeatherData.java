package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

/**
 * Root of the weather JSON: {"data":{"city":..,"forecast":[..]}}.
 */
public class WeatherData {
    private Data data;

    /**
     * null when the JSON has no "data" object.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private String city;
        private List<Forecast> forecast;

        public String getCity() {
            return city;
        }

        /**
         * null when the JSON has no "forecast" array.
         */
        public List<Forecast> getForecast() {
            return forecast;
        }
    }
}
