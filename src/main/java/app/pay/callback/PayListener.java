package app.pay.callback;

import pay.model.OrderRequest;

/**
 * 计费请求结果回调接口
 * 
 */
public interface PayListener {
	// 请求成功
	public void onSuccess(OrderRequest result);

	// 请求失败
	public void onFailure(OrderRequest result);
}
