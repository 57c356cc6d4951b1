/*
 * Opens the KeyboardManager keyboard in a fixed mode and scroll offset when a touch on a field
 * ends. It calls showKeyboard when the touched field differs from the current target or when no
 * target is set. When the field is already the target, it only stops the system keyboard again.
 * Returning false leaves normal EditText touch handling in place.
 */
package com.garvoza.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {
	private int mode = KeyboardManager.MODE_SYMBOL;
	private KeyboardManager keyboard;
	private int offset = -1;
	public KeyboardTouchListener(KeyboardManager keyboard, int mode, int offset) {
		this.keyboard = keyboard;
		this.mode = mode;
		this.offset = offset;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (keyboard != null && keyboard.getTargetEditText() != null && v != keyboard.getTargetEditText()) {
				keyboard.showKeyboard((EditText) v, mode, offset);
			}else if (keyboard != null && keyboard.getTargetEditText() == null) {
			    keyboard.showKeyboard((EditText) v, mode, offset);
			} else if (keyboard != null){
                keyboard.hideSystemKeyboard((EditText) v);
			}
		}
		return false;
	}
}
