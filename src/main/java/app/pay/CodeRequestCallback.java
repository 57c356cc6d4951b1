/*
 * Turns the HTTP reply to a verification-code request into a VerifyRequest and reports it to a
 * CodeListener. A null result, a status other than 200 or 0, or a null body becomes a failure with
 * code -1 and a network message. A parsed body with res_code 0 is a success and anything else is a
 * failure. Transport errors become code -1 when the device is offline, otherwise -3 with the error
 * text. Every report is skipped when no listener was given.
 */
package app.pay;

import android.util.Log;

import com.google.gson.Gson;

import app.pay.callback.CodeListener;
import app.pay.util.ImageUtils;
import pay.core.HttpCallback;
import pay.core.HttpResult;
import pay.model.VerifyRequest;

/**
 * 验证码请求回调
 * 
 */
final class CodeRequestCallback extends HttpCallback {
	private final CodeListener callback;
	private PaySmsClient manager;

	/**
	 * 验证码请求回调
	 * 
	 * @param 短信计费对象
	 * @param 验证码Callback
	 */
	CodeRequestCallback(PaySmsClient paySmsClient, CodeListener listener) {
		manager = paySmsClient;
		callback = listener;
	}

	/**
	 * 处理请求结果
	 * 
	 * @param 结果对象
	 */
	@Override
	public final void onResult(HttpResult result) {
		// A null result means no response arrived at all, so it is reported the same way as a
		// network failure.
		if (result == null) {
			if (callback != null) {
				VerifyRequest response = new VerifyRequest();
				response.setRes_code(-1);
				response.setRes_message("网络连接异常！");

				callback.onFailure(response);
			}
		} else if (result.body == null
				|| (result.statusCode != 200 && result.statusCode != 0)) {
			if (callback != null) {
				VerifyRequest response = new VerifyRequest();
				response.setRes_code(-1);
				response.setRes_message("网络连接异常！");

				callback.onFailure(response);
			}
		} else {
			// 反序列化Json
			Gson gson = new Gson();
			VerifyRequest response = null;

			try {
				// If parsing throws, response stays null and only the raw body is logged, so the
				// failure branch below can call onFailure with null.
				response = gson.fromJson((String) result.body,
						VerifyRequest.class);

			} catch (Exception e) {
				Log.e("msg", (String) result.body);
			}

			// 获取验证码成功
			if (response != null && response.getRes_code() == 0) {
				if (callback != null) {
					callback.onSuccess(response);
				}

			} else {
				// 获取验证码失败
				if (callback != null) {
					callback.onFailure(response);
				}

			}
		}

	}

	/**
	 * 请求出错
	 * 
	 * @param 错误消息
	 */
	@Override
	public final void onError(String message) {
		if (callback != null) {
			VerifyRequest response = new VerifyRequest();

			// Only the client's context is read here, to check connectivity, so the client must
			// carry a context by the time an error arrives.
			if (!ImageUtils.isNetworkAvailable(manager.context)) {
				response.setRes_code(-1);
				response.setRes_message("网络连接异常！");

			} else {
				response.setRes_code(-3);
				response.setRes_message(message);
			}

			callback.onFailure(response);
		}
	}

}
