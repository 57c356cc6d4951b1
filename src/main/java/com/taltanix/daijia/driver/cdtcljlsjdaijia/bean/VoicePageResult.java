/*
 * Holds a list of VoiceOrder items with a total count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class VoicePageResult {
    public int totalElements;//总数量
    public List<VoiceOrder> content;
}
