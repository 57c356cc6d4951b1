/*
 * Receives verification-code request results, split into success and failure.
 */
package app.pay.callback;

import pay.model.VerifyRequest;

/**
 * 请求验证码回调接口
 * 
 */
public interface CodeListener {

	public void onSuccess(VerifyRequest result);

	public void onFailure(VerifyRequest result);
}
