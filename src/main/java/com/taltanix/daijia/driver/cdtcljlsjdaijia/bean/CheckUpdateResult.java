/*
 * Plain result of an update check: code, version, force and new flags, size, notes, download
 * address and message.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class CheckUpdateResult {
    public int code;

    public String version;
    public boolean force;
    public boolean hasNew;
    public long size;
    public String updateInfo;
    public String downloadUrl;
    public String msg;
}
