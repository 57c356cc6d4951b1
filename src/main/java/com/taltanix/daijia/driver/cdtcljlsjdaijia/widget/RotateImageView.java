/*
 * Draws its image rotated about the view centre by an angle that a background thread raises by
 * 1.44 degrees per step, asking for a redraw after each step. setPeroid must run first, because it
 * creates the thread object that pause, resume and stop use. resume starts or wakes the thread,
 * pause parks it on that thread's monitor, stop ends its loop, and reset pauses and zeroes the
 * angle.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import errors.ErrorReporter;

public class RotateImageView extends ImageView {
    private static final String TAG = "RotateImageView";
    private Thread workerThread;
    private float rotation = 0f; //z轴旋转角度
    private boolean running = true;
    private boolean paused = false;
    /**
     * Each step sleeps period*4 ms, so period 1 gives 250 steps of 1.44 degrees, exactly 360
     * degrees a second, and period 2 gives one turn every two seconds.
     */
    private int period = 1;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPeroid(int peroid) {
        this.period = peroid;
        // The thread is only built here, not started; since an unstarted thread is not alive, the
        // first resume replaces it with a fresh, started one.
        workerThread = new Thread(new RotateTask());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Matrix mat = new Matrix();
        // The pivot is the view's centre in pixels, found by integer division.
        mat.postRotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
        canvas.concat(mat);
        super.onDraw(canvas);
    }

    private class RotateTask implements Runnable {

        @Override
        public void run() {

            while (running) {
                if (!paused) {
                    rotation += 1.44f;
                    //重置角度
                    if (rotation > 360 * 200000) {
                        // Taking the remainder mod 360 draws the same angle.
                        rotation = rotation % 360;
                    }
                    // postInvalidate is needed because this runs off the UI thread; onDraw then
                    // reads the new angle.
                    postInvalidate();


                    try {
                        Thread.sleep(period * 4);
                    } catch (InterruptedException e) {
                        ErrorReporter.report(e);
                    }
                } else {
                    // While paused, the thread waits on its own Thread object; resume and stop
                    // notify that same object, and the loop then rechecks running and paused.
                    synchronized (workerThread) {
                        try {
                            workerThread.wait();
                        } catch (InterruptedException e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
            }
        }
    }

    public void pause() {
        // A pause before the thread is alive is ignored, so a later resume takes the start branch.
        if (workerThread.isAlive()) {
            paused = true;
        }
    }

    public void resume() {
        if (paused) {//暂停状态
            synchronized (workerThread) {
                paused = false;
                workerThread.notify();
            }
        } else if (!workerThread.isAlive()) {//启动状态
            running = true;
            workerThread = new Thread(new RotateTask());
            workerThread.start();
        }
    }

    public void stop() {
        // Clearing paused before notifying lets a waiting thread leave wait, see running false and
        // end run.
        running = false;
        paused = false;
        if (workerThread != null) {
            synchronized (workerThread) {
                workerThread.notify();
            }
        }
    }

    public void reset() {
        pause();
        rotation = 0;
        // Unlike postInvalidate, invalidate must be called on the UI thread.
        invalidate();
    }

}
