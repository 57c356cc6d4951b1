/*
 * Holds a page of announcements together with the page counts, size, index, sort text and first
 * and last flags.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

/**
 * 公告列表的bean
 */

public class GongGaoResult {

    public List<GongGao> content;

    public int totalElements;
    public int totalPages;
    public int size;
    public int numberOfElements;
    public int number;
    public String sort;
    public boolean last;
    public boolean first;

}
