/*
 * Immutable pair of a reply's status code and its body, both fixed when the result is constructed.
 */
package pay.core;

/**
 * 一次请求的应答：HTTP状态码和应答正文（JSON字符串）
 */
public class HttpResult {
    public final int statusCode;
    public final Object body;

    public HttpResult(int statusCode, Object body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
