/*
 * Callback contract that delivers a single string result to its receiver through onResult.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

public interface ResultCallback {
    void onResult(String result);
}
