/*
 * Phone number plus a timestamp that Gson fills from the create key.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import com.google.gson.annotations.SerializedName;

public class CodeBean {
    public String phone;
    @SerializedName("create")
    public long lastTime;
}
