package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;

import com.taltanix.daijia.driver.app.R;

/**
 * Floating dialog in the app's Dialog theme; callers set the detail layout (insurance or fee
 * details) as its content.
 */
public class FeeDetailDialog extends Dialog {

    /**
     * Every instance uses R.style.Dialog; callers cannot pass another theme.
     */
    public FeeDetailDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
