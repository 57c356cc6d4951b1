/*
 * A list of RefferBean entries together with a totalElements count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class RefferResult {
    public int totalElements;
    public List<RefferBean> content;
}
