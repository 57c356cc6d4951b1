/*
 * Holds the parts of a computed price: distance and its fee, start price, estimated time, a
 * time-based price, money and detail text.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * 计算出来的价格
 */
public class EsMoneyResult {
    public double mileagePrice;// 总的里程费
    public double mileage;// 总的里程数
	public long  newAreaId;  	//新的城市Id
    public double startPrice;   //起步价格
    public int time;            //预估时长
    public double money;
    public double travelTimePrice;
    public String pay_detail;//详情

}
