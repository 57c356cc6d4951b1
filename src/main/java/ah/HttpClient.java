/*
 * Sends a form-encoded request on a new background thread and delivers the outcome to a callback
 * on the main thread. request creates a Handler on the main looper and runs send on a thread named
 * "pay-http". It then posts either onResult with the status and body, or onError with the
 * IOException message. send encodes each parameter entry, writes the entries as the request body,
 * reads the response and disconnects in a finally block.
 */
package ah;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import al.HttpMethod;
import app.pay.util.ImageUtils;
import pay.core.HttpCallback;
import pay.core.HttpResult;

/**
 * 短信支付的HTTP客户端：在后台线程发送表单请求，在主线程回调结果
 */
public class HttpClient {
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    private final int timeout;

    public HttpClient(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void request(final HttpMethod method, final String url, final ImageUtils params, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResult result = send(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null to the callback.
                            callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "pay-http").start();
    }

    private HttpResult send(HttpMethod method, String url, ImageUtils params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            // Keys and values are URL-encoded as UTF-8 and joined with '&' in the map's iteration
            // order. For example, entries a="x y" and b="1" give a=x+y&b=1. A null value becomes
            // the text "null" through String.valueOf.
            form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above read the error stream, which may be null. In that case the
            // body stays empty and the result carries an empty string.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                in.close();
            }
            return new HttpResult(status, body.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
