package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import com.igexin.sdk.PushService;

/**
 * The app's Getui push service, handed to PushManager.initialize. Messages themselves reach
 * push.GDetailService.
 */
public class EMPushService extends PushService {
}
