package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.taltanix.daijia.driver.app.R;

/**
 * Slide-to-confirm control of the order-flow screens: the step runs only when the thumb is let go
 * at the end of the track; let go earlier, it springs back to the start. Its text is drawn over
 * the track.
 */
public class SlideView extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnSlideListener {
        void onSlideEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener listener;
    private String text = "";

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Progress runs from 0 to 100; only the full value counts as the end.
        setMax(100);
        setOnSeekBarChangeListener(this);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16sp, since scaledDensity follows the user's font-size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(getResources().getColor(R.color.dark_gray));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baseline that centres the text vertically; ascent is negative. Example: height 100,
        // ascent -30, descent 8 gives (100 + 30 - 8) / 2 = 61.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Read before the reset below, which would otherwise make this check fail.
        boolean atEnd = getProgress() >= getMax();
        // Springs back on every release, even after a finished slide, so the control is ready for
        // the next step.
        setProgress(0);
        if (atEnd && listener != null) {
            listener.onSlideEnd();
        }
    }
}
