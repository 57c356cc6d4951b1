package com.taltanix.daijia.driver.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import app.util3.AppUtil;
import app.util3.CipherUtil;

/**
 * App configuration: the shared preferences every screen reads, the build mode, and the one
 * setting that points the backend base URLs at a server (system property driver.server).
 */
public class AppConfig {

    /** Start of the last status upload (DriverApp.scheduleUpload). */
    public static long lastUpdateTime;

    private static AppConfig instance;

    /** Debuggable build: errors are reported through ErrorReporter and no crash handler is set. */
    private static boolean debug;

    private final Context context;

    /** Highest plausible speed in km/h; faster jumps between fixes are dropped (AppUtil). */
    private final double maxSpeed = 120.0D;

    /**
     * Holds the context passed to init.
     */
    private AppConfig(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Until init runs, getInstance returns null.
        instance = new AppConfig(context);
        // Read from the installed app's flags, so it reflects the build type, not a setting.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /** The default preferences file, so a settings screen writes the same keys that are read here. */
    public String getSpName() {
        // The same file that PreferenceManager's default preferences use.
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    /** Reads a value stored with CipherUtil.encrypt, or def when the key is not set. */
    public String getDecryptedString(String key, String def) {
        String value = getPreferences().getString(key, null);
        // Values stored before encryption come back as they were, because decrypt returns text it
        // cannot decrypt.
        return value == null ? def : CipherUtil.decrypt(value);
    }

    public String getDeviceId() {
        return AppUtil.getDeviceUdid(context);
    }

    /**
     * 120 km/h.
     */
    public double getMaxSpeed() {
        return maxSpeed;
    }

    public boolean isEnabled() {
        // True only in debuggable builds.
        return debug;
    }

    /** Release builds post caught crashes to the crash-report service. */
    public static boolean isLoggable() {
        return !debug;
    }

    public static String getDeviceInfo() {
        return AppUtil.getDeviceInfo();
    }

    /**
     * Maps a backend address to the server named by the system property driver.server
     * (e.g. "http://127.0.0.1:18080/"): scheme, host and port are replaced, path and query kept.
     * Without the property the address is returned unchanged.
     */
    public static String url(String named) {
        String server = System.getProperty("driver.server");
        if (server == null || server.isEmpty()) {
            return named;
        }
        // The end index starts just after "://" and moves to the first '/' or '?', which ends the
        // authority.
        int end = named.indexOf("://") + 3;
        while (end < named.length() && named.charAt(end) != '/' && named.charAt(end) != '?') {
            end++;
        }
        String rest = named.substring(end);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        if (server.endsWith("/")) {
            // A trailing slash is dropped, so the result has no "//" before the path.
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }
}
