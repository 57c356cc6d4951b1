package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

/**
 * Receives the result of a request run through MySubscriber.
 */
public interface SubscriberListener<T> {
    void onNext(T t);
}
