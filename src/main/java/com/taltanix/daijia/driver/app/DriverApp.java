/*
 * Application object for the driver app that, in the main process, sets up config, the crash
 * handler, the database, the map SDK, push and two speech engines, then starts background services
 * and decides whether to resume location tracking. Speech goes through speak(), which picks the
 * iFlytek or the Baidu synthesizer from a mode value and creates whichever one is still missing.
 * The Baidu engine reads model files that copyModelFiles must first place on external storage. The
 * static synthesizers, instance and flags are process-wide state, and instance is only assigned
 * inside initSdks. Other methods send action intents to the location, upload and playback services
 * and keep the login state in shared preferences, which exitApp and a version upgrade both reset.
 */
package com.taltanix.daijia.driver.app;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.CommonCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.fileobserver.DumpService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.push.AliDetailService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.DaemonService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.PlayMusicService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.PuppetService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.UploadService;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.marswin89.marsdaemon.DaemonApplication;
import com.marswin89.marsdaemon.DaemonConfigurations;

import app.sqlite.DbHelper;
import app.util3.DeviceInfo;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;
import app.util3.CrashHandler;
import util.HuoyunPresenter;
import app.util3.Log2;
import errors.ErrorReporter;
import cloudchannel.CloudChannel;
import audio.AudioConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Subclasses the daemon library's application base; the configuration that base needs comes from
 * getDaemonConfigurations near the end of this class.
 */
public class DriverApp extends DaemonApplication {

    /**
     * These static synthesizers stay null until initIflytekTts or initBaiduTts runs, and speak()
     * creates them on demand if they are still null.
     */
    public static MediaPlayer mediaPlayer;
    public static SpeechSynthesizer iflytekSynthesizer;
    public static com.baidu.tts.client.SpeechSynthesizer baiduSynthesizer;

    public static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code of the upload PendingIntent in scheduleUpload. Reusing the same code and intent
     * means each new alarm replaces the pending one instead of adding a second alarm.
     */
    public static final int REQUEST_CODE_UPLOAD = 113;
    /**
     * Assigned only in initSdks, so it stays null in non-main processes and before onCreate has
     * reached that step.
     */
    private static DriverApp instance;
    private static final boolean DEBUG_MODE = false;

    /**
     * Folder under the external storage root where copyModelFiles puts the Baidu models;
     * initBaiduTts builds every model path from the same folder.
     */
    private static final String TTS_DIR_NAME = "baiduTTS";
    /**
     * 中文女声模型
     */
    private static final String BD_CH_FEMALE_MODEL_FILE = "bd_etts_ch_speech_female.dat";
    /**
     * 中文男声音频模型
     */
    private static final String BD_MALE_MODEL_FILE = "bd_etts_speech_male.dat";
    /**
     * 中文TTS文本模型
     */
    private static final String BD_TEXT_MODEL_FILE = "bd_etts_text.dat";

    /**
     * 英文女声模型
     */
    private static final String BD_EN_FEMALE_MODEL_FILE = "bd_etts_speech_female_en.dat";
    /**
     * 英文男声音频模型
     */
    private static final String BD_EN_MALE_MODEL_FILE = "bd_etts_speech_male_en.dat";
    /**
     * 英文文本模型
     */
    private static final String BD_EN_TEXT_MODEL_FILE = "bd_etts_text_en.dat";

    public static boolean isForeground = false;
    public static boolean isTtsReady = false;
    public static boolean isInitialized = false;
    /**
     * 语音提示
     */
    public static boolean speechEnabled = false;

    /**
     * -1 until setDriverNo is called; sendWidgetUpdate broadcasts whatever value is stored,
     * including -1.
     */
    public static int driverNo = -1;
    private int statusCode;
    private Location lastLocation;
    /**
     * Filled by setBaiduLocation, or built lazily from the database by getBaiduLocation when
     * nothing has been set yet.
     */
    private BDLocation baiduLocation;
    /**
     * One LayoutParams object for the whole app: getLayoutParams hands out this same instance, so
     * every caller that changes it changes it for all the others.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public static void setSpeechEnabled(boolean speechEnabled) {
        DriverApp.speechEnabled = speechEnabled;
    }

    public static boolean isSpeechEnabled() {
        return speechEnabled;
    }

    /**
     * Services in the daemon's helper processes create this Application too, so the SDK setup is
     * limited to the main process.
     */
    @TargetApi(11)
    @Override
    public void onCreate() {
        Log2.debug("DriverApp", "DriverApp onCreate");
        super.onCreate();
        if (AppUtil.isMainProcess(this)) {
            {
                // Registers the iFlytek app id before initSdks creates the synthesizer in
                // initIflytekTts.
                SpeechUtility.createUtility(this, "appid=" + getString(R.string.iflytek_id));
            }

            {
                // run() is called directly, so initSdks runs at once on the main thread; the
                // Runnable does not defer it.
                Runnable ensureInitCheckPermissionRunnable = this::initSdks;
                ensureInitCheckPermissionRunnable.run();

            }
        }

    }

