/*
 * Pairs a totalMoney amount with a SubRebateResult page of ReturnMoney entries.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class RebateResult {
    public double totalMoney;
    public SubRebateResult page;
}
