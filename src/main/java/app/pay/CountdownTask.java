/*
 * Timer task that lowers its remaining count by one on each run and posts the new value to the
 * PayCallback's countdown handler as a message with what 3, so the button is updated on the
 * handler's thread.
 */
package app.pay;

import android.os.Message;

import java.util.TimerTask;

import errors.ErrorReporter;

// 定时器任务，进度1，倒计时
final class CountdownTask extends TimerTask {
	private int remaining;
	private PayCallback dialog;;

	/**
	 * 以指定对象构造函数
	 * 
	 * @param 对象
	 * @param 时间
	 */
	public CountdownTask(PayCallback payCallback, int time) {
		dialog = payCallback;
		remaining = time;
	}

	// 剩余时间减一并通知倒计时处理器
	@Override
	public final void run() {
		try {
			remaining -= 1;
			Message message = new Message();
			message.what = 3;
			message.obj = remaining;
			dialog.countdownHandler.sendMessage(message);

		} catch (Exception e) {
			ErrorReporter.logError(e);
			Thread.currentThread().interrupt();
		}
	}

}
