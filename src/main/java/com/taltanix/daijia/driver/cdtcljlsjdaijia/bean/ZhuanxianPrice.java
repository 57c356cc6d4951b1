/*
 * Plain holder for three money amounts, one for each order kind.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class ZhuanxianPrice {
    public double pincheMoney;//拼车
    public double baocheMoney;//包车
    public double jihuoMoney;//寄货
}
