/*
 * Dialog key listener that consumes the back key, so back presses cannot close the dialog, while
 * all other keys pass through.
 */
package app.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 禁用返回键
 * 
 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {
	/**
	 * 禁用返回键构造函数
	 * 
	 * @param 禁用返回键对象
	 */
	BackKeyBlocker(PayCallback payCallback) {
		
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
