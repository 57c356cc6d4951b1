/*
 * Subclasses receive one request's outcome: either a reply object or an error text.
 */
package pay.core;

/**
 * 短信支付请求的回调：有应答时onResult，请求失败（连接、超时等）时onError
 */
public abstract class HttpCallback {

    public abstract void onResult(HttpResult result);

    public abstract void onError(String message);
}
