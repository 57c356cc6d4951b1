/*
 * Vertical side bar of 28 index labels, "!" and "#" followed by A to Z, that reports which label a
 * finger is over. setListener both stores the listener and builds the labels and touch handling,
 * so the bar stays empty until it is called. Touch down and move map the finger's Y position to a
 * label and report it. Lifting the finger restores the colors and reports the release.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

public class LetterIndexView extends LinearLayout {

    /**
     * Index 0 holds "!", index 1 holds "#", and indexes 2 to 27 hold A to Z.
     */
    private TextView[] letterViews = new TextView[28];
    //# $ 等字符对应ASCII码在！和@之间，根据ASCII码排序
    private Context context;
    private LetterSelectListener listener;
    public LetterIndexView(Context context) {
        super(context);
        this.context = context;
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(LetterSelectListener listener) {
        this.listener = listener;

        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        for (int i = 0; i < letterViews.length; ++i) {
            letterViews[i] = new TextView(context);
            letterViews[i].setGravity(Gravity.CENTER);
            // For i of 2 the character is '?' plus 2, which is 'A'; i of 27 gives 'Z'. Indexes 0
            // and 1 are overridden just below.
            char letter = (char) ((int) '?' + i); //从'?'开始偏移，i>=2时为大写字母A-Z
            if (i == 0 ){
                letterViews[i].setText("!");
            }else if (i == 1) {
                letterViews[i].setText("#");
            } else {
                letterViews[i].setText(letter + "");
            }
            letterViews[i].setPadding(10, 0, 10, 0);
            letterViews[i].setBackgroundColor(0xFF0000);
            letterViews[i].setTextSize(12);
            letterViews[i].setTextColor(Color.BLACK);

            // Zero height with weight 1 makes all 28 labels share the bar's height equally, which
            // the touch math below relies on.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
            params.weight = 1;
            letterViews[i].setLayoutParams(params);
            this.addView(letterViews[i]);
        }

        this.setOnTouchListener(new OnTouchListener() {
            private String letter;
            private int touchY;
            private int viewHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // No break: a press falls through to the move case, so the label under the
                    // finger is also reported on touch down.
                    case MotionEvent.ACTION_DOWN:
                        setTextColor(Color.WHITE);
                        setBackgroundColor(getResources().getColor(R.color.ff7c7c7c));
                    case MotionEvent.ACTION_MOVE:
                        touchY = (int) event.getY();
                        viewHeight = LetterIndexView.this.getHeight();
                        // Each label gets viewHeight / 28 pixels in integer division, and the row
                        // is the integer quotient capped at 27. For a 560-pixel bar each row is
                        // 20, so a touch at Y 45 gives 45 / 20 = 2, which maps to 'A'. A touch
                        // past the bottom is clamped to 27, which is 'Z'.
                        int index = Math.min(27, (int) (touchY / (viewHeight / 28) + 0.5f));
                        if (index == 0){
                            letter = "!";
                        }else if ( index == 1){
                            letter = "#";
                        }else if (index > 0 && index <= 27) {
                            // Adding 63, the code of '?', turns rows 2 to 27 into the codes of A
                            // to Z, matching how the labels were built.
                            index +=63;
                            letter = String.valueOf((char) (index));  //大写字母
                        }
                        if (listener != null) {
                            listener.onLetterSelected(letter);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        setBackgroundColor(getResources().getColor(R.color.transparent));
                        if (listener != null) {
                            listener.onLetterReleased();
                        }
                        setTextColor(Color.BLACK);
                        break;
                    default:
                        break;
                }
                // Always consumes the event, so move and up events keep arriving after the down.
                return true;
            }
        });
    }

    /**
     * Applies one color to every label: white while pressed, black on release.
     */
    private void setTextColor(int color) {
        for (int i = 0; i < letterViews.length; ++i) {
            letterViews[i].setTextColor(color);
        }
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterReleased();
    }
}
