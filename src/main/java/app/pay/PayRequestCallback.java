/*
 * Turns the HTTP reply to a billing order request into an OrderRequest and reports it to the
 * PaySmsClient's listener. A null result, a status other than 200 or 0, or a null body becomes a
 * failure with code -1 and a network message. A parsed body with res_code 0 is a success and
 * anything else is a failure. Each branch first checks that a listener exists and reports nothing
 * otherwise.
 */
package app.pay;

import android.util.Log;

import com.google.gson.Gson;

import app.pay.util.ImageUtils;
import pay.core.HttpCallback;
import pay.core.HttpResult;
import pay.model.OrderRequest;

/**
 * 计费请求回调函数
 * 
 */
final class PayRequestCallback extends HttpCallback {

    private PaySmsClient manager;

    /**
     * 计费请求回调
     * 
     */
    PayRequestCallback(PaySmsClient paySmsClient) {
        manager = paySmsClient;
    }

    @Override
    public final void onResult(HttpResult result) {

        if (result == null) {
            if (manager.listener != null) {
                OrderRequest response = new OrderRequest();
                response.setRes_code(-1);
                response.setRes_message("网络连接异常！");

                manager.listener.onFailure(response);
            }
            return;
        }

        if ((result.statusCode != 200 && result.statusCode != 0)
                || result.body == null) {
            if (manager.listener != null) {
                OrderRequest response = new OrderRequest();
                response.setRes_code(-1);
                response.setRes_message("网络连接异常！");

                manager.listener.onFailure(response);
            }
            return;
        }

        // 反序列化Json
        Gson gson = new Gson();
        OrderRequest response = null;

        try {
            // A parse error leaves response null and only logs the raw body, so onFailure below
            // can receive null.
            response = gson.fromJson((String) result.body, OrderRequest.class);

        } catch (Exception e) {
            Log.e("msg", (String) result.body);
        }

        // 计费成功
        if (response != null && response.getRes_code() == 0) {
            if (manager.listener != null) {
                manager.listener.onSuccess(response);
            }

        } else {
            // 计费失败
            if (manager.listener != null) {
                manager.listener.onFailure(response);
            }
        }

    }

    @Override
    public final void onError(String result) {

        if (manager.listener != null) {
            OrderRequest response = new OrderRequest();

            // Transport errors are classified by connectivity: offline gives code -1 with a fixed
            // network message, and online gives -3 carrying the error text.
            if (!ImageUtils.isNetworkAvailable(manager.context)) {
                response.setRes_code(-1);
                response.setRes_message("网络连接异常！");

            } else {
                response.setRes_code(-3);
                response.setRes_message(result);
            }

            manager.listener.onFailure(response);
        }
    }
}
