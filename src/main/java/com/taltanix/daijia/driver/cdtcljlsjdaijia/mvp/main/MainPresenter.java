/*
 * Drives the startup gate and settings refresh for the driver app's main screen. start() checks
 * five runtime permissions and then calls checkSecurity(), which runs an app check and root and
 * emulator prompts. Only after those pass does checkUpdate() run, and its listener hands control
 * back to the view through refreshStatus. refreshState() fetches settings, using the login token
 * when the driver is logged in, stores them, and sends the view to either a volume hint or the
 * next screen. Failed fetches are retried through the shared retryCount.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.permission.PermissionHelper;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.push.GDetailService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.DaemonService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.EMPushService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.update.UpdateHelper;
import com.igexin.sdk.PushManager;
import com.marswin89.marsdaemon.Cat;

import app.util3.DeviceInfo;
import app.util3.ApiClient;
import util.ToastUtil;

import java.util.Locale;

public class MainPresenter implements MainContract.Presenter {
    /**
     * Shared by every refreshState call and never reset, so this budget covers the presenter's
     * whole life. onError retries while the count is 0 or more and decrements after the retry
     * call. A run of failures therefore retries at 3, 2, 1 and 0, which makes four extra fetches,
     * and the fifth failure shows the error toast.
     */
    int retryCount = 3;
    private MainContract.View2 view;
    private MainContract.Model model;
    private Context context;


    public MainPresenter(Context context, MainContract.View2 view) {
        this.context = context;
        this.view = view;
        this.model = new MainModel(context);
        // Starts the daemon service each time a presenter is constructed, before any permission or
        // security check has run.
        Intent intent = new Intent(context, DaemonService.class);
        context.startService(intent);
    }

    @Override
    public void start() {
        if (checkPermissions()) {
            checkSecurity();
        }
    }

    @Override
    public boolean checkPermissions() {
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        PermissionHelper permissionHelper = new PermissionHelper((Activity) context);
        final boolean isAllOk = permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && permissionHelper.isGranted(Manifest.permission.READ_PHONE_STATE)
                && permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissionHelper.isGranted(Manifest.permission.READ_CONTACTS)
                && permissionHelper.isGranted(Manifest.permission.CALL_PHONE);
        // When anything is missing, the method still returns false at once. Startup continues only
        // from the grant callback below, which calls checkSecurity itself, so start() must not
        // call it on false.
        if (!isAllOk) {
            // setCancelable(false) leaves the positive button as the only way out of this dialog,
            // so the driver cannot skip the request.
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("亲爱的司机师傅，为了您能正常使用软件，我们需要下列权限:\n" +
                            "获取位置权限-->方便管理人员根据位置为您派单\n" +
                            "读取手机状态权限-->司机与手机完成绑定防止他人登录\n" +
                            "读写外部存储权限-->存放一些资源在外部存储\n" +
                            "拨打电话权限-->联系客户与附近司机")
                    .setPositiveButton("好", (dialog, which) -> {
                        permissionHelper.request(Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.READ_PHONE_STATE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_CONTACTS
                                , Manifest.permission.CALL_PHONE)
                                .subscribe(granted -> {
                                    // A true result continues startup with checkSecurity; a false
                                    // one shows a toast and exits the app.
                                    if (granted) {
                                        checkSecurity();
                                    } else {
                                        ToastUtil.show(context, "未能获得必要权限，即将退出..");
                                        DriverApp.getInstance().exitApp();
                                    }
                                });
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
        return isAllOk;
    }

    @Override
    public void checkSecurity() {
        final boolean bool = isLegalApp();
        // On a failed check, the message's dismiss listener exits the app however the dialog is
        // closed.
        if (!bool) {
            // 非法应用
            new AlertDialog.Builder(context)
                    .setMessage("非法应用，请立即卸载")
                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                    .setOnDismissListener(dialog -> DriverApp.getInstance().exitApp())
                    .create()
                    .show();
        } else {
            // The emulator check is reached only after the driver accepts the root warning; an
            // unrooted device goes straight to checkUpdate. Declining either prompt exits the app.
            if (DeviceInfo.isRooted()) {
                view.showConfirmDialog("重要提醒", "检测到您的手机拥有root权限，存在一定的安全风险，是否仍然运行？",
                        (dialog1, which1) -> {
                            dialog1.dismiss();
                            if (DeviceInfo.isEmulator()) {
                                view.showConfirmDialog("重要提醒", "检测到您运行在模拟器上，存在一定的安全风险，是否仍然运行？",
                                        (dialog2, which2) -> {
                                            dialog2.dismiss();
                                            checkUpdate();
                                        },
                                        (dialog2, which2) -> {DriverApp.getInstance().exitApp();});
                            } else {
                                checkUpdate();
                            }
                        },
                        (dialog1, which1) -> {
                            DriverApp.getInstance().exitApp();
                        });
            } else {
                checkUpdate();
            }
        }

    }

    @Override
    public void applyLanguage() {
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        // Stored choice 1, which is also the default when nothing is saved, and any unknown value
        // use the system default locale. Choice 2 selects simplified Chinese and 3 the Taiwan
        // locale.
        int languageIndex = AppConfig.getInstance().getPreferences().getInt("user_choice_language", 1);
        switch (languageIndex) {
            case 1:
                config.locale = Locale.getDefault();
                break;
            case 2:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                config.locale = Locale.TAIWAN;
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        // The configuration is read from this presenter's context but written to the application's
        // base context resources, so the change applies to resources reached through the
        // application.
        DriverApp.getInstance().getBaseContext().getResources().updateConfiguration(config, null);
    }


    @Override
    public void initPush() {
        // Initialises the push SDK with EMPushService, then registers GDetailService as its intent
        // service; both calls use the application context.
        PushManager.getInstance().initialize(context.getApplicationContext(), EMPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GDetailService.class);
    }

    @Override
    public boolean isLegalApp() {
        // The result comes entirely from Cat.check(); false makes checkSecurity show the uninstall
        // message and exit.
        Cat cat = new Cat(context);
        return cat.check();
    }

    @Override
    public void checkUpdate() {
        // The helper is only constructed and not kept. Whether a new version is found or not, the
        // listener calls view.refreshStatus, so startup goes on along both paths.
        UpdateHelper updateHelper = new UpdateHelper(context, new UpdateHelper.OnNextListener() {
            @Override
            public void onNext() {
                view.refreshStatus();
            }

            @Override
            public void onNoVersion() {
                view.refreshStatus();
            }
        });
    }

    @Override
    public void setMaxVolume() {
        // set media volume to max
        AudioManager attendantAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Does nothing when the audio service is unavailable or the music stream is already at its
        // maximum. Otherwise it raises the stream straight to the maximum, showing the volume UI
        // and playing the feedback sound.
        if (null != attendantAudioManager && attendantAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) !=
                attendantAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            attendantAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    attendantAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    public void refreshState() {
        // Stays null when the driver is not logged in, so settings are fetched without a token.
        String token = null;
        boolean isLogin = AppConfig.getInstance().getPreferences().getBoolean("isLogin", false);
        if (isLogin) {
            token = DriverApp.getInstance().getDriverInfo().employToken;
        }
        view.getLoadingDelegate().add(model.fetchSetting(token)
                .subscribe(new MySubscriber(context, false, false, new HaveErrSubscriberListener() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the model emits SettingInfo; any other type throws
                        // ClassCastException.
                        SettingInfo info = (SettingInfo) o;
                        handleSetting(info);
                    }

                    public void handleSetting(SettingInfo info) {
                        // The settings are saved first. Then the local driver record, if one
                        // exists for the current id, gets its car and job type copied from them
                        // and persisted through updateWorkTypeWorkCar.
                        info.save();
                        DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
                        if (null != driverInfo) {
                            driverInfo.workCar = info.workCar;
                            driverInfo.driverJobType = info.driverJobType;
                            driverInfo.updateWorkTypeWorkCar();
                        }
                        // isFirstIn defaults to true, so without a stored value the view shows the
                        // max volume hint instead of moving on. onError repeats the same branch,
                        // so a fetch that finally fails still moves the driver forward.
                        boolean isFirstIn = AppConfig.getInstance().getPreferences().getBoolean("isFirstIn", true);
                        if (isFirstIn) {
                            view.showMaxValueHint();
                        } else {
                            view.navigateNext();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Each retry starts a whole new fetch through refreshState, which also
                        // re-reads the login flag and token.
                        if (retryCount >= 0) {
                            refreshState();
                            retryCount--;
                        } else {
                            // The message is looked up for the fixed code -100, not for the code
                            // passed in.
                            ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                            boolean isFirstIn = AppConfig.getInstance().getPreferences().getBoolean("isFirstIn", true);
                            if (isFirstIn) {
                                view.showMaxValueHint();
                            } else {
                                view.navigateNext();
                            }
                        }
                    }
                })));
    }

}
