package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * Driver on a shared order; status uses the integer codes listed below.
 */
public class SameOrderBean {
    public String phone;        //手机号
    public String photo;        //照片
    public String realName;     //真实姓名
    public int status;          //等待 = 0, 应答 = 1, 开始 = 2, 到达 = 3, 消单 = 4, 专单 = 5, 取消 = 6, 核单 = 7, 重做 = 8, 误单 = 9, 废单 = 10, 假单 = 11, 故障 = 12, 未注销 = 13, 已派 = 14, 已评
    public String userName;
    public boolean leader;
}
