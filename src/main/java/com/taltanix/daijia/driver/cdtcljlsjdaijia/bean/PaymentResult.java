/*
 * Groups a double total and a PayRecord list for today, and the same pair for yesterday.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class PaymentResult {
    public double todayTotal;
    public double yesterdayTotal;
    public List<PayRecord> todayRecords;
    public List<PayRecord> yesterdayRecords;
}
