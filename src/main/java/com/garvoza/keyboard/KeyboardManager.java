/*
 * Drives an in-app keyboard that replaces the system input method for chosen EditText fields.
 * Touch listeners call showKeyboard. It hides the system keyboard, waiting 400 ms if one was open,
 * then loads the Keyboard XML for the requested mode into one of two KeyboardView ids and shows
 * the inflated input panel. It can also scroll a ScrollView once the next layout pass is done. Key
 * presses go through keyboardActionListener, which edits targetEditText at the cursor, switches
 * modes by calling showKeyboard again, or hands done and next actions to a KeyActionListener. The
 * Keyboard objects and currentMode are static, so every instance shares them.
 */
package com.garvoza.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import errors.ErrorReporter;

import com.taltanix.daijia.driver.app.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyboardManager {

	/*
	 * -5 回格 -1强制切换大小写
	 */
	private View rootView;
	/**
	 * Mode values select which Keyboard XML and which KeyboardView id loadKeyboardForMode uses;
	 * MODE_NEXT and the value 4 are also compared with the view's right-key type when KEYCODE_DONE
	 * arrives.
	 */
	public static final int MODE_SYMBOL = 1;
	public static final int MODE_FINISH = 2;
	public static final int MODE_POINT = 3;
	public static final int MODE_X = 4;
	public static final int MODE_NEXT = 5;
	public static final int MODE_ABC = 6;
	public static final int MODE_SYMBOL_PAGE = 7;
	public static final int MODE_NUM_ABC = 8;

	/**
	 * Unlike the KeyboardDimens ratios, this fraction is not applied anywhere in this class.
	 */
	private static final float KEY_HEIGHT_RATIO = 0.0407F;

	/**
	 * Reassigned by initKeyboardView on every show, so it always points at whichever of the two
	 * view ids the current mode uses.
	 */
	private PpKeyBoardView keyboardView;
	public static Keyboard numberKeyboard;
	public static Keyboard abcKeyboard;
	/**
	 * Kept in step with the view by applyKeyboard; readable through getCurrentKeyboard without an
	 * instance.
	 */
	public static Keyboard currentKeyboard;
	public static Keyboard symbolKeyboard;
	private EditText targetEditText;
	private Context context;
	/**
	 * True while the letter keys show upper-case labels and codes; toggleShift flips it, and
	 * loading MODE_ABC resets it to false.
	 */
	public boolean shifted = false;
	private View inputView;
	private Activity activity;
	public boolean keyboardShowing = false;
	private View inputContainer;
	private Handler scrollHandler;
	private Handler delayHandler;
	private TextView titleView;
	private TextView closeView;
	/**
	 * Shared between showKeyboard, scrollWhenLayout and scrollHandler; the handler reads it when
	 * the message runs, not when the message was queued.
	 */
	private int scrollOffset = 0;

	private View hostView;

	/**
	 * State codes passed to StateListener.onStateChange by displayKeyboard and hideKeyboard.
	 */
	public static final int STATE_SHOW = 1;
	public static final int STATE_HIDE = 2;
	/**
	 * Static, so a mode change made by one instance is seen by all others.
	 */
	public static int currentMode = MODE_SYMBOL;

	StateListener stateListener;

	public interface StateListener {
		public void onStateChange(int state, EditText target);
	}

	KeyActionListener actionListener;

	public interface KeyActionListener {
		public void onKeyAction(int actionId, EditText targetText);
	}

	/**
	 * @param scrollView
	 *            需要被挤上去的scrollview
	 */
	public KeyboardManager(Context contxet, LinearLayout ll, ScrollView scrollView) {
		// The context must be an Activity, since the cast fails otherwise and later view lookups
		// go through that Activity. The input panel is inflated and added to ll before the scroll
		// handler is set up.
		this.context = contxet;
		activity = (Activity) context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		initInputView(ll);
		initViews(ll, scrollView);
		selfRef = this;
	}

	public KeyboardManager(View hostView, Context context, LinearLayout ll, ScrollView scrollView) {
		// hostView is set after the delegated constructor runs; that is early enough because it is
		// first read in initKeyboardView, which only runs when the keyboard is shown.
		this(context, ll, scrollView);
		this.hostView = hostView;
	}

	public void setActionListener(KeyActionListener listener) {
		this.actionListener = listener;
	}

	public static Keyboard getCurrentKeyboard() {
		return currentKeyboard;
	}

	private void initInputView(LinearLayout ll) {
		// Inflated with no parent, so its layout params are normally null until
		// adjustLayoutHeights supplies them.
		inputView = LayoutInflater.from(context).inflate(R.layout.input, null);
		inputView.setVisibility(View.GONE);
		inputView.setBackgroundColor(activity.getResources().getColor(R.color.product_list_bac));
		adjustLayoutHeights((LinearLayout) inputView);
		// inputContainer and inputView are the same view, so resetViews and hideKeyboard both end
		// up hiding this panel.
		inputContainer = inputView;
		ll.addView(inputView);
		if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
		} else {
		}
	}

	/**
	 * Sizes the panel and its top bar from the screen height and wires the close button. For
	 * example, on a 1920 px tall screen the panel gets (int)(1920 × 0.391) = 750 px and the top
	 * bar (int)(1920 × 0.053) = 101 px.
	 */
	public void adjustLayoutHeights(LinearLayout inputView) {
		LinearLayout ll = inputView;
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) ll.getLayoutParams();
		RelativeLayout rl = (RelativeLayout) ll.findViewById(R.id.keyboard_view_top_rl);
		closeView = (TextView) ll.findViewById(R.id.iv_close);
		closeView.setOnClickListener(new CloseClickListener());
		// A view with no params gets new MATCH_PARENT params; when params already exist, only
		// their height is changed in place.
		if (params == null) {
			int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * KeyboardDimens.KEYBOARD_HEIGHT_RATIO);
			ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			params.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * KeyboardDimens.KEYBOARD_HEIGHT_RATIO);
		}

		android.widget.LinearLayout.LayoutParams depositParams2  = (android.widget.LinearLayout.LayoutParams) rl.getLayoutParams();
		if(depositParams2 == null){
			int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * KeyboardDimens.TOP_BAR_HEIGHT_RATIO);
			rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			depositParams2.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * KeyboardDimens.TOP_BAR_HEIGHT_RATIO);
		}
	}

	/**
	 * 设置View的Margins
	 */
	private void setMargins(View v, int l, int t, int r, int b) {
		// Only RelativeLayout and LinearLayout params are changed; a view with any other kind of
		// params is left untouched.
		if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
		} else if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
		}
	}

	/**
	 * 设置被输入EditText，隐藏系统的输入法
	 * 
	 * @return 如果隐藏了系统输入法，返回true；没有隐藏，返回false
	 */
	public boolean hideSystemKeyboard(EditText et) {
		// Records the target even when the keyboard is not shown, so a later showKeyboard for the
		// same field and mode can take the no-op path.
		targetEditText = et;

		boolean isHidden = false;

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The returned value comes only from hideSoftInputFromWindow; showKeyboard uses it to
		// decide whether to wait 400 ms before showing the in-app keyboard.
		if (imm.isActive())
			isHidden = imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		String methodName = null;
		int currentVersion = Build.VERSION.SDK_INT;
		// Stops the field from opening the system keyboard on focus without losing its cursor: API
		// 16+ uses setShowSoftInputOnFocus, API 14–15 uses setSoftInputShownOnFocus, and anything
		// older falls back to TYPE_NULL.
		if (currentVersion >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			et.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(et, false);
			} catch (NoSuchMethodException e) {
				// If the method is missing, the code falls back to TYPE_NULL as on old API levels;
				// other reflection failures are only reported.
				et.setInputType(InputType.TYPE_NULL);
				ErrorReporter.report(e);
			} catch (IllegalAccessException e) {
				ErrorReporter.report(e);
			} catch (IllegalArgumentException e) {
				ErrorReporter.report(e);
			} catch (InvocationTargetException e) {
				ErrorReporter.report(e);
			}
		}
		return isHidden;
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the panel's window token, so this works without a current target field.
		imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0); // 隐藏系统键盘
	}

	public void dismissAll() {
		hideSoftInput();
		hideKeyboard();
	}

	public int getCurrentMode() {
		return currentMode;
	}

	class CloseClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Goes through selfRef, which the constructor sets as its last step.
			selfRef.hideKeyboard();
		}

	}

	public boolean isKeyboardShowing() {
		return keyboardShowing;
	}

	public EditText getTargetEditText() {
		return targetEditText;
	}

	private KeyboardManager selfRef;
	private ScrollView sv;
	private View ll;
	private int screenWidth;

	@SuppressLint("HandlerLeak")
	private void initViews(View ll, ScrollView sv) {
		this.sv = sv;
		this.ll = ll;
		scrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops a queued scroll when the target has changed since the message was posted,
				// or is null after hiding, because msg.what carries the id of the field that
				// requested it.
				if (targetEditText != null && msg.what == targetEditText.getId() && KeyboardManager.this.sv != null) {
					KeyboardManager.this.sv.smoothScrollTo(0, scrollOffset);
				}
			}

		};
	}

	private void scrollWhenLayout(final EditText editText, int offset) {
		scrollOffset = offset;
		// Waits for the next global layout pass, when the newly visible panel has resized the
		// layout, and then scrolls a further 500 ms later.
		ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				Message msg = new Message();
				msg.what = editText.getId();
				scrollHandler.sendMessageDelayed(msg, 500);
				ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 免得百次回调
			}

		});
	}

	/**
	 * 点击这些输入框时弹出自定义键盘（数字键盘，可切换到字母）
	 */
	public void bindEditTexts(EditText[] editTexts) {
		for (EditText editText : editTexts) {
			// Offset -1 makes displayKeyboard skip scrolling for these fields.
			editText.setOnTouchListener(new KeyboardTouchListener(this, MODE_NUM_ABC, -1));
		}
	}

	/**
	 * 点击这些输入框时收起自定义键盘
	 */
	public void hideKeyboardOnTouch(EditText... editTexts) {
		for (EditText editText : editTexts) {
			editText.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					// Hides once right away and again 300 ms later, so a keyboard still waiting
					// out showKeyboard's 400 ms delay also ends up hidden.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								hideKeyboard();
							}
						}, 300);
						// Set before hideKeyboard so the STATE_HIDE callback receives the touched
						// field.
						targetEditText = (EditText) v;
						hideKeyboard();
					}
					// Returning false lets the EditText still handle the touch, for focus and
					// cursor placement.
					return false;
				}
			});
		}
	}

	private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

		public void onKey(int primaryCode, int[] keyCodes) {

			// Assumes a target is set; keys are only delivered while the panel is visible after
			// displayKeyboard has assigned one.
			Editable editable = targetEditText.getText();
			int start = targetEditText.getSelectionStart();

			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				// Done
				EditText target = targetEditText;
				hideKeyboard();
				if (actionListener != null)
					actionListener.onKeyAction(primaryCode, target);
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (editable != null && editable.length() > 0) {
					// Deletes the single character before the cursor; with the cursor at position
					// 0, or with empty text, nothing changes.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				
			}else if(primaryCode == Keyboard.KEYCODE_SHIFT){
                toggleShift();
                // Setting the keyboard again makes the view redraw the labels that toggleShift
                // rewrote.
                keyboardView.setKeyboard(abcKeyboard);
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
				// Right-key type 4 (the same value as MODE_X) hides the panel and reports;
				// MODE_NEXT reports with the current target and keeps the keyboard open.
				if (keyboardView.getRightType() == 4) { // abc
																					// and
																					// 符号
																					// 2按钮
																					// 的右下角
					EditText target = targetEditText;
					hideKeyboard();
					if (actionListener != null)
						actionListener.onKeyAction(keyboardView.getRightType(), target);
				} else if (keyboardView.getRightType() == KeyboardManager.MODE_NEXT) { // abc
																						// and
																						// 符号
																						// 2按钮
																						// 的右下角

					if (actionListener != null)
						actionListener.onKeyAction(keyboardView.getRightType(), targetEditText);
				}
			} else if (primaryCode == 0) {
				// do nothing
			} else if (primaryCode == 123123) {
				shifted = false;
				// Mode switches go through showKeyboard, which reloads the XML. If the target,
				// showing state and mode are already the same, showKeyboard does nothing.
				showKeyboard((EditText) targetEditText, KeyboardManager.MODE_NUM_ABC, -1);
			} else if (primaryCode == 456456) {
				shifted = false;
				showKeyboard((EditText) targetEditText, KeyboardManager.MODE_ABC, -1);
			} else if (primaryCode == 789789) { // 符号2
                shifted = false;
                showKeyboard((EditText) targetEditText, KeyboardManager.MODE_SYMBOL_PAGE, -1);
            } else if (primaryCode == 741741) {
                showKeyboard((EditText) targetEditText, KeyboardManager.MODE_ABC, -1);
			} else {
				// Any other code is inserted as one character at the cursor, so code 97 inserts
				// "a".
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		public void onText(CharSequence text) {
			if (targetEditText != null) {
				Editable editable = targetEditText.getText();
				int start = targetEditText.getSelectionStart();
				int end = targetEditText.getSelectionEnd();
				// Splices text in at the selection start: "ab|c" with "x" gives "abxc". setText
				// resets the selection, so the cursor is placed again on the next line.
				String str = editable.subSequence(0, start) + text.toString() + editable.subSequence(start, editable.length());
				targetEditText.setText(str);
					Selection.setSelection(targetEditText.getText(), start + 1);

			}

		}

		public void swipeRight() {
		}

		public void swipeLeft() {
		}

		public void swipeDown() {
		}

		public void swipeUp() {
		}

		public void onPress(int primaryCode) {
			// Key preview pop-ups stay off on the number and symbol layouts. On the letter and
			// symbol pages they are on except for shift (-1), delete (-5), the three page-switch
			// codes and space (32).
			if (currentMode == KeyboardManager.MODE_NUM_ABC) {
				keyboardView.setPreviewEnabled(false);
			} else if (currentMode == KeyboardManager.MODE_SYMBOL || currentMode == KeyboardManager.MODE_POINT || currentMode == KeyboardManager.MODE_FINISH
					|| currentMode == KeyboardManager.MODE_NEXT || currentMode == KeyboardManager.MODE_X) {
				keyboardView.setPreviewEnabled(false);
			} else {
				if (primaryCode != -1 && primaryCode != -5 && primaryCode != 123123 && primaryCode != 456456 && primaryCode != 789789 && primaryCode != 32) {
					keyboardView.setPreviewEnabled(true);
				} else {
					keyboardView.setPreviewEnabled(false);
				}
			}
		}

		public void onRelease(int primaryCode) {
			if (currentMode == KeyboardManager.MODE_NUM_ABC) {
			} else {
				// Turns preview back on after a shift press, which onPress had switched off.
				if (primaryCode == -1) {
					keyboardView.setPreviewEnabled(true);
				}
			}
		}
	};

	/**
	 * Rewrites letter keys on the shared abcKeyboard in place. Moving between ASCII cases is ±32,
	 * so 'a' (97) becomes 'A' (65) when shifting and goes back when unshifting.
	 */
	private void toggleShift() {
        List<Key> keys = abcKeyboard.getKeys();
        if(shifted){
            shifted = false;
            for (Key k : keys) {
                if(k.label != null){
                    if(isLetter(k.label.toString())){
                        k.label = k.label.toString().toLowerCase();
                        k.codes[0] = k.codes[0] + 32; 
                    }
                }
            }
        }else{
            shifted = true;
            for (Key k : keys) {
                if(k.label != null){
                    if(isLetter(k.label.toString())){
                        k.label = k.label.toString().toUpperCase();
                        k.codes[0] = k.codes[0] - 32; 
                    }
                }
            }
        }
    }

	public void show() {
		if (null != keyboardView) {
			// The old view is hidden first because the new mode may use the other KeyboardView id,
			// and the old one would otherwise stay visible.
			keyboardView.setVisibility(View.GONE);
		}
		// Builds a fresh Keyboard from XML on every show, so letter keys always start in lower
		// case.
		loadKeyboardForMode();
		keyboardShowing = true;
		keyboardView.setVisibility(View.VISIBLE);
	}

	private void initKeyboardView(int id) {
		activity = (Activity) context;
		if (hostView != null) {
			keyboardView = (PpKeyBoardView) hostView.findViewById(id);
		} else {
			keyboardView = (PpKeyBoardView) (activity.findViewById(id));
		}
		keyboardView.setEnabled(true);
		// Install the key handler
		keyboardView.setOnKeyboardActionListener(keyboardActionListener);

		// Consuming ACTION_MOVE stops drags from reaching the KeyboardView; other touch actions
		// pass through.
		keyboardView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
	}

	private Key getKey(int index) {
		// Indexes the view's current keyboard; an index outside its key list throws.
		return keyboardView.getKeyboard().getKeys().get(index);
	}

	private void loadKeyboardForMode() {
		// The letter and symbol pages use keyboard_view_abc_sym with previews on; every other mode
		// uses keyboard_view with previews off. A mode outside 1–8 leaves keyboardView as it was.
		if (currentMode == MODE_SYMBOL) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols);
			applyKeyboard(numberKeyboard);
		} else if (currentMode == MODE_FINISH) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols_finish);
			applyKeyboard(numberKeyboard);
		} else if (currentMode == MODE_POINT) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols_point);
			applyKeyboard(numberKeyboard);
		} else if (currentMode == MODE_X) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols_x);
			applyKeyboard(numberKeyboard);
		} else if (currentMode == MODE_NEXT) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols_next);
			applyKeyboard(numberKeyboard);
		} else if (currentMode == MODE_ABC) {
			initKeyboardView(R.id.keyboard_view_abc_sym);
			keyboardView.setPreviewEnabled(true);
			// A new letter keyboard starts in lower case.
			shifted = false;
			abcKeyboard = new Keyboard(context, R.xml.symbols_abc);// abc
			applyKeyboard(abcKeyboard);
		} else if (currentMode == MODE_SYMBOL_PAGE) {
			initKeyboardView(R.id.keyboard_view_abc_sym);
			keyboardView.setPreviewEnabled(true);
			symbolKeyboard = new Keyboard(context, R.xml.symbols_symbol);// 键盘
			applyKeyboard(symbolKeyboard);
		} else if (currentMode == MODE_NUM_ABC) {
			initKeyboardView(R.id.keyboard_view);
			keyboardView.setPreviewEnabled(false);
			numberKeyboard = new Keyboard(context, R.xml.symbols_num_abc);
			applyKeyboard(numberKeyboard);
		} 
	}

	private void applyKeyboard(Keyboard keyboard) {
		// Keeps the static currentKeyboard in step with what the view displays.
		currentKeyboard = keyboard;
		keyboardView.setKeyboard(keyboard);
	}

	public void hideKeyboard() {
		// Does nothing unless the keyboard is showing, so calling it more than once, as
		// hideKeyboardOnTouch does, is harmless.
		if (isKeyboardShowing()) {
			if (null != inputView) {
				inputView.setVisibility(View.GONE);
			}
			// The listener is called before targetEditText is set to null, so it still gets the
			// field being left.
			if (stateListener != null)
				stateListener.onStateChange(STATE_HIDE, targetEditText);
			keyboardShowing = false;
			resetViews();
			targetEditText = null;
		}
	}

	public void showKeyboard(EditText targetET, int mode, int offset) {
		// Proceeds only if the field, the showing state or the mode differs; the same field in the
		// same mode while showing is a no-op.
		if (!targetET.equals(targetEditText) || !isKeyboardShowing() || currentMode != mode) {
			currentMode = mode;
			scrollOffset = offset;
			if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
			} else {
			}
			// A true result means a system keyboard was open, so display waits 400 ms for it to
			// close; otherwise it happens at once.
			if (hideSystemKeyboard(targetET)) {
				delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						displayKeyboard(targetET);
					}
				}, 400);
			} else {
				displayKeyboard(targetET);
			}
		}

	}

	private void displayKeyboard(EditText targetET) {
		// The target is assigned again here because the delayed path may run after another field
		// has called hideSystemKeyboard.
		targetEditText = targetET;
		if (null != inputView) {
			inputView.setVisibility(View.VISIBLE);
		}
		show();
		if (stateListener != null)
			stateListener.onStateChange(STATE_SHOW, targetET);
		// An offset of -1 skips scrolling; 0 or more scrolls the ScrollView to that y after
		// layout.
		if (scrollOffset >= 0) {
			scrollWhenLayout(targetET, scrollOffset);
		}
	}

	private void resetViews() {
		keyboardShowing = false;
		if (null != keyboardView && keyboardView.getVisibility() == View.VISIBLE) {
			// The view is made INVISIBLE rather than GONE; show() switches it to GONE before
			// loading the next mode.
			keyboardView.setVisibility(View.INVISIBLE);
		}
		if (null != inputContainer) {
			inputContainer.setVisibility(View.GONE);
		}
	}

	private boolean isLetter(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        // Lower-cases the label and looks it up in the alphabet, so "Q" becomes "q" and is found
        // at index 16.
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }
	
	
	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}
}
