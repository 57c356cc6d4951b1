/*
 * Carries one text field, content, and has no behaviour of its own.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class Extra {
    public String content;
}
