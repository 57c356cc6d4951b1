/*
 * One page of PTOrder results with paging data: totals, page number and size, sort, and first and
 * last flags.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class PtOrderPoolResult {
    public List<PTOrder> content;
    public int totalElements;
    public int totalPages;
    public int number;
    public int size;
    public String sort;
    public boolean first;
    public int numberOfElements;
    public boolean last;
}
