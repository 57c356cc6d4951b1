/*
 * Pairs a list of LiushuiBean records with an overall total count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class LiushuiResult {
    public int  totalElements;//总数目
    public List<LiushuiBean> content;
}
