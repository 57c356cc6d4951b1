package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

/**
 * Listener without an error callback: MySubscriber shows the error itself.
 */
public interface NoErrSubscriberListener<T> extends SubscriberListener<T> {
}
