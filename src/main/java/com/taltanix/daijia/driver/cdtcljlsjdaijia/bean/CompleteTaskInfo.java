/*
 * Serializable summary of a finished order. It holds passenger and company details, a contact
 * person, coupon, discount and other money amounts, and flags for overdraw and payment, all as
 * public fields with no behaviour.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.io.Serializable;

public class CompleteTaskInfo implements Serializable{

    public long id;
    public String orderNumber;
    public String orderType; //代驾/转车
    public String passengerName; //乘客名字
    public String passengerType; //乘客类型
    public String passengerCompanyName; //乘客公司名称
    public String passengerPhone; //乘客电话
    public double couponMoney;//优惠券费用
    public double discount;//优惠打折
    public boolean overdraw;
    public boolean payed;//订单客户是否支付
    public String employPhone;//联系电话
    public String employName;//联系人
    public double employId;//联系人id
    public String orderCompanyName;
    public double preyMoney;
    public double virtual;
}
