/*
 * A list of Notice items together with a total element count.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class NoticeResult {
   public int totalElements;
   public List<Notice> content;
}
