/*
 * Handles final order results for the payment dialog. While the dialog is pending, success closes
 * it and shows result type 2, and failure closes it and then reacts by error code, falling back to
 * result type 3. Results that reach the end are forwarded to resultHandler, with what 0x124 for
 * success and 0x125 for failure.
 */
package app.pay;

import android.graphics.Color;
import android.os.Message;
import android.widget.Toast;

import app.pay.callback.PayListener;
import app.pay.util.ImageUtils;
import pay.model.OrderRequest;

//返回结果处理
final class PayCallback2 implements PayListener {
	private PayCallback dialog;

	PayCallback2(PayCallback dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(OrderRequest result) {
		if (dialog.pending) {
			dialog.dismissDialog();
			dialog.showResult(2, "支付成功!");
		}

		Message msg = new Message();
		msg.obj = result;
		msg.what = 0x124;
		dialog.resultHandler.sendMessage(msg);
	}

	@Override
	public final void onFailure(OrderRequest result) {

		if (dialog.pending) {
			dialog.dismissDialog();
			if (result.getRes_code() == -1) {
				Toast.makeText(dialog.context, "网络错误,请稍后重新支付",
						Toast.LENGTH_LONG).show();
				// Returning here skips the result message, so a network failure is never forwarded
				// to resultHandler.
				return;

			} else if (result.getRes_code() == 412) {
				// For code 412, verify method "2" replaces the button image with one decoded from
				// the returned verify code. Method "1" stops the countdown and resets the button
				// so a new code can be requested.
				if (dialog.billingRequest.getVerify_method().equals("2")) {
					dialog.codeButton.setBackgroundDrawable(ImageUtils
							.toDrawable(ImageUtils.decodeImage(result.getVerify_code())));
				} else if (dialog.billingRequest.getVerify_method().equals("1")) {
					if (dialog.countdownTimer != null) {
						dialog.countdownTimer.cancel();

					}

					dialog.codeButton.setText("重新获取");
					dialog.codeButton
							.setBackgroundDrawable(ImageUtils.toDrawable(ImageUtils
									.loadAsset(dialog.context,
											"iapImageRes/btn_code.png")));
					dialog.codeButton.setTextColor(Color.parseColor("#ffffff"));
					dialog.codeButton.setEnabled(true);
				}

				Toast.makeText(dialog.context, result.getRes_message(),
						Toast.LENGTH_LONG).show();

				return;

			}
			dialog.showResult(3, "支付失败!");

		}

		Message msg = new Message();
		msg.obj = result;
		msg.what = 0x125;
		dialog.resultHandler.sendMessage(msg);
	}

}
