package com.garvoza.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * View of the in-app keyboard (layout input: keyboard_view, keyboard_view_abc_sym).
 */
public class PpKeyBoardView extends KeyboardView {

	/**
	 * Constructor used when inflated from a layout.
	 */
	public PpKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * What the bottom-right (done) key does: MODE_NEXT on the "next" keyboard, else 4 (close).
	 */
	public int getRightType() {
		// Reads the shared static mode, so the result follows whichever keyboard was set up last.
		return KeyboardManager.currentMode == KeyboardManager.MODE_NEXT ? KeyboardManager.MODE_NEXT : 4;
	}
}