    /**
     * Set once by copyModelFiles, and only when external storage is mounted; initBaiduTts joins it
     * into the model paths as it is.
     */
    private String ttsDirPath;

    /**
     * 将百度语音需要的模型文件从assets拷贝到SD卡中使用
     */
    private void copyModelFiles() {
        // If storage is not mounted, no model is copied and a short toast is shown instead.
        if (isExternalStorageMounted()) {
            if (ttsDirPath == null) {
                ttsDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TTS_DIR_NAME;
                Log2.debug("mSampleDirPath", ttsDirPath);
            }
            File file = new File(ttsDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // With isCover false, each model is copied only when the target file is absent, so
            // later launches reuse the files already on storage. The English models come from an
            // english/ subfolder of assets but land in the same flat directory.
            copyAsset(false, BD_CH_FEMALE_MODEL_FILE, ttsDirPath + "/" + BD_CH_FEMALE_MODEL_FILE);
            copyAsset(false, BD_MALE_MODEL_FILE, ttsDirPath + "/" + BD_MALE_MODEL_FILE);
            copyAsset(false, BD_TEXT_MODEL_FILE, ttsDirPath + "/" + BD_TEXT_MODEL_FILE);
            copyAsset(false, "english/" + BD_EN_FEMALE_MODEL_FILE, ttsDirPath + "/" + BD_EN_FEMALE_MODEL_FILE);
            copyAsset(false, "english/" + BD_EN_MALE_MODEL_FILE, ttsDirPath + "/" + BD_EN_MALE_MODEL_FILE);
            copyAsset(false, "english/" + BD_EN_TEXT_MODEL_FILE, ttsDirPath + "/" + BD_EN_TEXT_MODEL_FILE);
        } else {
            Toast.makeText(this, getResources().getString(R.string.can_not_yuying), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Configures the Baidu synthesizer singleton with the offline model paths and the voice and
     * audio settings. It then authorises and initialises the engine in mixed online/offline mode,
     * loads the English models and speaks the text if the text passes the non-empty check.
     */
    private void initBaiduTts(String text) {
        baiduSynthesizer = com.baidu.tts.client.SpeechSynthesizer.getInstance();
        if (baiduSynthesizer != null) {
            baiduSynthesizer.setContext(this);
            // 文本模型文件路径 (离线引擎使用)
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDirPath + "/" + BD_TEXT_MODEL_FILE);
            // 声学模型文件路径 (离线引擎使用)
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDirPath + "/" + BD_CH_FEMALE_MODEL_FILE);
            baiduSynthesizer.setAppId("YOUR_BAIDU_APP_ID");
            baiduSynthesizer.setApiKey("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY");
            // 发音人（在线引擎）
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEAKER, "0");

            // 设置在线合成和离线合成的策略
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_MIX_MODE, com.baidu.tts.client.SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
            // 设置合成的音量，0-9
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_VOLUME, "9");
            // 设置合成的语调，0-9
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_PITCH, "5");
            // 设置合成的语速，0-9
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEED, "6");
            // 设置播放器音量，MediaPlayer在合成完成后将播放该音量。取值范围为(0.0-1.0]
            baiduSynthesizer.setStereoVolume(1.0f, 1.0f);
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_AUDIO_RATE, com.baidu.tts.client.SpeechSynthesizer.AUDIO_BITRATE_AMR_15K85);
            baiduSynthesizer.setParam(com.baidu.tts.client.SpeechSynthesizer.PARAM_AUDIO_ENCODE, com.baidu.tts.client.SpeechSynthesizer.AUDIO_ENCODE_AMR);
            // The auth result is only logged; initTts runs whether or not authorisation succeeded.
            AuthInfo authInfo = baiduSynthesizer.auth(TtsMode.MIX);
            if (authInfo.isSuccess()) {
                Log2.debug("auth", "auth success");
            } else {
                String errorMsg = authInfo.getTtsError().getDetailMessage();
                Log2.debug("auth", "auth errorMsg-->" + errorMsg);
            }
            baiduSynthesizer.initTts(TtsMode.MIX);
            // Pairs the English text model with the English female voice, both read from the
            // copied directory.
            baiduSynthesizer.loadEnglishModel(ttsDirPath + "/" + BD_EN_TEXT_MODEL_FILE, ttsDirPath + "/"
                    + BD_EN_FEMALE_MODEL_FILE);
            // Every callback is empty, so progress and errors are ignored apart from the code that
            // speak() returns.
            baiduSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {

                @Override
                public void onSynthesizeStart(String utteranceId) {
                }

                @Override
                public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
                }

                @Override
                public void onSynthesizeFinish(String utteranceId) {
                }

                @Override
                public void onSpeechStart(String utteranceId) {
                }

                @Override
                public void onSpeechProgressChanged(String utteranceId, int progress) {

                }

                @Override
                public void onSpeechFinish(String utteranceId) {
                }

                @Override
                public void onError(String utteranceId, SpeechError error) {
                }
            });
            if (StringUtils.isNotEmpty(text))
                baiduSynthesizer.speak(text);

        }
    }

    /**
     * 检查SDcard是否已挂载
     */
    private boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The platform does not call onTerminate on production devices, so this release of both
     * synthesizers runs only in emulated process environments.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        /**
         * 讯飞语音释放
         */
        if (iflytekSynthesizer != null) {
            iflytekSynthesizer.destroy();
        }
        /**
         * 百度语音释放
         */
        if (baiduSynthesizer != null) {
            baiduSynthesizer.release();
        }
    }

    /**
     * Order matters here: AppConfig is initialised before the preference reads further down, and
     * copyModelFiles runs before initBaiduTts reads the model paths from ttsDirPath.
     */
    private void initSdks() {
        AppConfig.init(getApplicationContext());

        // CrashHandler keeps instance to exit the app after a crash, and initIflytekTts passes it
        // to the synthesizer and its toast. It must be set before both.
        instance = this;
        CrashHandler crashHandler = new CrashHandler(getApplicationContext());
        DbHelper.init(getApplicationContext());
        /**
         * 百度地图
         */
        SDKInitializer.initialize(getApplicationContext());


        DeviceInfo.initTelephony(getApplicationContext());

        /**
         * 极光推送
         */
        initJPush();
        //--拷贝tts文件,播放准备
        copyModelFiles();
        /**
         * 讯飞语音
         */
        initIflytekTts("");
        /**
         * 百度语音
         */
        initBaiduTts("");

        Log2.debug("tag", "");

        // DumpService is started on every main-process launch, whatever the login state.
        Intent dumpService = new Intent(this, DumpService.class);
        dumpService.setPackage(getPackageName());
        startService(dumpService);
        // With the default of 0, a first install counts as an upgrade for any versionCode above 0.
        // Example: stored 12 and installed 13 logs the driver out and stores 13; stored 13 and
        // installed 13 restarts location if isLogin is true.
        int oldCode = AppConfig.getInstance().getPreferences().getInt("last_version_code", 0);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int newCode = packageInfo.versionCode;
            // On an upgrade the driver must log in again, and the location service is not started
            // in this branch.
            if (newCode > oldCode) {//-- 版本升级,清空登录状态
                SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                editor.putBoolean("exit_flag", true);
                editor.putBoolean("isLogin", false);
                editor.putBoolean("bindDevice", false);
                editor.putLong("driverID", 0L);
                editor.putInt("last_version_code", newCode);
                editor.apply();
            } else {
                // A driver who is still logged in gets location tracking resumed; the "from" extra
                // marks it as started by the application.
                if (AppConfig.getInstance().getPreferences().getBoolean("isLogin", false)) {
                    Intent startIntent = new Intent();
                    startIntent.putExtra("from", "application");
                    startIntent.setPackage(getPackageName());
                    startIntent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_START_LOCATION");
                    startService(startIntent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * 初始化科大讯飞
     *
     * @param text -- 合成的文本
     */
    private void initIflytekTts(String text) {
        // createSynthesizer returns right away and onInit fires later, so the text is spoken from
        // the callback. Code 0 speaks the given text (initSdks passes an empty one); any other
        // code shows a toast with the error code.
        iflytekSynthesizer = SpeechSynthesizer.createSynthesizer(instance, new InitListener() {
            @Override
            public void onInit(int code) {
                Log2.info("TAG", "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtil.show(instance, "初始化失败,错误码：" + code);
                } else {
                    // 初始化成功，之后可以调用startSpeaking方法
                    iflytekSynthesizer.startSpeaking(text, null);
                }
            }
        });

        // ②语音配置,装载参数
        configureIflytekParams();
    }


    /**
     * 播放语音
     *
     * @param msg 需要播放的语音消息
     */
    public void speak(String msg) {
        // 判断是否走讯飞的语音
        if (HuoyunPresenter.getMode(instance) == 1 || HuoyunPresenter.getMode(instance) == 4) {
            // Modes 1 and 4 from HuoyunPresenter.getMode use iFlytek, and every other mode uses
            // Baidu. A null synthesizer is created on demand with msg, and both init paths speak
            // that message once set up. Example: mode 2 with no Baidu engine calls
            // initBaiduTts(msg).
            if (iflytekSynthesizer != null) {
                int speechCode = iflytekSynthesizer.startSpeaking(msg, null);
                Log2.debug("speechCode", speechCode + "");
            } else {
                initIflytekTts(msg);
            }
        } else { // 百度的语音
            if (baiduSynthesizer != null) {
                int baiduSpeechCode = baiduSynthesizer.speak(msg);
                Log2.debug("baiduSpeechCode", baiduSpeechCode + "");
            } else {
                initBaiduTts(msg);
            }
        }

    }

    /**
     * 取消正在合成的语音
     */
    public void stopSpeaking() {
        // Asks the playback service to stop any looping music first. It then stops iFlytek only
        // while it is speaking and stops Baidu whenever it exists.
        if (PlayMusicService.playing) {
            stopPlayMusic();
        }
        if (iflytekSynthesizer != null && iflytekSynthesizer.isSpeaking()) {
            iflytekSynthesizer.stopSpeaking();
        }
        if (baiduSynthesizer != null) {
            baiduSynthesizer.stop();
        }
    }

    /**
     * 停止播放持续性音乐
     */
    public void stopPlayMusic() {
        // The stop request goes in through startService with a stop action, so the playback
        // service gets the command in onStartCommand rather than being stopped from here.
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.paly.ACTION_STOP_PLAY");
        startService(intent);
    }

    private RequestQueue requestQueue;

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }


    /** The one Volley queue the screens' image loaders share, started on first use. */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Returns null until initSdks has run, and in non-main processes it stays null.
     */
    public static DriverApp getInstance() {
        if (instance == null) {
        }
        return instance;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 程序退出
     */
    public void exitApp() {
        // Steps, in order: tell the widget the current driverNo, stop the location and connection
        // services by action, clear the login keys as an upgrade does, delete stored location
        // rows, and finish the activity stack.
        sendWidgetUpdate();
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_STOP_LOCATION");
        intent.putExtra("exit", true);
        stopService(intent);
        Intent i = new Intent();
        i.setPackage(getPackageName());
        i.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.service.ACTION_STOP_CONNECT");
        stopService(i);
        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
        editor.putBoolean("exit_flag", true);
        editor.putBoolean("isLogin", false);
        editor.putBoolean("bindDevice", false);
        editor.putLong("driverID", 0L);
        editor.apply();
        Log2.debug("isLogin", AppConfig.getInstance().getPreferences().getBoolean("isLogin", false) + "");
        LocationInfo.deleteAll();
        ActivityStack.getInstance().exit(instance);
    }

    /**
     * 解绑设备
     */
    public void unbindDevice() {
        // Unlike exitApp, this clears only the device binding and leaves the login keys and
        // services alone, then closes the activities and calls AppUtil.killAppProcess.
        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
        editor.putBoolean("bindDevice", false);
        editor.apply();
        ActivityStack.getInstance().exit(instance);
        AppUtil.killAppProcess(this);
    }

    public boolean hasDynamicOrders() {
        // True when at least one DynamicOrder row exists; scheduleUpload uses this to choose the
        // shorter interval.
        return DynamicOrder.findAll().size() != 0;
    }

    public void startLocationService() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_START_LOCATION");
        startService(intent);
    }

    /**
     * 停止 locationService中的模拟定位请求
     */
    public void stopAnalogLocation() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_STOP_Analog_LOCATION");
        startService(intent);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setBaiduLocation(BDLocation location) {
        this.baiduLocation = location;
    }

    public void setStreet(String street) {
        if (baiduLocation != null) {

            // Replaces the whole address with one that holds only the street, so other address
            // fields set earlier are dropped; before any location exists this does nothing.
            Address address = new Address.Builder().street(street).build();
            baiduLocation.setAddr(address);
        }

    }

    public BDLocation getBaiduLocation() {
        // With nothing cached, it builds a new BDLocation from the driver's last LocationInfo row.
        // The street is set to "未知" only when no row exists, so a location built from a row has no
        // street yet.
        if (baiduLocation == null) {
            LocationInfo info = LocationInfo.findOneByDriverId(DriverApp.getInstance().getDriverId());
            baiduLocation = new BDLocation();
            if (info == null) {
                Address address = new Address.Builder().street("未知").build();
                baiduLocation.setAddr(address);
            }
            if (info != null) {
                baiduLocation.setLatitude(info.latitude);
                baiduLocation.setLongitude(info.longitude);
                baiduLocation.setDirection(info.direction);
                baiduLocation.setRadius(info.radius);
            }
        } else {
            // A cached location with a missing or "未知" street takes the last address saved in
            // preferences, which also defaults to "未知".
            if (baiduLocation.getStreet() == null || baiduLocation.getStreet().equals("未知")) {
                String addr = AppConfig.getInstance().getDecryptedString("lastAddr", "未知");
                setStreet(addr);
            }
        }

        return baiduLocation;
    }

    /**
     * 服务器Id
     *
     * @return
     */
    public long getDriverId() {
        // Reads the preferences file that AppConfig names. A value of 0 means no driver, and it is
        // what exitApp and an upgrade write.
        SharedPreferences p = getSharedPreferences(AppConfig.getInstance().getSpName(), MODE_PRIVATE);
        return Long.valueOf(p.getLong("driverID", 0L));
    }

    public DriverInfo getDriverInfo() {
        // If no row exists for the current id (including id 0 after a logout), the app exits but
        // an empty DriverInfo is still returned, so callers never get null.
        DriverInfo info = DriverInfo.findByID(getDriverId());
        if (info == null) {
            info = new DriverInfo();
            exitApp();
        }
        return info;
    }

    /**
     * Throttles status uploads to every 10 s while dynamic orders exist and every 30 s otherwise.
     * Example: with the 30 s interval, a last upload 12 s ago sets a wake-up alarm 18 s from now,
     * while one 35 s ago uploads at once and updates lastUpdateTime.
     */
    public void scheduleUpload() {
        long delta = System.currentTimeMillis() - AppConfig.lastUpdateTime;
        Intent intent = new Intent();
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.ACTION_UPLOAD_DRIVER_STATUS");
        intent.setPackage(getPackageName());
        // setClass makes the intent explicit to UploadService; the action still goes along for the
        // service to read.
        intent.setClass(this, UploadService.class);
        long delay = hasDynamicOrders() ? 10000L : 30000L;
        if (delta < delay) {
            PendingIntent pIntent = PendingIntent.getService(this, REQUEST_CODE_UPLOAD,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // delta comes from wall-clock time while the alarm runs on elapsedRealtime; only the
            // remaining span, delay - delta, carries over between the two clocks.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay - delta, pIntent);
        } else {
            AppConfig.lastUpdateTime = System.currentTimeMillis();
            startService(intent);
        }
    }

    private void initJPush() {
        //调试模式，正式上架设为false
        JPushInterface.setDebugMode(false);
        //初始化
        JPushInterface.init(getApplicationContext());
    }

    private void initAliPush(Context context) {
        CloudChannel.init(context);
        CloudChannel.getInstance().initCloudChannel(context, new CommonCallback() {
            @Override
            public void onSuccess(String result) {
                Log2.info("DriverApp", "init cloudchannel success");
                CloudChannel.getInstance().setInitCallback((CommonCallback) null);
                CloudChannel.getInstance().setIntentService(AliDetailService.class);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log2.info("DriverApp", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 从assets目录中复制某文件内容
     *
     * @param isCover       是否覆盖已存在的目标文件
     * @param assetFileName assets目录下的文件名
     * @param newFileName   目标文件路径
     */
    private void copyAsset(boolean isCover, String assetFileName, String newFileName) {
        // Copies the asset in 1 KB chunks when isCover is true or the target is absent (the
        // condition reduces to isCover || !file.exists()). Errors are reported and the copy stops
        // there.
        File file = new File(newFileName);

        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = getResources().getAssets().open(assetFileName);
                fos = new FileOutputStream(newFileName);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop; a 0 return just writes
                // nothing.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                ErrorReporter.report(e);
            } catch (IOException e) {
                ErrorReporter.report(e);
            } finally {
                // Both streams are closed in finally, output first, each with its own try so that
                // one failed close does not skip the other.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    /**
     * Returns a new config on each call. 16-bit mono at 16000 Hz is 32000 bytes of audio per
     * second.
     */
    public AudioConfig createAudioConfig() {
        AudioConfig config = new AudioConfig();
        // 16 kHz mono 16-bit PCM.
        config.sampleRate = 16000;
        config.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        config.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        return config;
    }

    /**
     * 配置改变时重新设置语言
     *
     * @param newConfig new locale config:
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //重新设置语言
        applyLanguage();
    }

    /**
     * 按用户选择的语言更新资源配置
     */
    private void applyLanguage() {
        //设置语言类型:1 ,跟系统语言 2,简体中文 3,繁体中文
        SharedPreferences sharedPreferences = AppConfig.getInstance().getPreferences();
        // With no preferences nothing changes. A stored value other than 1, 2 or 3 keeps the
        // current locale, but the configuration is still written back.
        if (sharedPreferences != null) {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            int type = sharedPreferences.getInt("user_choice_language", 1);
            switch (type) {
                //跟随系统
                case 1: {
                    //跟随系统
                    configuration.locale = Locale.getDefault();
                    break;
                }
                case 2: {
                    //简体中文
                    configuration.locale = Locale.SIMPLIFIED_CHINESE;

                    break;
                }
                case 3: {
                    //繁体中文
                    configuration.locale = Locale.TAIWAN;
                    break;
                }
            }
            getBaseContext().getResources().updateConfiguration(configuration, null);
        }
    }


    /**
     * 讯飞
     * 参数设置
     */
    private void configureIflytekParams() {
        if (iflytekSynthesizer != null) {
            // Setting "params" to null clears earlier settings before the ones below are applied.
            iflytekSynthesizer.setParameter("params", null);
            iflytekSynthesizer.setParameter("params", null);
            // 设置引擎类型
            iflytekSynthesizer.setParameter("engine_type", "cloud");
            // 设置发音人
            iflytekSynthesizer.setParameter("voice_name", "xiaoyan");
            // 设置合成语速
            iflytekSynthesizer.setParameter("speed", "60");
            // 设置合成音调
            iflytekSynthesizer.setParameter("pitch", "50");
            // 设置合成音量
            iflytekSynthesizer.setParameter("volume", "100");
            // 设置播放器音频流类型
            iflytekSynthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            iflytekSynthesizer.setParameter("request_audio_focus", "true");
            // 设置音频保存格式和路径
            iflytekSynthesizer.setParameter("audio_format", "wav");
            // Each synthesis also writes its audio as WAV to msc/tts.wav under external storage,
            // replacing the previous file.
            iflytekSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    public void sendWidgetUpdate() {
        Intent intent = new Intent();
        // The broadcast names no package or class, so any receiver registered for this action gets
        // driverNo.
        intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.appWidgetUpdate");
        intent.putExtra("driverNo", driverNo);
        sendBroadcast(intent);
    }


    public static void setDriverNo(int driverNo) {
        DriverApp.driverNo = driverNo;
    }

    @Override
    protected DaemonConfigurations getDaemonConfigurations() {
        // Declares two process pairs: process1 runs DaemonService with PuppetReceiver1, and
        // process2 runs PuppetService with PuppetReceiver2, each given by process name and
        // canonical class names.
        final DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.taltanix.daijia.driver.cdtcljlsjdaijia:process1",
                DaemonService.class.getCanonicalName(),
                PuppetReceiver1.class.getCanonicalName());
        final DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.taltanix.daijia.driver.cdtcljlsjdaijia:process2",
                PuppetService.class.getCanonicalName(),
                PuppetReceiver2.class.getCanonicalName());
        DaemonConfigurations.DaemonListener listener = new DaemonEventListener();

        return new DaemonConfigurations(configuration1, configuration2, listener);
    }

    @Override
    public void attachBaseContextByDaemon(Context base) {
        super.attachBaseContextByDaemon(base);
    }


    /**
     * Only logs the daemon library's lifecycle events and takes no other action.
     */
    class DaemonEventListener implements DaemonConfigurations.DaemonListener {
        @Override
        public void onPersistentStart(Context context) {
            Log2.debug("daemon", "--onPersistentStart--");
        }

        @Override
        public void onDaemonAssistantStart(Context context) {
            Log2.debug("daemon", "--onDaemonAssistantStart--");
        }

        @Override
        public void onWatchDaemonDaed() {
            Log2.debug("daemon", "--onWatchDaemonDaed--");
        }
    }
}
