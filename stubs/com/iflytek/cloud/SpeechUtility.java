// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechUtility (the real one loads a native
// engine and logs in to the vendor's cloud). There is no engine here, so it sets nothing up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static void createUtility(Context context, String params) {
    }
}
