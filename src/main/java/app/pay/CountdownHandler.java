/*
 * Main-thread side of the code-button countdown: it takes messages with what 3 carrying the
 * remaining seconds and updates the shared PayCallback's code button. Positive counts show as the
 * number plus "秒". At zero it cancels the timer and restores the button image, white text and
 * enabled state, so a new code can be requested.
 */
package app.pay;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import app.pay.util.ImageUtils;

/**
 * 倒计时
 * 
 */
final class CountdownHandler extends Handler {
	private PayCallback dialog;

	/**
	 *以指定对象的构造函数，倒计时
	 * 
	 * @param 带有定时器and倒计时的对象
	 */
	CountdownHandler(PayCallback callback) {
		super();
		dialog = callback;
	}

	// 倒计时期间更新验证码按钮文字
	// 进度为0时，恢复验证码按钮
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// The count must be an Integer, as CountdownTask sends it; negative values match
			// neither branch and change nothing.
			int second = (Integer) msg.obj;

			if (second > 0) {
				dialog.codeButton.setText(second + "秒");

			} else if (second == 0) {
				if (dialog.countdownTimer != null) {
					dialog.countdownTimer.cancel();

				}

				dialog.codeButton.setText("重新获取");
				dialog.codeButton
						.setBackgroundDrawable(ImageUtils.toDrawable(ImageUtils.loadAsset(
								dialog.context,
								"iapImageRes/btn_code.png")));
				dialog.codeButton
						.setTextColor(Color.parseColor("#ffffff"));
				dialog.codeButton.setEnabled(true);

			}

			break;
		}

	}

}
