/*
 * Runs as a foreground Android service that receives location fixes from the Baidu location SDK,
 * checks them, and stores the accepted ones as track points for the driver's orders. Each fix is
 * broadcast and cached on the application object, then passed to a Lua `filter` function loaded
 * from the `location.lua` asset, and only if that returns true is it written to the local
 * `LocationInfo` store. `onStartCommand` sets the fix interval from whether orders exist and the
 * driver's status, restarts the client, and arms a one-shot alarm. A connectivity receiver
 * switches the notification icon and sends reconnect broadcasts. A second path replays recorded
 * points from `locs.json` through the same handler.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.app.TrackReceiver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocPoint;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocsJson;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LuaPos;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main.MainActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.CipherUtil;
import app.util3.DebugLog;
import app.util3.IoUtils;
import app.util3.Log2;
import app.util3.LocationConverter;
import app.util3.VoiceFileUtils;

import errors.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the service and the SDK's location listener, so every fix, real or replayed, enters
 * through `onReceiveLocation` on this instance.
 */
public class LocService extends Service implements BDLocationListener {

    /**
     * Shared with `GrayInnerService` below, which enters the foreground under this same id.
     */
    public static final int NOTIFICATION_ID = 6710886; // 通知栏的ID
    private final static int ALARM_INTERVAL = 60 * 1000; // 60秒
    /**
     * Fixed request code for the alarm broadcast, so each `ACTION_START_LOCATION` rebuilds the
     * same `PendingIntent` and replaces the earlier alarm rather than adding another.
     */
    public final static int ALARM_REQUEST_CODE = 6666;   // 循环所需RequestCode
    /**
     * action启动定位的系统指令
     */
    public static final String ACTION_START_LOCATION = "com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_START_LOCATION";
    /**
     * action--停止定位
     */
    public static final String ACTION_STOP_LOCATION = "com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_STOP_LOCATION";
    /**
     * action--模拟轨迹
     */
    public static final String ACTION_STOP_ANALOG_LOCATION = "com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_STOP_Analog_LOCATION";
    /**
     * action-服务收到定位数据,发送广播
     */
    public static final String ACTION_ON_GET_LOCATION = "com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ON_GET_LOCATION";
    /**
     * access_token 过期需要重新登录
     */
    public static final String ACTION_TOKEN_OUT_DATE = "com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE";

    /**
     * Static and created lazily by `enableTracking`, so they are shared by every instance and kept
     * once built.
     */
    public static PowerManager powerManager = null;
    public static PowerManager.WakeLock wakeLock = null;
    /**
     * Static because the static `saveLocation` and `updateLocation` use it. It is set only in the
     * constructor, so those methods need an instance to have been constructed first.
     */
    private static DriverApp driverApp;

    /**
     * On Android the pattern is wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
     */
    private long[] vibratePattern = {0, 100, 200, 300}; // 振动频率
    /**
     * Filled by `showAlertNotification`; the connectivity receiver only checks that it is non-null
     * before cancelling the alert.
     */
    List<Notification> notifications = null;
    private NotificationManager notificationManager;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    private LuaState luaState;
    private DriverInfo driverInfo;
    /**
     * Set when the network drops while not started from "application", and cleared once the
     * reconnect broadcast has been sent.
     */
    private boolean wasDisconnected = false;
    /**
     * A network-provider fix held back for one round while `recordLocationForOrders` waits to see
     * whether the next fix confirms it.
     */
    private Location pendingLocation;
    /**
     * Fix interval in ms passed to `setScanSpan`, replaced in `onStartCommand` before each
     * restart, and read by the watchdog timer.
     */
    private int scanSpan = 8000; //定位时间间隔
    /**
     * Last point the Lua filter accepted. It is null until the first acceptance, so the script
     * then receives nil as its first argument.
     */
    private LuaPos lastLuaPos = null;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private long elapsedSeconds;
    private TrackReceiver trackReceiver = new TrackReceiver();
    /**
     * Index into the replayed point list; kept as a field so the timer task can advance it between
     * ticks.
     */
    private int analogIndex = 0;

