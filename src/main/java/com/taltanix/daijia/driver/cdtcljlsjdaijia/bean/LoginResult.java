/*
 * Carries two login result values: the employToken string and the refreshTokenTime integer.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class LoginResult {

    public int refreshTokenTime;
    public String employToken;

}
