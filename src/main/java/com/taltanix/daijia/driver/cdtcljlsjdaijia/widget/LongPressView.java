/*
 * Layout that detects a long press on itself. Each touch down schedules a check one second later.
 * The check fires a long click only if the finger is still down, has not drifted past the
 * threshold and no later press has started. dispatchTouchEvent consumes every event without
 * passing it on, so children of this layout never receive touches.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LongPressView extends RelativeLayout {
    /**
     * Largest distance in pixels, on either axis, the finger may drift from the down point before
     * the press counts as moved.
     */
    private static final int MOVE_THRESHOLD = 20;
    private int downX, downY;
    private Runnable pressRunnable;
    /**
     * Number of pending checks: each down adds one and each check removes one, so only the check
     * of the latest press reaches zero. For example, down, up and down again within a second gives
     * 2. The first check drops it to 1 and does nothing; the second, a second after the new down,
     * drops it to 0 and may fire.
     */
    private int pressCounter;
    private boolean released;
    private boolean moved;

    public LongPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor builds the same check, which runs on the main thread through
        // postDelayed.
        pressRunnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("thread");
                System.out.println("mCounter--->>>" + pressCounter);
                System.out.println("isReleased--->>>" + released);
                System.out.println("isMoved--->>>" + moved);
                pressCounter--;
                if (pressCounter <= 0 && !released && !moved) {
                    performLongClick();
                }
            }
        };
    }

    public LongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pressRunnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("thread");
                System.out.println("mCounter--->>>" + pressCounter);
                System.out.println("isReleased--->>>" + released);
                System.out.println("isMoved--->>>" + moved);
                pressCounter--;
                if (pressCounter <= 0 && !released && !moved) {
                    performLongClick();
                }
            }
        };
    }

    public LongPressView(Context context) {
        super(context);
        pressRunnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("thread");
                System.out.println("mCounter--->>>" + pressCounter);
                System.out.println("isReleased--->>>" + released);
                System.out.println("isMoved--->>>" + moved);
                pressCounter--;
                if (pressCounter <= 0 && !released && !moved) {
                    performLongClick();
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                ++pressCounter;
                // A new press resets both flags, so a release or move from an earlier press does
                // not cancel this one.
                released = false;
                moved = false;
                postDelayed(pressRunnable, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    // Once set, moved stays true even if the finger returns near the start point.
                    if (Math.abs(downX - x) > MOVE_THRESHOLD ||
                            Math.abs(downY - y) > MOVE_THRESHOLD) {
                        moved = true;
                    }
                }
                break;
            // Up and cancel both mark the press released, so its pending check skips the long
            // click; the check still runs and lowers the counter.
            case MotionEvent.ACTION_UP:
                released = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                released = true;
                break;
        }

        return true;
    }

}
