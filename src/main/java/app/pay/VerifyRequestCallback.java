/*
 * Handles the HTTP reply to a direct billing request. It dismisses the PaySmsClient's dialog first
 * on every path, then builds a BillingRequest. No reply, a status other than 200 or 0, or a
 * missing body yields code -1. A parsed response with res_code 0 goes to onBillingSuccess only
 * while the dialog is still pending, and every other outcome, including a null parse, goes to
 * handleBillingResponse.
 */
package app.pay;

import android.util.Log;

import com.google.gson.Gson;

import app.pay.util.ImageUtils;
import pay.core.HttpCallback;
import pay.core.HttpResult;
import pay.model.BillingRequest;

/**
 * 直接计费请求回调函数
 * 
 */
final class VerifyRequestCallback extends HttpCallback {

	private PaySmsClient manager;


	/**
	 * 直接计费回调
	 * 
	 * @param 计费请求对象
	 */
	VerifyRequestCallback(PaySmsClient paySmsClient) {
		manager = paySmsClient;
	}

	@Override
	public final void onResult(HttpResult result) {
		manager.callback.dismissDialog();
		
		if (result == null) {
			BillingRequest response = new BillingRequest();
			response.setRes_code(-1);
			response.setRes_message("网络连接异常！");

			manager.handleBillingResponse(response);
			return;
		}

		if ((result.statusCode != 200 && result.statusCode != 0)
				|| result.body == null) {
			BillingRequest response = new BillingRequest();
			response.setRes_code(-1);
			response.setRes_message("网络连接异常！");

			manager.handleBillingResponse(response);
			return;
		}

		// 反序列化Json
		Gson gson = new Gson();
		BillingRequest response = null;

		try {
			response = gson.fromJson((String) result.body,
					BillingRequest.class);

		} catch (Exception e) {
			Log.e("msg", (String) result.body);
		}

		// 计费成功
		if (response != null && response.getRes_code() == 0
				&& manager.callback.pending) {
			manager.callback.onBillingSuccess(response);

			return;
		}

		manager.handleBillingResponse(response);
	}

	@Override
	public final void onError(String result) {
		manager.callback.dismissDialog();
		BillingRequest response = new BillingRequest();
		// Both cases keep the error text as the message, and only the code differs: -1 offline, -3
		// online.
		if (!ImageUtils.isNetworkAvailable(manager.context)) {
			response.setRes_code(-1);
			response.setRes_message(result);

		} else {
			response.setRes_code(-3);
			response.setRes_message(result);
		}

		manager.handleBillingResponse(response);
	
	}
}
