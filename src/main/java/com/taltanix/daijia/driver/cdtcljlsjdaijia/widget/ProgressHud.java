/*
 * A loading dialog with a spinner animation and an optional message line. showHud is the entry
 * point: it sets the progress_hud layout, hides or fills the message, applies the cancel options
 * and light dimming, and shows the dialog.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

public class ProgressHud extends Dialog {

    public ProgressHud(Context context) {
        super(context);
    }

    public ProgressHud(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The animation starts here rather than at creation because an AnimationDrawable needs its
        // window attached, and the view's background must be an AnimationDrawable or the cast
        // fails. It runs on every focus change, gained or lost.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);

        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public void setMessage(CharSequence message) {
        // Null or empty text leaves the current message and its visibility untouched; the content
        // view must already be set, as showHud does.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 等待提示框
     *
     * @param context
     * @param message
     * @param indeterminate
     * @param cancelable
     * @param cancelListener
     * @return
     */
    public static ProgressHud showHud(Context context, CharSequence message,
                                      boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHud dialog = new ProgressHud(context, R.style.ProgressHUD);

        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);

        // With no message the text view is GONE, so it takes no space beside the spinner.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }

        dialog.setCancelable(cancelable);
        // Touches outside never cancel; with cancelable true only the back key can, and
        // cancelListener then runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp = dialog.getWindow().getAttributes();
        // A dim amount of 0.2 darkens the screen behind the dialog only slightly, on a scale where
        // 0 is none and 1 is opaque.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }
}