    /**
     * Responds to connectivity changes by switching the foreground icon between the lit and dark
     * launcher images, sending `RECONNECTED_NET` broadcasts, and starting `UploadService` when the
     * network is back.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Refreshes the cached driver info; before login there is no driver, so nothing
                // else is done.
                driverInfo = driverApp.getDriverInfo();
                if (driverInfo == null) {
                    return;
                }
                if (connectMgr != null) {
                    NetworkInfo info = connectMgr.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {

                        // With orders running, the push channel is turned back on if it was off.
                        if (DynamicOrder.finAllRunningOrders().size() != 0) {
                            if (!PushManager.getInstance().isPushTurnedOn(context))
                                PushManager.getInstance().turnOnPush(context);
                        }
                        // An explicit intent with the package set, so only this app's
                        // `UploadService` receives the upload-status command.
                        Intent intent1 = new Intent();
                        intent1.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.ACTION_UPLOAD_DRIVER_STATUS");
                        intent1.setClass(LocService.this, UploadService.class);
                        intent1.setPackage(getPackageName());
                        LocService.this.startService(intent1);
                        // Calling `startForeground` again with the same id replaces the current
                        // notification, so only the large icon changes here.
                        showForegroundNotification(LocService.this, R.mipmap.lg_launcher);
                        /**
                         * 删除通知
                         */
                        if (notifications != null && notificationManager != null) {
                            // Id 0 is the id `showAlertNotification` posts under, so this removes
                            // the no-network alert.
                            notificationManager.cancel(0);
                        }

