/*
 * A list of DetailPayment items with a total element count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class PayDetailResult {
    public int totalElements;
    public List<DetailPayment> content;
}
