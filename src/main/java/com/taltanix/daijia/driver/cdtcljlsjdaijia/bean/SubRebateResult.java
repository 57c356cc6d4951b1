/*
 * A list of ReturnMoney entries with a totalElements count; RebateResult nests it as page.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class SubRebateResult {
    public int totalElements;
    public List<ReturnMoney> content;
}
