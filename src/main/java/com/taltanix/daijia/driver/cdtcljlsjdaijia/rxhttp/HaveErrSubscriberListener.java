package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

/**
 * Listener that handles errors itself; it gets the server code, or -100 when the request failed.
 */
public interface HaveErrSubscriberListener<T> extends SubscriberListener<T> {
    void onError(int code);
}
