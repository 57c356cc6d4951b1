/*
 * Reduces the device's active connection to one number. It asks ConnectivityManager for the active
 * network, reports wifi directly and maps mobile links by their TelephonyManager subtype. getMode
 * keeps no state and queries the system service on every call.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network mode of the device: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G or faster, 5 other mobile.
 * DriverApp speaks through the online engine on wifi and 4G, else through the offline one.
 */
public class HuoyunPresenter {

    /**
     * The context must be able to supply the connectivity service, because the result of
     * getSystemService is cast straight to ConnectivityManager.
     */
    public static int getMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network, or one that is not yet connected, gives 0 before any type is
        // looked at.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wifi is decided before the subtype switch, so a wifi link's subtype never affects the
        // result.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            // Any connected non-wifi network whose subtype is not listed above falls through to 5.
            default:
                return 5;
        }
    }
}
