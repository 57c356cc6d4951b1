/*
 * Holds one announcement with its content, id, title, link and creation time, and a toString that
 * lists every field, quoting the three text fields.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * 公告的bean
 */

public class GongGao {
    public String content;   // 公告内容
    public int id;
    public String title;  //公告标题
    public String url;  //公告链接
    public long created;  //创建时间


    @Override
    public String toString() {
        return "GongGao{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", created=" + created +
                '}';
    }
    
}
