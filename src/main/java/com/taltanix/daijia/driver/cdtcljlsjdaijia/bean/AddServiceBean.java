/*
 * Empty class with no fields or methods.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class AddServiceBean {
}
