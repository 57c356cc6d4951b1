/*
 * Drives an SMS-verification billing flow against a remote service: sendSmsCode requests a code
 * for a phone number, refreshVerifyCode asks for a new one, and confirmBilling submits the code to
 * be charged. Each request builds a key=value&... string, signs it with the app key through
 * CryptSign, posts the trade id and signature through HttpClient with the configured timeout, and
 * hands the reply to its own callback object. sendSmsCode must run first, because it stores the
 * Handler and creates the PayCallback that notifyFailure and cancelRequests read.
 * setAppCredentials must be called before any request; otherwise appId is appended as the text
 * null and appKey is passed as null.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ffcs.crypt.CryptSign;
import com.taltanix.daijia.driver.app.AppConfig;

import ah.HttpClient;
import al.HttpMethod;
import app.pay.callback.CodeListener;
import app.pay.callback.PayListener;
import pay.model.BaseResponse;
import pay.model.BillingRequest;
import app.pay.util.ImageUtils;

public class PaySmsClient {
    private String appId;

    private String appKey;

    /**
     * Timeout given to every HttpClient this class creates. It defaults to 8000 and setTimeout
     * changes it for later requests only.
     */
    private int timeout = 8000;

    private CryptSign signer;

    /**
     * Created anew by each sendSmsCode call and null until then. cancelRequests checks for null,
     * but notifyFailure reads it directly, so a failure can only be reported after sendSmsCode.
     */
    PayCallback callback;

    Context context;

    PayListener listener;

    /**
     * Set by sendSmsCode; notifyFailure posts its result messages here.
     */
    Handler handler;


    private PaySmsClient(Context context) {
        this.context = context;
        signer = new CryptSign();
    }

    private static PaySmsClient instance;

    /**
     * Lazily creates one shared instance. The context from the first call is kept and later
     * context arguments are ignored. synchronized stops two threads from each creating an
     * instance.
     */
    public static synchronized PaySmsClient getInstance(Context context) {
        if (instance == null) {
            instance = new PaySmsClient(context);
        }
        return instance;
    }

    /**
     * 通知支付失败，并把结果（解析失败时为错误结果）发送给处理器
     */
    static void notifyFailure(PaySmsClient client, BaseResponse result) {
        // The user-facing failure callback fires only while the PayCallback is still running, so
        // after cancelRequests clears running no failure text is shown. The handler message below
        // is still sent either way.
        if (client.callback.running) {
            if (result != null) {
                result.getRes_code();
            }
            client.callback.onResult(1, "支付失败!");
        }
        // A null result means the reply could not be parsed. A BaseResponse with code -1 is built
        // instead, so the handler always receives a non-null object.
        if (result == null) {
            result = new BaseResponse();
            result.setRes_code(-1);
            result.setRes_message("json数据解析出错!");
        }
        Message message = new Message();
        message.obj = result;
        // Receivers pick out this message by what 294. obj carries the response, for example
        // res_code -1 with the parse-error text after a parse failure.
        message.what = 294;
        client.handler.sendMessage(message);
    }

    // 计费未成功（失败应答，或应答解析失败时为null）
    void handleBillingResponse(BillingRequest response) {
        // Every billing response routed here is reported as a failure through notifyFailure.
        notifyFailure(this, response);
    }

    public void setAppCredentials(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置付费监听
     *
     * @param listener
     */
    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void startPayment(Activity activity, String payCode, Handler handler) {
    }

    private static final String URL_VERIFY_CODE = "http://118.85.194.4:8083/iapSms/ws/v3.0.1/emp/validate";

    // 验证码请求地址
    private static final String URL_REFRESH_CODE = "http://118.85.194.4:8083/iapSms/ws/v3.0.1/emp/refreshVerifyCode";

    private static final String URL_PAY = "http://118.85.194.4:8083/iapSms/ws/v3.0.1/emp/billing";

    /**
     * 发送验证码
     */
    public void sendSmsCode(Activity activity, String payCode, String phone, Handler handler, final String tradeId) {
        // Stored before the request goes out, so notifyFailure and the reply callback can reach
        // this handler.
        this.handler = handler;
        // Each call replaces any earlier PayCallback, so cancelRequests only affects the most
        // recent flow.
        callback = PayCallback.create(activity, handler);
        callback.start();

        // 设置公共入参
        ImageUtils.init(context);
        String timestamp = ImageUtils.timestamp();
        // 签名内容拼接
        StringBuilder verifyBuilder = new StringBuilder();
        // The signed text keeps a fixed field order, e.g.
        // app_id=A&pay_code=P&timestamp=T&state=S&phone=N. Changing the order or the separators
        // changes the signature.
        verifyBuilder.append("app_id=").append(appId).append("&");
        verifyBuilder.append("pay_code=").append(payCode).append("&");
        verifyBuilder.append("timestamp=").append(timestamp).append("&");
        verifyBuilder.append("state=").append(tradeId).append("&");
        verifyBuilder.append("phone=").append(phone);

        // 客户端对签名内容加签
        String signature = signer.authSign(context, verifyBuilder.toString(), appKey);
        ImageUtils params = new ImageUtils();
        params.put("app_id", appId);
        params.put("sign", signature);
        params.put("state", tradeId);
        // 获取短信验证码
        new HttpClient(timeout).request(HttpMethod.POST, AppConfig.url(URL_VERIFY_CODE), params, new VerifyRequestCallback(this));
    }

    /**
     * 刷新验证码
     *
     * @param tradeId
     * @param codeListener
     */
    protected final void refreshVerifyCode(String tradeId, final CodeListener codeListener) {
        // 设置公共入参
        ImageUtils.init(context);
        String timestamp = ImageUtils.timestamp();
        // 签名内容拼接
        StringBuilder builder = new StringBuilder();
        // The signed text here is trade_id=<id>&timestamp=<time>, and it is signed with signAuth
        // rather than authSign.
        builder.append("trade_id").append("=").append(tradeId).append("&");
        builder.append("timestamp=").append(ImageUtils.timestamp());
        // 客户端对签名内容加签
        String sign = signer.signAuth(context, builder.toString(), appKey);
        // 准备请求参数
        ImageUtils params = new ImageUtils();
        params.put("trade_id", tradeId);
        params.put("sign", sign);
        // 发送请求到服务器，获取验证码
        new HttpClient(timeout).request(HttpMethod.POST, AppConfig.url(URL_REFRESH_CODE), params, new CodeRequestCallback(this, codeListener));
    }

    /**
     * 提交验证码进行计费
     *
     * @param listener
     */
    protected final void confirmBilling(String tradeId, String verifyCode, PayListener listener) {
        // Overwrites any listener set earlier through setListener.
        this.listener = listener;

        StringBuilder builder = new StringBuilder();
        // The signed text is trade_id=<id>&verifyCode=<code>&timestamp=<time>, but only trade_id
        // and the signature are sent as parameters.
        builder.append("trade_id").append("=").append(tradeId).append("&");
        builder.append("verifyCode").append("=").append(verifyCode).append("&");
        builder.append("timestamp").append("=").append(ImageUtils.timestamp());
        ImageUtils params = new ImageUtils();
        params.put("trade_id", tradeId);
        params.put("sign", signer.signAuth(context, builder.toString(), appKey));
        // 发送请求到服务器，提交验证码进行计费
        new HttpClient(timeout).request(HttpMethod.POST, AppConfig.url(URL_PAY), params, new PayRequestCallback(this));
    }

    //取消网络异步操作
    public void cancelRequests() {
        if (callback != null) {
            // running is cleared first, so a reply that arrives after cancellation no longer
            // triggers the failure callback. Any in-flight request and task are then cancelled if
            // present.
            callback.running = false;
            if (callback.request != null) {
                callback.request.cancel();
            }
            if (callback.task != null) {
                callback.task.cancel();
            }
        }
    }

    public void reset() {

    }
}
