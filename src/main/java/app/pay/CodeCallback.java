/*
 * Adapts verification-code results to the owning PayCallback, passing each response to
 * handleVerifyResult with true on success and false on failure.
 */
package app.pay;

import app.pay.callback.CodeListener;
import pay.model.VerifyRequest;

/**
 * 验证码回调
 * 
 */
final class CodeCallback implements CodeListener {
	private PayCallback dialog;

	/**
	 * 短信验证码请求回调
	 * 
	 * @param 用于回调的对象
	 */
	CodeCallback(PayCallback payCallback) {
		dialog  = payCallback;
	}

	/**
	 * 请求验证码成功
	 * 
	 * @param 结果对象
	 */
	@Override
	public final void onSuccess(VerifyRequest result) {
		dialog.handleVerifyResult(result, true);

	}

	/**
	 * 请求验证码失败
	 * 
	 * @param 结果对象
	 */
	@Override
	public final void onFailure(VerifyRequest result) {
		dialog.handleVerifyResult(result, false);

	}

}
