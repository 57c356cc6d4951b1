/*
 * Answers questions about the device: lock screen, Wi-Fi, GPS and network state, SIM and phone
 * identity, and signs of root or an emulator. Most methods fetch a system service from the passed
 * Context on each call. The telephony queries read one TelephonyManager kept in a static field, so
 * initTelephony must run before isSimAbsent, getNetworkOperatorName or getImei; otherwise those
 * throw NullPointerException. getPhoneNumber returns null in that case instead. getImei appends a
 * Luhn check digit to 14-digit device ids.
 */
package app.util3;

import android.app.KeyguardManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

import errors.ErrorReporter;

public class DeviceInfo {

    /**
     * Set only by initTelephony; it stays null until then.
     */
    private static TelephonyManager telephonyManager;

    public static void initTelephony(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 在键盘锁（解锁屏幕）之上？
     */
    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, that is, while the lock screen is showing.
        return kgMgr.inKeyguardRestrictedInputMode();
    }

    /**
     * 是否连接wifi了？
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo element : info) {
                    // Counts only when a network whose type name is WIFI is present and also
                    // connected; the loop returns at the first such match.
                    if (element.getTypeName().equals("WIFI") && element.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean hasWifiNetwork(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo element : info) {
                    // Unlike isWifiConnected, any WIFI-type network counts, connected or not, so
                    // this can be true while Wi-Fi carries no traffic.
                    if (element.getTypeName().equals("WIFI")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * WIFI开启？
     */
    public static boolean isWifiRadioOn(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected.
        // isWifiEnabled below makes the same call.
        return manager.isWifiEnabled();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiEnabled(Context mContext) {
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiMgr.isWifiEnabled();
    }

    public static boolean hasGpsProvider(Context context) {
        boolean hasGps = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service and a null provider list both give false.
        if (manager == null)
            return hasGps;
        // Listing Available Providers
        List<String> providers = manager.getAllProviders();
        if (providers == null) {
            return hasGps;
        }
        hasGps = providers.contains(LocationManager.GPS_PROVIDER);
        return hasGps;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Differs from hasGpsProvider: a GPS provider can exist yet be switched off, and then this
        // returns false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is checked. No active network, or a null context, gives
            // false.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
            return false;
        }
        return false;
    }

    public static boolean isSimAbsent() {
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return true;
        }
        return false;
    }

    public static String getNetworkOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }

    public static String getPhoneNumber() {
        return telephonyManager != null ? telephonyManager.getLine1Number() : null;
    }

    public static String getImei() {
        String imei2 = telephonyManager.getDeviceId();
        // A null or empty device id becomes an empty string. Otherwise completeImei may extend it.
        if (TextUtils.isEmpty(imei2))
            return "";
        else
            return completeImei(imei2);
    }

    public static String completeImei(String im) {
        if (TextUtils.isEmpty(im)) {
        }

        // Only a 14-character, all-digit id gets a check digit appended. Any other value, such as
        // an id that already has 15 digits, is returned unchanged.
        if ((im.length() == 14) && isNumeric(im)) {
            im = im + computeLuhnCheckDigit(im);
        }

        return im;
    }

    private static boolean isNumeric(String im) {
        // The pattern must match the whole string, so any non-digit makes this false.
        return Pattern.compile("[0-9]*").matcher(im).matches();
    }

    private static int computeLuhnCheckDigit(String s) throws IllegalArgumentException {
        int checkDigit = 0;
        if (s.length() != 14)
            throw new IllegalArgumentException("IMEI Calculate Check digit, wrong length of imei");

        int sum = 0;
        // Luhn sum over 14 digits: digits at odd indices are doubled, and each value adds its
        // digit sum. For 49015420323751, the doubled positions give 9, 2, 8, 0, 4, 5 and 2 (sum
        // 30). The other positions give 4, 0, 5, 2, 3, 3 and 5 (sum 22). The total is 52.
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            int digit = Character.digit(c, 10);
            if ((i % 2) != 0)
                digit *= 2;

            sum += ((digit / 10) + (digit % 10));
        }

        // With a sum of 52, d is 2, so the check digit is 8. A sum ending in 0 gives 0, which
        // keeps the result within 0 to 9.
        int d = sum % 10;
        if (d != 0)
            checkDigit = 10 - d;

        return checkDigit;
    }

    /**
     * Determines whether the phone is rooted
     *
     * @return true: is rooted, false: not rooted
     */
    public static synchronized boolean isRooted() {
        boolean isRooted = false;
        try {
            // Root is judged only by an su binary in one of these two directories. Any exception,
            // such as a SecurityException from exists, is reported and gives false.
            if ((new File("/system/bin/su").exists())
                    || (new File("/system/xbin/su").exists()))
                isRooted = true;
        }
        catch (Exception e) {
            ErrorReporter.report(e);
        }
        return isRooted;
    }

    /**
     * Checks system properties for signs of an emulator.
     */
    public static boolean isEmulator() {
        try {
            boolean ro_hardware = getSystemProperty("ro.hardware").contains("goldfish");
            boolean hasPropertyValue = getSystemProperty("").length() > 0;
            boolean ro_product_modle = getSystemProperty("ro.product.model").equals("sdk");
            // Any single check that holds is enough to report an emulator. Hardware names
            // containing goldfish and a model of exactly sdk both count.
            if (hasPropertyValue || ro_hardware || ro_product_modle) return true;
        } catch (Exception localException) {
        }
        // Reflection failures, and a null property value that throws inside the try, both end here
        // with false.
        return false;
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.
     */
    private static String getSystemProperty(String name) throws Exception {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method get = systemProperties.getMethod("get", String.class);
        // get is static, so the receiver passed to invoke is ignored. The result is the property's
        // value as a String.
        return (String) get.invoke(systemProperties, name);
    }

}
