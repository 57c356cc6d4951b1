/*
 * Click handler for cancel: it stops the shared countdown timer if one is running, then asks the
 * owning PayCallback to cancel the payment.
 */
package app.pay;

import android.view.View;

/**
 * 点击取消时的处理事件
 * 
 */
final class CancelClickListener implements View.OnClickListener {
	private PayCallback dialog;

	/**
	 * 取消时事件构造函数
	 * 
	 * @param 取消支付操作对象
	 */
	CancelClickListener(PayCallback instance) {
		dialog = instance;
	}

	// 停止倒计时并取消支付
	@Override
	public final void onClick(View v) {
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.cancelPayment();
	}
}