                        /**
                         * 连接->不连接->再连接时，发送重连广播
                         */
                        if (wasDisconnected) {
                            // Reaches here only after a connected→disconnected→connected sequence;
                            // flag 1 marks the restored state.
                            Intent intent5 = new Intent();
                            intent5.setPackage(getPackageName());
                            intent5.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.RECONNECTED_NET");
                            intent5.putExtra("flag", 1);
                            context.sendBroadcast(intent5);
                            wasDisconnected = false;
                        }

                    } else {
                        // `startFrom` is null before the first `onStartCommand`, and
                        // `"application".equals(null)` is false, so that case is handled like any
                        // other start source.
                        if (!"application".equals(startFrom)) {
                            wasDisconnected = true;
                            //监测是否有其他应用在前台
                            if (AppUtil.isOtherAppOnTop(context)) {
                                // When another app is in front, the user is told through a
                                // vibrating alert notification; otherwise the app's own screens
                                // get a broadcast without a flag extra.
                                showAlertNotification(context, getString(R.string.no_net), getString(R.string.app_name)
                                        + getString(R.string.hint), getString(R.string.no_net), R.mipmap.dark_launcher, vibratePattern);
                            } else {
                                Intent intent1 = new Intent();
                                intent1.setPackage(getPackageName());
                                intent1.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.RECONNECTED_NET");
                                context.sendBroadcast(intent1);
                            }
                            // Dark launcher icon marks the offline state in the ongoing
                            // notification.
                            showForegroundNotification(LocService.this, R.mipmap.dark_launcher);
                        }
                    }
                } else {
                    // Without a `ConnectivityManager` the same alert path runs, but
                    // `wasDisconnected` is not set and the broadcast carries flag 0.
                    if (!"application".equals(startFrom)) {
                        if (AppUtil.isOtherAppOnTop(context)) {
                            showAlertNotification(context, getString(R.string.no_net), getResources().getString(R.string.app_name)
                                    + getString(R.string.hint), getString(R.string.no_net), R.mipmap.dark_launcher, vibratePattern);
                        } else {
                            Intent intent1 = new Intent();
                            intent1.setPackage(getPackageName());
                            intent1.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.RECONNECTED_NET");
                            intent1.putExtra("flag", 0);
                            context.sendBroadcast(intent1);
                        }
                        showForegroundNotification(LocService.this, R.mipmap.dark_launcher);
                    }
                }

            }
        }
    };

    /**
     * Taken from the "from" extra of each start command and normalised to "" when absent.
     */
    private String startFrom; //从何开始的服务

    /**
     * Sets the static `driverApp` before any lifecycle callback runs.
     */
    public LocService() {
        driverApp = DriverApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Lua state must exist and `location.lua` must be loaded before the first fix, because
        // `filterLocation` looks up the global `filter` that the script defines.
        luaState = LuaStateFactory.newLuaState();
        luaState.openLibs();//如果要使用lua标准库须打开
        // Returns null if the asset cannot be read; the `IOException` is reported, not thrown.
        String luaCode = readAsset("location.lua");
        luaState.LdoString(luaCode);//载入luaCode

        driverInfo = driverApp.getDriverInfo();
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, connectivityFilter);
        notifications = new ArrayList<Notification>();
    }

    /**
     * Reads a whole asset into a string via `VoiceFileUtils.readBytes` and closes the stream in
     * every case. A read error yields null.
     */
    public String readAsset(String fileName) {
        InputStream is = null;
        try {
            String script = null;
            try {
                is = getAssets().open(fileName);
                script = VoiceFileUtils.readBytes(is);
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
            return script;
        } finally {
            if (is != null) {
                IoUtils.closeQuietly(is);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns `START_NOT_STICKY` for a null intent or action, and `START_STICKY` for any intent
     * that carries an action, including unknown actions.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result;
        logLifeCycle("lifeCircle--->onStartCommand");
        if (null == intent || null == intent.getAction()) {
            result = START_NOT_STICKY;
        } else {
            String action = intent.getAction();
            logLifeCycle("gotAction-->" + action);
            startFrom = intent.getStringExtra("from");
            logLifeCycle("from-->" + startFrom);

            // Normalised so the later `equals` calls on `startFrom` can't throw.
            startFrom = startFrom == null ? "" : startFrom;

            // Stop only halts the location client; the service itself stops only when the "exit"
            // extra is true.
            if (ACTION_STOP_LOCATION.equals(action)) {//停止定位,并且可选退出服务
                if (locationClient != null) {
                    locationClient.stop();
                }
                if (intent.getBooleanExtra("exit", false)) {
                    try {
                        stopSelf();
                    } catch (Exception e) {
                    }
                }
            } else if (ACTION_START_LOCATION.equals(action)) {//在别的地方启动定位

                // A start from "application" always shows the lit icon; other starts check the
                // network first.
                if (startFrom.equals("application")) {
                    showForegroundNotification(this, R.mipmap.lg_launcher);
                } else {
                    if (AppUtil.isNetworkAvailable(driverApp)) {
                        showForegroundNotification(this, R.mipmap.lg_launcher);
                    } else {
                        showForegroundNotification(this, R.mipmap.dark_launcher);
                    }
                }

                // Fix interval rule: any stored order gives 5000 ms; with no orders, driver status
                // 0 gives 60000 ms and any other status 15000 ms.
                List<DynamicOrder> orders = DynamicOrder.findAll();
                if (orders.size() != 0) {
                    // Screen on/off tracking is registered only once; the `isSpeechEnabled` flag
                    // guards against registering the same receiver twice.
                    scanSpan = 5000;
                    if (!DriverApp.isSpeechEnabled()) {
                        enableTracking();
                    }
                } else {//如果没有订单可以将广播关闭
                    // With no orders, the screen receiver is removed; an unregister failure is
                    // swallowed, leaving the flag unchanged.
                    if (DriverApp.isSpeechEnabled()) {
                        try {
                            driverApp.unregisterReceiver(trackReceiver);
                            DriverApp.setSpeechEnabled(false);
                        } catch (Exception e) {

                        }

                    }
                    DriverInfo driverInfoNew = DriverApp.getInstance().getDriverInfo();
                    if (driverInfoNew.status == 0) {
                        scanSpan = 60000;
                    } else {
                        scanSpan = 15000;
                    }
                }
                // Must follow the `scanSpan` assignment, because the new option reads `scanSpan`
                // when it is built.
                restartLocationClient();

                AlarmManager alarmManager = null;
                alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
                // 60秒后发送广播
                Intent intentToUpload = new Intent();
                intentToUpload.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.GRAY_ACTTION");
                // `FLAG_UPDATE_CURRENT` with the fixed request code reuses one `PendingIntent`.
                // The intent has no package or component set.
                PendingIntent wakePendIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intentToUpload, PendingIntent.FLAG_UPDATE_CURRENT);
                // `RTC_WAKEUP` fires once, 60 s from now, even if the device is asleep; the next
                // start command re-arms it.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, wakePendIntent);
            }
            else if(action.equals(ACTION_STOP_ANALOG_LOCATION)){//停止定位,回放locs.json中的模拟轨迹
                // Live fixes are stopped so only replayed points reach `onReceiveLocation`.
                if (locationClient != null) {
                    locationClient.stop();
                }
                try {
                    InputStream inputStream = getAssets().open("locs.json");
                    // Sizes the buffer from `available()` and reads the whole file in one call.
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();
                    String json = new String(buffer);

                    // `LocsJson.orderLocations` holds the recorded points in replay order.
                    final LocsJson locsJson = new Gson().fromJson(json, LocsJson.class);
                    final java.util.Timer timer= new java.util.Timer();
                    // Fires immediately and then every 300 ms, one point per tick, on the timer's
                    // own thread rather than the main thread.
                    timer.schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            // `analogIndex` is not reset here, so a later replay on the same
                            // instance starts from its current value. With 10 points the timer
                            // feeds indices 0–9 and cancels on the eleventh tick.
                            if(analogIndex == locsJson.orderLocations.size()){
                                timer.cancel();
                            }else{
                                BDLocation bdLocation = new BDLocation();
                                LocPoint locPoint = locsJson.orderLocations.get(analogIndex);
                                Address address = new Address.Builder()
                                        .city("成都市")
                                        .street("锦绣大道南段")
                                        .province("四川省")
                                        .build();
                                bdLocation.setAddr(address);
                                // Provider text "gps" maps to type 61 and anything else to 161, so
                                // `LocationConverter` later sees the same kind of fix a live
                                // client would give.
                                bdLocation.setLocType(locPoint.locType.equals("gps") ? 61 : 161);
                                bdLocation.setRadius(locPoint.radius);
                                bdLocation.setTime(AppUtil.DateFormatter.format(locPoint.locDate, "yyyy-MM-dd HH:mm:ss"));
                                bdLocation.setLatitude(locPoint.latitude);
                                bdLocation.setLongitude(locPoint.longitude);
                                bdLocation.setDirection(locPoint.direction);
                                // Goes through the full live path: token check, broadcast, city
                                // cache, Lua filter and storage.
                                onReceiveLocation(bdLocation);
                                analogIndex++;
                            }
                        }
                    }, 0, 300);

                } catch (IOException e) {
                    ErrorReporter.report(e);

                }



            }
            result = START_STICKY;
        }
        return result;
    }

    /**
     * restart location
     */
    private synchronized void restartLocationClient() {
        // Rebuilds the SDK option from scratch with the current `scanSpan` and restarts the single
        // `LocationClient`. It is synchronized because the watchdog timer thread may call it at
        // the same time as `onStartCommand`.
        if (locationOption != null)
            locationOption = null;
        if (locationClient != null) {
            locationClient.stop();
        }
        locationOption = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        locationOption.setScanSpan(scanSpan);
        //可选，设置是否需要地址信息
        locationOption.setIsNeedAddress(true);
        // Direction and altitude are requested so the stored point can carry a bearing.
        locationOption.setNeedDeviceDirect(true);

        locationOption.SetIgnoreCacheException(true);

        //可选，设置是否需要周边Poi信息
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setProdName("em_driver");

        //可选，设置是否使用gps
        locationOption.setOpenGps(true);
        //可选，设置是否需要海拔高度信息
        locationOption.setIsNeedAltitude(true);
        // The client is created once and reused; only its option is replaced on each restart.
        if (locationClient == null)
            locationClient = new LocationClient(this);
        locationClient.setLocOption(locationOption);
        // The listener is registered on each call, before `start`.
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    /**
     * Posts or replaces the ongoing notification under `NOTIFICATION_ID`. `launcherId` picks the
     * large icon that shows online or offline state, and tapping the notification opens
     * `MainActivity` as the launcher entry.
     */
    private void showForegroundNotification(Context context, int launcherId) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Creates an PendingIntent for the Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // The single-argument builder has no channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Set the Notification Icon
        builder.setSmallIcon(R.mipmap.bar_icon);
        // Set The Large Icon
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), launcherId);
        builder.setLargeIcon(bitmap);
        // Set the Notification Message
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.app_name) + context.getResources().getString(R.string.houtai));
        // Set the time that the event occurred
        builder.setWhen(System.currentTimeMillis());
        //Initialise the PendingIntent
        builder.setContentIntent(pendingIntent);
        // Sets the ongoing property
        builder.setOngoing(true);
        Notification notification = builder.build();
        // Add the notification flags
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // Also moves the service to the foreground, which the service needs to keep receiving
        // fixes in the background.
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Decides whether the access token is due for renewal. The first call stores "now" as the
     * baseline, and from then on it is true once half of `refreshTokenTime` (in minutes) has
     * passed since the last successful refresh.
     */
    private boolean needsTokenRefresh() {
        DriverInfo info = DriverApp.getInstance().getDriverInfo();
        if (info == null) {
            return false;
        }
        // A stored 0 means no refresh has been recorded yet, so the clock starts now and the first
        // call returns false.
        long longRefreshTime = AppConfig.getInstance().getPreferences().getLong("refreshTime", 0);
        if (longRefreshTime == 0) {
            longRefreshTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
            editor.putLong("refreshTime", longRefreshTime);
            editor.apply();
        }

        // Example: `refreshTokenTime` = 120 gives 120*60*1000/2 = 3,600,000 ms, so a refresh is
        // due one hour after `refreshTime`.
        return System.currentTimeMillis() - longRefreshTime >= info.refreshTokenTime * 60 * 1000 / 2;
    }

    /**
     * Watchdog that restarts the location client if more than two fix intervals pass. It counts
     * seconds from zero at each call.
     */
    private void startWatchdog() {
        if (refreshTimer != null || refreshTask != null) {
            refreshTimer.cancel();
            refreshTask.cancel();
        }
        elapsedSeconds = 0;
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                // With `scanSpan` 5000 the first run sees 1 s, and at the eleventh tick 11000 >
                // 10000 triggers the restart. The timer then cancels itself.
                if ((elapsedSeconds * 1000) > (scanSpan * 2)) {

                    restartLocationClient();
                    refreshTimer.cancel();
                }
            }
        };
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // Runs before the coordinate check, so even a null or failed fix can trigger a token
        // refresh. Until a refresh succeeds, every fix sends another request.
        if (needsTokenRefresh()) {
            refreshToken(DriverApp.getInstance().getDriverInfo().employToken);
        }

        if (bdLocation != null) {
            // 4.9E-324 is the same value as `Double.MIN_VALUE`; together with exact zero these are
            // rejected as coordinates the SDK did not fill in.
            if (bdLocation.getLongitude() != Double.MIN_VALUE
                    && bdLocation.getLatitude() != Double.MIN_VALUE
                    && bdLocation.getLatitude() != 4.9E-324
                    && bdLocation.getLongitude() != 4.9E-324
                    && bdLocation.getLatitude() != 0
                    && bdLocation.getLongitude() != 0) {


                broadcastLocation(bdLocation, ACTION_ON_GET_LOCATION);

                String city = bdLocation.getCity();
                // When the province name contains one of the four listed names, the province is
                // cached as the city.
                if (bdLocation.getProvince() != null && (bdLocation.getProvince().contains("北京") || bdLocation.getProvince().contains("天津")
                        || bdLocation.getProvince().contains("重庆") || bdLocation.getProvince().contains("上海"))) {
                    city = bdLocation.getProvince();
                }

                SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                // The city is stored encrypted under "city" in the shared preferences.
                editor.putString("city", CipherUtil.encrypt(city));
                editor.apply();

                // Upload scheduling and the cached last location happen for every valid fix,
                // before and regardless of the Lua filter result.
                driverApp.scheduleUpload();
                driverApp.setLastLocation(LocationConverter.toAndroidLocation(bdLocation));
                driverApp.setBaiduLocation(bdLocation);
                // Storage is the last step, so a fix the script rejects is still broadcast and
                // cached but never written to the track.
                filterLocation(bdLocation);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LOC_FAILED");
                sendBroadcast(intent);
            }
        }

    }

    /**
     * Asks the Lua script whether the new fix is acceptable compared with the last accepted one.
     * On acceptance it stores the fix per order, or keeps one in-place row for the driver when
     * there are no orders.
     */
    private void filterLocation(BDLocation location) {
        LuaPos pos = LuaPos.fromLocation(location);
        // Lua stack setup: push the global `filter`, then the previous position (or nil), then the
        // new one. `call(2, 1)` consumes those and leaves one return value.
        luaState.getField(LuaState.LUA_GLOBALSINDEX, "filter");
        if (lastLuaPos == null) {
            luaState.pushNil();
        } else {
            luaState.pushJavaObject(lastLuaPos);
        }
        luaState.pushJavaObject(pos);

        luaState.call(2, 1);//2个参数，1个返回值

        // The return value is popped into the global "result" and read back as a `LuaObject`,
        // which leaves the stack empty for the next fix.
        luaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
        LuaObject result = luaState.getLuaObject("result");

        writeDebugLog("收到定位信息：\n" + formatLocation(location));
        // Only an accepted fix becomes the comparison base, so after a rejection the next fix is
        // still compared with the older accepted point.
        if (result.getBoolean()) {
            lastLuaPos = pos;
            Log2.debug("bd_loc", "true");
            Location androidLoc = LocationConverter.toAndroidLocation(location);
            List<DynamicOrder> orders = DynamicOrder.findAll();//查询所有的订单
            if (orders != null && orders.size() > 0) {
                recordLocationForOrders(androidLoc, orders);
                writeDebugLog("通过了Lua脚本，并且有执行中的订单 \n");
            } else {
                writeDebugLog("通过了Lua脚本，没有执行中的订单 \n");
                // Without orders the driver keeps a single `LocationInfo` row: the first accepted
                // fix inserts it, and later fixes overwrite it by `locationID`.
                LocationInfo locationInfo = LocationInfo.findOneByDriverId(driverInfo.id);
                if (locationInfo == null) { // 第一个点
                    saveLocation(androidLoc, (DynamicOrder) null);
                } else {
                    updateLocation(androidLoc, locationInfo.locationID);
                }
            }
        } else {
            writeDebugLog("没有通过Lua脚本 \n");
            Log2.debug("bd_loc", "false");
        }

    }

    /**
     * Builds a multi-line text of one fix for the debug log; a null fix gives "".
     */
    public String formatLocation(BDLocation location) {
        if (location == null)
            return "";
        StringBuilder sb = new StringBuilder();
        sb.append("lng:");
        sb.append(location.getLongitude());
        sb.append("\nlat:");
        sb.append(location.getLatitude());
        sb.append("\nradius:");
        sb.append(location.getRadius());
        sb.append("\ntime:");
        sb.append(location.getTime());
        sb.append("\nlocType:");
        sb.append(location.getLocType());
        sb.append("\nspeed:");
        sb.append(location.getSpeed());
        sb.append("\ndirection:");
        sb.append(location.getDirection());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Saves debug text to "point.txt" in "garvoza" through `VoiceFileUtils`; a write error is
     * reported, not thrown.
     */
    private void writeDebugLog(String content) {
        try {
            VoiceFileUtils.saveFile(this, "garvoza", "point.txt", content);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Compares the provider set by `LocationConverter` against the network provider.
     */
    private boolean isNetworkLocation(Location location) {
        return location.getProvider().equals(LocationManager.NETWORK_PROVIDER);
    }


    /**
     * Sends the `BDLocation` itself as a parcelable extra under "params_location".
     */
    private void broadcastLocation(BDLocation bdLocation, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("params_location", bdLocation);
        sendBroadcast(intent);
    }


    /**
     * Adds the fix to the track of each order. A network fix that follows a stored GPS point is
     * held in `pendingLocation` for one round. The next fix then decides it: a GPS fix keeps the
     * held point only if the turn at it is 90° or wider, and a network fix keeps both. A driver id
     * of 0 stores nothing.
     */
    private void recordLocationForOrders(Location curLocFoDirection, List<DynamicOrder> orders) {
        if (0L != driverApp.getDriverId()) {
            // Stays true unless some order held the current fix this round; then the old pending
            // point is dropped after the loop.
            boolean isSkipPending = true;
            for (DynamicOrder order : orders) {
                LocationInfo locationInfo = LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(driverApp.getDriverId(),
                        order.orderId, order.orderType);
                if (locationInfo != null) {
                    // 上个点是GPS点，该点是network点
                    if (locationInfo.locType.equals(LocationManager.GPS_PROVIDER) && isNetworkLocation(curLocFoDirection)) {
                        // This check comes first, so a new network fix after a GPS point replaces
                        // any point already pending.
                        pendingLocation = curLocFoDirection;
                        isSkipPending = false;

                        writeDebugLog("这个点进入了待审判队列\n\n");
                    } else if (pendingLocation != null && !isNetworkLocation(curLocFoDirection)) { // 该点GPS，前一点network
                        // Stores the pending point, then re-reads the last stored row so the
                        // current fix is measured from the pending point, not the older one.
                        if (isObtuseTurn(locationInfo, pendingLocation, curLocFoDirection)) { // 钝角拐点
                            writeDebugLog("上个点通过了审判\n");

                            recordTrackPoint(locationInfo, order, pendingLocation);
                            writeDebugLog("上个点开始插入数据库\n");

                            locationInfo = LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(driverApp.getDriverId(),
                                    order.orderId, order.orderType);

                            recordTrackPoint(locationInfo, order, curLocFoDirection);
                            writeDebugLog("这个点开始插入数据库\n\n");

                        } else {//锐角拐点
                            writeDebugLog("上个点没通过审判\n");

                            recordTrackPoint(locationInfo, order, curLocFoDirection);
                            writeDebugLog("这个点开始插入数据库\n\n");

                        }
                    } else if (pendingLocation != null && isNetworkLocation(curLocFoDirection)) { // 都是network点
                        // Two network fixes in a row are both stored, pending first, each measured
                        // from the row stored just before it.
                        writeDebugLog("这个点不是gps，上个点是待审判，则两个都通过 开始插入上个点\n");

                        recordTrackPoint(locationInfo, order, pendingLocation);
                        locationInfo = LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(driverApp.getDriverId(),
                                order.orderId, order.orderType);

                        writeDebugLog("这个点不是gps，上个点是待审判，则两个都通过 开始插入这个点\n\n");

                        recordTrackPoint(locationInfo, order, curLocFoDirection);
                    } else { // 正常
                        // No pending point and no GPS→network change: the fix is stored as usual.
                        writeDebugLog("正常插入数据库\n\n");
                        recordTrackPoint(locationInfo, order, curLocFoDirection);
                    }
                } else if (order.subStatus == 3) { // 第一个点, 直接保存
                    saveLocation(curLocFoDirection, order);
                }
            }
            // Pending state is shared across all orders, so one order holding the fix keeps it for
            // every order.
            if (isSkipPending) {
                pendingLocation = null;
            }
        }
    }

    /**
     * Stores one track point by order status. In status 3 the fix is stored only if it is at least
     * 30 from the last stored point, as `DistanceUtil` measures, and that distance is added to the
     * mileage. In status 5 every fix is stored with no mileage change; other statuses store
     * nothing.
     */
    private void recordTrackPoint(LocationInfo locationInfo, DynamicOrder order, Location curLocFoDirection) {
        if (order.subStatus == 3) {
            LatLng p1 = new LatLng(locationInfo.latitude,
                    locationInfo.longitude);
            LatLng p2 = new LatLng(curLocFoDirection.getLatitude(),
                    curLocFoDirection.getLongitude());
            double d = DistanceUtil.getDistance(p1, p2);
            // Example: 45 from the last row adds 45 to `mileage` and saves the point. At 20
            // nothing changes, so the next fix is still measured from the same older row, and
            // small moves add up until one step reaches 30.
            if (d >= 30) {
                order.mileage += d;
                order.updateMileage();
                saveLocation(curLocFoDirection, order);
            }
        } else if (order.subStatus == 5) {
            saveLocation(curLocFoDirection, order);
        }
    }


    // 钝角拐点
    private boolean isObtuseTurn(LocationInfo lastLoc, Location centerLoc, Location nextCurLoc) {
        // Treats the three points as a triangle and finds the angle at the middle point (the held
        // fix).
        LatLng p1 = new LatLng(lastLoc.latitude, lastLoc.longitude);
        LatLng p2 = new LatLng(centerLoc.getLatitude(),
                centerLoc.getLongitude());
        LatLng p3 = new LatLng(nextCurLoc.getLatitude(),
                nextCurLoc.getLongitude());
        double p1ToP2 = DistanceUtil.getDistance(p1, p2);
        double p2ToP3 = DistanceUtil.getDistance(p2, p3);
        double p1ToP3 = DistanceUtil.getDistance(p1, p3);
        // Law of cosines: with sides 3 and 4 meeting at p2 and 5 opposite, (9+16−25)/(2·3·4) = 0,
        // so the angle is 90° and the turn counts as obtuse.
        double angle1 = (Math.pow(p1ToP2, 2) + Math.pow(p2ToP3, 2) - Math.pow(p1ToP3, 2))
                / (2 * p1ToP2 * p2ToP3);
        // If either side at p2 is zero the quotient is NaN, so `acos` gives NaN, both comparisons
        // fail, and the result is false. The same happens if rounding pushes the cosine just
        // outside −1..1.
        double d = Math.acos(angle1) * 180 / Math.PI;
        // `acos` returns 0–180°, so this is true exactly when the angle is at least 90°.
        if (d >= 90 && d <= 180) {
            return true;
        }
        return false;
    }

    /**
     * Inserts a new, not yet uploaded row from an Android `Location`; accuracy becomes radius and
     * bearing becomes direction.
     */
    public static void saveLocation(Location location, DynamicOrder order) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.driverID = driverApp.getDriverId();
        locationInfo.latitude = location.getLatitude();
        locationInfo.longitude = location.getLongitude();
        locationInfo.speed = location.getSpeed();
        locationInfo.radius = location.getAccuracy();// 获取定位精度，默认值为0.0f
        locationInfo.direction = location.getBearing();// 获取方向信息
        locationInfo.locType = location.getProvider();
        locationInfo.locDate = location.getTime();
        locationInfo.isUploaded = false;
        // With a null order, `orderId`, `orderType` and `isNeedUpload` keep the defaults of
        // `LocationInfo`.
        if (order != null) {
            locationInfo.orderId = order.orderId;
            locationInfo.orderType = order.orderType;
            // Only points recorded while `subStatus` is 3 are marked as needing upload.
            if (order.subStatus == 3) {
                locationInfo.isNeedUpload = true;
            } else {
                locationInfo.isNeedUpload = false;
            }
        }
        locationInfo.save();
    }


    /**
     * Builds a fresh object with the given `locationID` and calls `update`, overwriting the
     * driver's single row without orders. The upload flag is reset to false.
     */
    public static void updateLocation(Location curLocFoDirection, long locationId) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.locationID = locationId;
        locationInfo.driverID = driverApp.getDriverId();
        locationInfo.latitude = curLocFoDirection.getLatitude();
        locationInfo.longitude = curLocFoDirection.getLongitude();
        locationInfo.speed = curLocFoDirection.getSpeed();
        locationInfo.radius = curLocFoDirection.getAccuracy();// 获取定位精度，默认值为0.0f
        locationInfo.direction = curLocFoDirection.getBearing();// 获取方向信息
        locationInfo.locType = curLocFoDirection.getProvider();
        locationInfo.locDate = curLocFoDirection.getTime();
        locationInfo.isUploaded = false;
        locationInfo.update();
    }

    /**
     * Releases what `onCreate` and start commands set up: the connectivity receiver, the listener
     * and client, the screen receiver, and the Lua state.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (DriverApp.isSpeechEnabled()) {
            try {
                driverApp.unregisterReceiver(trackReceiver);
                DriverApp.setSpeechEnabled(false);
            } catch (Exception e) {

            }
        }
        if (luaState != null && !luaState.isClosed()) {
            luaState.close();
        }
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Asynchronous Retrofit call; both callbacks run later. Code 0 moves `refreshTime` to now,
     * which restarts the half-lifetime wait in `needsTokenRefresh`.
     */
    public void refreshToken(String token) {
        ApiClient.createService(ApiService.class)
                .refresh(token).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {

                // Any non-200 HTTP status is routed to `onFailure`, which does nothing, so the
                // next fix retries.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                        editor.putLong("refreshTime", System.currentTimeMillis());
                        editor.apply();
                    } else if (normalBody.code == -2 || normalBody.code == -3) {
                        // Codes −2 and −3 send `ACTION_TOKEN_OUT_DATE` and stop the service. Other
                        // codes change nothing.
                        Intent intent = new Intent();
                        intent.setAction(ACTION_TOKEN_OUT_DATE);
                        sendBroadcast(intent);
                        LocService.this.stopSelf();

                    }
                }

            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Posts a vibrating, auto-cancelling alert under id 0, so a new alert replaces the previous
     * one. Tapping it opens `WorkActivity` with `CLEAR_TOP`. The manager is saved in the field for
     * the receiver's later cancel.
     */
    private void showAlertNotification(Context context, String ticker, String title, String text, int icon, long[] vibrate) {
        notificationManager = (NotificationManager) DriverApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context,
                WorkActivity.class);
        notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(DriverApp
                .getInstance(), 0, notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                DriverApp.getInstance());
        builder.setSmallIcon(R.mipmap.bar_icon);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                icon);
        builder.setLargeIcon(bitmap);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setTicker(ticker);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setVibrate(vibrate);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // OR-ed in so the builder's own flags are kept, and the alert goes away once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
        notifications.add(notification);

    }

    /**
     * Only calls super; no cache is released here.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 获取唤醒锁并注册亮屏/灭屏广播
     */
    private void enableTracking() {
        // Builds the power manager and wake lock only once, since both are static. This method
        // creates the wake lock but does not acquire it.
        if (powerManager == null) {
            powerManager = (PowerManager) driverApp.getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the application object, so `onDestroy` and the no-order start path must
        // unregister it there; the flag records that it is registered.
        driverApp.registerReceiver(trackReceiver, filter);
        DriverApp.setSpeechEnabled(true);
    }

    /**
     * 监测service生命周期方法
     */
    private void logLifeCycle(String content) {
        Log2.debug("serviceLifeCircle", content);
    }

    /**
     * Helper service that enters the foreground under `NOTIFICATION_ID` with an empty
     * `Notification` and then stops itself at once.
     */
    public static class GrayInnerService extends Service {

        String TAG = "Tag";

        @Override
        public void onCreate() {
            super.onCreate();
            DebugLog.warn(TAG, "InnerService -> onCreate");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Both calls run on every start: foreground with the shared id first, then `stopSelf`.
            DebugLog.warn(TAG, "InnerService -> onStartCommand");
            // 使用与LocService相同的通知ID进入前台, 然后立即停止自身
            startForeground(NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; any bind attempt throws.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            DebugLog.warn(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }
}
