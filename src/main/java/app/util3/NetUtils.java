/*
 * Network helpers: a connectivity check, conversion of a packed IPv4 int to dotted text, and
 * lookups of the Wi-Fi IP and of the first non-loopback IPv4 address. Both lookups return error
 * text with the exception message instead of throwing, so callers get a String either way.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.taltanix.daijia.driver.app.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network also yields false.
        return (activeNetInfo != null) && activeNetInfo.isAvailable();
    }

    public static String intToIp(int i) {
        StringBuilder sb = new StringBuilder();
        // Reads the int low byte first, so 0x0100A8C0 becomes 192.168.0.1.
        sb.append(i & 0xFF).append(".");
        sb.append((i >> 8) & 0xFF).append(".");
        sb.append((i >> 16) & 0xFF).append(".");
        // >> keeps the sign bit, but & 0xFF strips it, so each part always prints as 0 to 255.
        sb.append((i >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getWifiIp(Context ctx) {

        String ipString = null;
        try {
            WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            ipString = intToIp(wm.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            // On any exception the result is the get_wifi_fail string with the exception message
            // appended, never null.
            ipString = ctx.getString(R.string.get_wifi_fail) + e.getMessage();
        }
        return ipString;
    }

    public static String getMobileIp() {
        try {
            String mNetWorkAddress = null;
            for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum
                    .hasMoreElements(); ) {
                NetworkInterface ni = niEnum.nextElement();
                for (Enumeration<InetAddress> ipEnum = ni.getInetAddresses(); ipEnum
                        .hasMoreElements(); ) {
                    InetAddress ia = ipEnum.nextElement();
                    // Returns the first IPv4 non-loopback address in enumeration order. It can
                    // belong to any interface, not only mobile data.
                    if (!ia.isLoopbackAddress() && (ia instanceof Inet4Address)) {
                        mNetWorkAddress = ia.getHostAddress().toString();
                        return mNetWorkAddress;
                    }
                }
            }
            // Null when no interface has such an address.
            return mNetWorkAddress;

        } catch (Exception e) {
            // Failures come back as text with a newline before the message, so callers cannot tell
            // them from an address by type alone.
            return "获取移动网络数据ip地址失败" + '\n' + e.getMessage();
        }
    }
}
