/*
 * Plain holder of booking fields, with the booked area held as a nested RoadLineResult.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

public class WorkCarOrderResult {
	
	public String carNumber;//车牌
	
	/**
	 * 预约人姓名
	 */
	public String pikerName;
	/**
	 * 预约人电话
	 */
	public String pikerPhone;
	/**
	 * 预约单产生日期
	 */
	public Long bookTime;
	/**
	 * 预约id
	 */
	public Long bookId;
	/**
	 * 预约区域
	 */
	public RoadLineResult area;
	
	

}
