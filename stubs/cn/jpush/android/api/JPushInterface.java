// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (the real one runs a native
// service talking to the vendor's push servers). Nothing leaves the machine: init makes a
// registration id at run time; until then the id is "".
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Here the id exists as soon as init returns. The real SDK gets it only after its servers
     * register the device.
     */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
