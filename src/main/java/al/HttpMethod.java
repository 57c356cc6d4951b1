/*
 * Holds a single value, POST, whose name() HttpClient sets as the request method.
 */
package al;

/** 短信支付请求的HTTP方法 */
public enum HttpMethod {
    POST
}
