/*
 * A small focusable popup with one read-all entry, shown under an anchor view. While it is open an
 * ImageView anchor shows the close icon, and dismiss puts the more icon back; a tap on the entry
 * calls the listener and then closes the popup.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

public class ReadAllPopup extends PopupWindow implements View.OnClickListener {
    Context context;
    private OnReadAllClickListener clickListener;
    private int popupWidth;
    private int gravity = Gravity.NO_GRAVITY;
    View anchorView;

    public ReadAllPopup(Context context) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets PopupWindow close on outside touches and the back
        // key.
        setBackgroundDrawable(new ColorDrawable());
        View mView = View.inflate(context, R.layout.read_all_popup, null);
        setContentView(mView);
        // The content is measured up front so its width is known before it is shown, which
        // showNear needs to right-align it.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = mView.getMeasuredWidth();
        ((TextView) mView.findViewById(R.id.read_all)).setOnClickListener(this);
    }

    public void setOnClickListener(OnReadAllClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnReadAllClickListener {
        void onAction(View v);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored and the popup stays open.
        if (clickListener != null) {
            clickListener.onAction(v);
            dismiss();
        }
    }


    public void showNear(View anchor) {
        this.anchorView = anchor;
        if (anchor instanceof ImageView) {
            ((ImageView) anchor).setImageResource(R.mipmap.close);
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int padds[] = {anchor.getPaddingLeft(), anchor.getPaddingRight()};
        int gravityWidth = anchor.getWidth() - padds[0] - padds[1];
        // Places the popup's right edge at the anchor's right edge and its top at the anchor's
        // bottom, in window coordinates. Example: an anchor at x 900, 60 wide, with a popup 200
        // wide gives x 760.
        this.showAtLocation(anchor, gravity, location[0] + anchor.getWidth() - popupWidth,
                location[1] + anchor.getHeight());

    }



    /**
     * PopupWindow also closes through dismiss on outside touches and the back key, so the anchor
     * icon is restored on every close.
     */
    public void dismiss() {
        if (anchorView instanceof ImageView) {
            ((ImageView)anchorView).setImageResource(R.mipmap.icon_more);
        }
        super.dismiss();
    }

}
