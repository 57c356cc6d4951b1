package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

/**
 * Page of booked zhuanche orders (OrderApi.findByParamsInBook); no field is read yet.
 */
public class YuyueOrderItemBean {
}
