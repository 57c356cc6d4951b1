/*
 * A list of TurnOrderBean driver entries with a totalElements count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class TurnOrderDriverResult {
    public int totalElements;
    public List<TurnOrderBean> content;
}
