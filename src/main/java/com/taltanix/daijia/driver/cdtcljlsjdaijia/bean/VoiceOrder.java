/*
 * Serializable holder of one voice order's fields; id is a boxed Long and may be null.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 语音订单
 */
public class VoiceOrder implements Serializable{
    public Long id;
    public String type;
    public long companyId;
    public String companyName;
    public long time;
    public long state;
    /**
     * Gson reads and writes this field under the JSON name timeLength.
     */
    @SerializedName("timeLength")
    public int voiceSec; //语音时常
    public String path;
    public String httppath;
    public String times;
    public String passengerPhone; //乘客手机号
    public long voicestate; //是否播放
}
