/*
 * A list of TixianBean records together with a totalElements count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class TixianResult {
    public int totalElements;
    public List<TixianBean> content;
}
