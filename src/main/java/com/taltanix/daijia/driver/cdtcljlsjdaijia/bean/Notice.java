/*
 * Describes a notice with id, url, text, creation time and read flag.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class Notice {

   public long id;
    public String url;
    public String content;
    public long created;
    public boolean hasRead;
}
