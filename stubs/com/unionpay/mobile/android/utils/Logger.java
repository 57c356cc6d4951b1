// Stand-in for the UnionPay payment SDK's com.unionpay.mobile.android.utils.Logger: debug logging.
package com.unionpay.mobile.android.utils;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
