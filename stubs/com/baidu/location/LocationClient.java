// Stand-in for the Baidu Location SDK class LocationClient. While started it delivers a fix to each registered
// listener (once each, however often registered), posted on the main looper: right after start(), then every scan
// span (a span below 1000 ms gives a single fix per start()).
// The fix is set by a run as JSON of BDLocation's fields, through LocationClient.setMockFix(json) or, when that is
// null, the system property "baidu.location.fix"; both are read at every delivery. Example:
//   {"latitude":30.657,"longitude":104.066,"altitude":500,"radius":10,"direction":90,"speed":8.5,"locType":61,
//    "time":"2024-01-01 08:00:00","addr":{"province":"四川省","city":"成都市","street":"人民南路"}}
// A fix without "time" is stamped with the time of delivery. With no fix set, a failed fix (coordinates
// Double.MIN_VALUE, locType 62) is delivered instead, never synchronously and only after FAILED_FIX_DELAY_MS.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final int FAILED_LOC_TYPE = 62;
    private static final long FAILED_FIX_DELAY_MS = 1000;
    private static String mockFix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (option.scanSpan < 1000) {
                started = false;
            } else {
                handler.postDelayed(this, option.scanSpan);
            }
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    /**
     * The context is ignored here. The real client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** Sets (or, with null, clears) the fix every client delivers; see the top of this file. */
    public static void setMockFix(String json) {
        mockFix = json;
    }

    private static String fixJson() {
        return mockFix != null ? mockFix : System.getProperty("baidu.location.fix");
    }

    private static BDLocation currentFix() {
        String json = fixJson();
        BDLocation fix;
        if (json != null) {
            fix = new Gson().fromJson(json, BDLocation.class);
        } else {
            fix = new BDLocation();
            fix.setLocType(FAILED_LOC_TYPE);
        }
        if (fix.getTime() == null) {
            fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        return fix;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, fixJson() != null ? 0 : FAILED_FIX_DELAY_MS);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
