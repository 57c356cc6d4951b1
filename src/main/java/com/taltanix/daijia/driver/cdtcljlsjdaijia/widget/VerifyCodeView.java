/*
 * Wraps a single numeric EditText, capped at CODE_LENGTH characters, inside a LinearLayout and
 * passes the finished code to a ResultCallback. A TextWatcher checks the length after every edit.
 * Once the text holds exactly CODE_LENGTH characters, it hands the whole text to the listener.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * SMS-code input: one digit field of CODE_LENGTH digits. The listener gets the code each time
 * the field becomes full.
 */
public class VerifyCodeView extends LinearLayout {

    private static final int CODE_LENGTH = 6;

    private ResultCallback codeListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText codeText = new EditText(context);
        codeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops both typing and pasting at six characters, so the text can reach
        // CODE_LENGTH but never pass it.
        codeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeText.setGravity(Gravity.CENTER);
        codeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit that leaves six characters, so deleting a digit and
                // typing another reports the code again. With no listener set, a full code is
                // ignored.
                if (s.length() == CODE_LENGTH && codeListener != null) {
                    codeListener.onResult(s.toString());
                }
            }
        });
        addView(codeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCodeListener(ResultCallback listener) {
        codeListener = listener;
    }
}
