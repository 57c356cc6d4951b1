/*
 * Collects device facts for Android: model, OS version, screen resolution, CPU name, timezone,
 * locale and network type, plus a check of whether the calling process is the app's main process.
 * fillDeviceInfo drives the main path: the put* helpers each add keys to one shared JSONObject,
 * and the result is stored as a JSON string in the caller's map. Each getter catches its own
 * failures and falls back to "Unknown", -1, DEFAULT_TIMEZONE or false, so one bad probe does not
 * stop the rest from being recorded.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.util3.StringUtils;

import logging.Logger;

import errors.ErrorReporter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * the default timezone offset in hours
     */
    public static final int DEFAULT_TIMEZONE = 8;
    /**
     * Used as the logger name; the full class name, e.g. "app.util2.DeviceInfo".
     */
    protected static final String TAG = DeviceInfo.class.getName();
    protected static final String UNKNOWN = "Unknown";
    private static final String NETWORK_WIFI = "Wi-Fi";
    private static final String NETWORK_MOBILE = "2G/3G";
    private static Logger LOG = Logger.getLogger(TAG);

    /**
     * Reads an int field by reflection, looked up on DisplayMetrics whatever the type of obj, so
     * that fields not exposed publicly can be reached; returns -1 on any failure, which
     * getResolution treats as "not available".
     */
    private static int readIntField(Object obj, String field) {
        int value = -1;
        try {
            Field declaredField = DisplayMetrics.class.getDeclaredField(field);
            declaredField.setAccessible(true);
            value = declaredField.getInt(obj);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return value;
    }

    /**
     * Returns the first line of /proc/cpuinfo with everything up to and including its first colon
     * removed, then trimmed; "Processor : ABC" gives "ABC". Returns null if the file cannot be
     * opened or read.
     */
    private static String readCpuInfo() {
        String read = null;
        try {
            FileReader fstream = new FileReader("/proc/cpuinfo");
            try {
                BufferedReader in = new BufferedReader(fstream, 1024);
                read = in.readLine();
                in.close();
                fstream.close();
            } catch (IOException e) {
                LOG.d("Could not read from file /proc/cpuinfo", e);
            }
        } catch (FileNotFoundException e) {
            LOG.d("Could not open file /proc/cpuinfo", e);
        }
        // With no colon, indexOf gives -1 and the +1 makes it 0, so the whole line is kept.
        if (read != null) read = read.substring(read.indexOf(":") + 1);
        return read != null ? read.trim() : read;
    }

    /**
     * Builds "width*height" in pixels, e.g. "720*1280", or "Unknown" if any step throws.
     */
    public static String getResolution(Context context) {
        String resolution;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int noncompatWidth = -1;
            int noncompatHeight = -1;
            // Only when the app does not declare support for screen densities are the noncompat
            // sizes tried, as the normal metrics may then be scaled.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == 0) {
                noncompatWidth = readIntField(displayMetrics, "noncompatWidthPixels");
                noncompatHeight = readIntField(displayMetrics, "noncompatHeightPixels");
            }
            // If either reflective read failed, or it was never tried, both sides fall back
            // together to the ordinary metrics, so width and height always come from the same
            // source.
            if (noncompatWidth == -1 || noncompatHeight == -1) {
                noncompatWidth = displayMetrics.widthPixels;
                noncompatHeight = displayMetrics.heightPixels;
            }
            resolution = String.valueOf(noncompatWidth) + "*" + noncompatHeight;

        } catch (Exception e) {
            LOG.d("read resolution fail", e);
            resolution = UNKNOWN;
        }
        return resolution;
    }

    /**
     * Mutates and returns the same attributes map; an existing "deviceInfo" entry is replaced.
     */
    public static Map<String, String> fillDeviceInfo(Context context, Map<String, String> attributes) {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo = putDeviceBuildInfo(context, deviceInfo);
        deviceInfo = putLocaleInfo(context, deviceInfo);
        deviceInfo = putNetworkInfo(context, deviceInfo);
        deviceInfo = putSdkType(deviceInfo);
        attributes.put("deviceInfo", deviceInfo.toString());
        return attributes;
    }

    /**
     * Reads every value before the try, so a JSON error only loses the remaining puts. With
     * org.json, a null cpu leaves no "cpu" key at all.
     */
    public static JSONObject putDeviceBuildInfo(Context context, JSONObject deviceInfo) {
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String resolution = getResolution(context);
        String cpu = readCpuInfo();
        try {
            deviceInfo.put("model", model);
            deviceInfo.put("os", "Android");
            deviceInfo.put("osVersion", osVersion);
            deviceInfo.put("resolution", resolution);
            deviceInfo.put("cpu", cpu);
        } catch (JSONException ignored) {
        }
        return deviceInfo;
    }

    public static JSONObject putSdkType(JSONObject deviceInfo) {
        try {
            deviceInfo.put("sdkType", "Android");
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return deviceInfo;
    }

    /**
     * Timezone is stored as a whole number of hours.
     */
    public static JSONObject putLocaleInfo(Context context, JSONObject deviceInfo) {
        int timezone = getTimezoneOffset(context);
        String[] locale = getLocaleInfo(context);
        String country = locale[0];
        String language = locale[1];
        try {
            deviceInfo.put("timezone", timezone);
            deviceInfo.put("country", country);
            deviceInfo.put("language", language);
        } catch (JSONException ignored) {
        }
        return deviceInfo;
    }

    /**
     * Returns {country, language}; empty values become "Unknown". If an exception is thrown before
     * they are filled, entries can stay null.
     */
    public static String[] getLocaleInfo(Context context) {
        String[] localeInfo = new String[2];
        try {
            Locale currentLocale = getUserLocale(context);
            if (currentLocale != null) {
                localeInfo[0] = currentLocale.getCountry();
                localeInfo[1] = currentLocale.getLanguage();
            }
            if (StringUtils.isEmpty(localeInfo[0])) localeInfo[0] = UNKNOWN;
            if (StringUtils.isEmpty(localeInfo[1])) localeInfo[1] = UNKNOWN;
        } catch (Exception e) {
            LOG.d("error in getLocaleInfo", e);
        }
        return localeInfo;
    }

    /**
     * Uses the raw offset, which leaves out daylight saving, and integer division truncates toward
     * zero: +5:30 (19,800,000 ms) gives 5, and -3:30 gives -3. DEFAULT_TIMEZONE is returned only
     * when the lookup throws or yields no calendar.
     */
    public static int getTimezoneOffset(Context context) {
        try {
            Calendar calendar = Calendar.getInstance(getUserLocale(context));
            if (calendar != null) {
                TimeZone tz = calendar.getTimeZone();
                return tz.getRawOffset() / (60 * 60 * 1000);
            }
        } catch (Exception e) {
            LOG.d("error in getTimeZone", e);
        }
        return DEFAULT_TIMEZONE;
    }

    public static JSONObject putNetworkInfo(Context context, JSONObject deviceInfo) {
        String[] networkInfo = getNetworkType(context);
        String networkType = networkInfo[0];
        String subNetworkType = networkInfo[1];
        try {
            deviceInfo.put("networkType", networkType);
            deviceInfo.put("subNetworkType", subNetworkType);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return deviceInfo;
    }

    /**
     * Returns {type, subtype}. Wi-Fi is checked first, so it wins when both networks are
     * connected, and its subtype stays "Unknown"; only a connected mobile network fills the
     * subtype name. With neither connected, both stay "Unknown".
     */
    public static String[] getNetworkType(Context context) {

        String[] ret = {UNKNOWN, UNKNOWN};

        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {

                NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    ret[0] = NETWORK_WIFI;
                    return ret;
                }
                netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    ret[0] = NETWORK_MOBILE;
                    ret[1] = netInfo.getSubtypeName();
                    return ret;
                }
            }
        } catch (Exception e) {
            LOG.d("get network access mode failed", e);
        }
        return ret;
    }

    // ---------------isAppRunning---------------------------//
    public static boolean isAppRunning(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                if (procInfo.pid == pid) {
                    if (packageName.equals(procInfo.processName)) return true;
                }
            }
        } catch (Throwable e) {
            LOG.d("Get sysInfo failed.", e);
        }
        return false;
    }

    /**
     * Fills a blank Configuration from system settings and takes its locale; on failure or a null
     * locale it uses Locale.getDefault(), so callers receive a non-null value.
     */
    private static Locale getUserLocale(Context context) {
        Locale currentLocale = null;
        try {
            Configuration config = new Configuration();
            Settings.System.getConfiguration(context.getContentResolver(), config);
            currentLocale = config.locale;
        } catch (Exception e) {
            LOG.d("fail to read user config locale", e);
        }
        if (currentLocale == null) {
            currentLocale = Locale.getDefault();
        }
        return currentLocale;
    }

}
