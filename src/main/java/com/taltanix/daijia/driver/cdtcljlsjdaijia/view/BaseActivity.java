/*
 * Base class for the app's screens, holding the lifecycle wiring and helpers they share. In
 * onCreate each activity pushes itself onto the shared ActivityStack and creates a
 * SubscriptionManager, which onDestroy clears. Between onStart and onStop it listens for eight app
 * broadcasts: reconnect prompts, token expiry, new notices, forced offline, work-car changes and
 * location failure. Each receiver either shows a dialog or toast, logs the driver out, exits the
 * app, or asks ActivityStack to finish a group of activities; the network and notice receivers
 * also forward to WorkActivity when the current screen is one. Helpers cover the progress HUD, a
 * translucent status bar and the location-settings check.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ProgressHud;

import app.base.SubscriptionManager;
import app.util3.DeviceInfo;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Action strings that senders must match exactly for the receivers registered in onStart to
     * fire.
     */
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.RECONNECTED_GETUI";
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.RECONNECTED_NET";
    public static final String NEW_NOTICE = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.NEW_NOTICE";
    public static final String FORCE_OFFLINE = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FORCE_OFFLINE";
    public static final String HAVE_ORDER_PAY = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.HAVE_ORDER_PAY";
    public static final String LOSE_WORKCAR = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LOSE_WORKCAR";
    public static final String GET_WORKCAR = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.GET_WORKCAR";
    public static final String LOC_FAILED = "com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LOC_FAILED";
    /**
     * Created in onCreate and cleared in onDestroy, so it is only usable between those two
     * callbacks.
     */
    protected SubscriptionManager activityCollector;
    protected GetuiReconnectReceiver getuiReconnectReceiver;
    protected NetReconnectReceiver netReconnectReceiver;
    protected TokenOutDateReceiver tokenOutDateReceiver;
    protected NewNoticeReceiver newNoticeReceiver;
    protected ForceOfflineReceiver forceOfflineReceiver;
    protected LoseWorkCarReceiver loseWorkCarReceiver;
    protected GetWorkCarReceiver getWorkCarReceiver;
    protected LocFailedReceiver locFailedReceiver;
    /**
     * Holds the HUD from the latest showProgress call; dismissProgress only acts on this
     * reference.
     */
    protected ProgressHud progressDialog;
    /**
     * Set while a no-network dialog is on screen so that repeated lost-network broadcasts do not
     * stack several dialogs.
     */
    private boolean netDialogShowing = false;
    /**
     * True from onResume until onStop; it is not cleared in onPause, so it stays true while the
     * screen is paused but still visible.
     */
    protected boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCollector = new SubscriptionManager();
        // Registering here lets ActivityStack.finishAll and the finish calls in the work-car
        // receivers close this activity from anywhere.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fresh receivers are built on every start and unregistered in onStop, so only started
        // activities react; broadcasts sent while this screen is stopped are not received by it.
        getuiReconnectReceiver = new GetuiReconnectReceiver();
        IntentFilter getuiFilter = new IntentFilter(BaseActivity.RECONNECTED_GETUI);
        registerAppReceiver(getuiReconnectReceiver, getuiFilter);
        netReconnectReceiver = new NetReconnectReceiver();
        IntentFilter netFilter = new IntentFilter(BaseActivity.RECONNECTED_NET);
        registerAppReceiver(netReconnectReceiver, netFilter);
        tokenOutDateReceiver = new TokenOutDateReceiver();
        // Unlike the other filters, this action is a literal string rather than one of this
        // class's constants.
        IntentFilter tokenFilter = new IntentFilter("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE");
        registerAppReceiver(tokenOutDateReceiver, tokenFilter);
        newNoticeReceiver = new NewNoticeReceiver();
        IntentFilter noticeFilter = new IntentFilter(BaseActivity.NEW_NOTICE);
        registerAppReceiver(newNoticeReceiver, noticeFilter);
        forceOfflineReceiver = new ForceOfflineReceiver();
        IntentFilter offlineFilter = new IntentFilter(BaseActivity.FORCE_OFFLINE);
        registerAppReceiver(forceOfflineReceiver, offlineFilter);
        loseWorkCarReceiver = new LoseWorkCarReceiver();
        IntentFilter loseCarFilter = new IntentFilter(BaseActivity.LOSE_WORKCAR);
        registerAppReceiver(loseWorkCarReceiver, loseCarFilter);
        getWorkCarReceiver = new GetWorkCarReceiver();
        IntentFilter getCarFilter = new IntentFilter(BaseActivity.GET_WORKCAR);
        registerAppReceiver(getWorkCarReceiver, getCarFilter);
        locFailedReceiver = new LocFailedReceiver();
        IntentFilter locFilter = new IntentFilter(BaseActivity.LOC_FAILED);
        registerAppReceiver(locFailedReceiver, locFilter);
    }

    /**
     * Subclasses should register through here so the API-level choice is made in one place; on API
     * 33 and above the not-exported flag limits delivery to broadcasts sent by this app, while
     * older versions use the plain two-argument overload.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            final int receiverNotExported = 0x4; // Context.RECEIVER_NOT_EXPORTED
            registerReceiver(receiver, filter, receiverNotExported);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // JPush lifecycle hooks, called in matching pairs with onPause.
        JPushInterface.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        if (AppUtil.isOtherAppOnTop(this)) { //离开应用时提醒注意信息安全
            // The app name fills the %s, so the toast reads "已离开" followed by the app name and the
            // safety reminder.
            Toast.makeText(this, String.format(Locale.CHINESE, "已离开%s，注意信息安全", getString(R.string.app_name)), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        resumed = false;
        // Each call must match a registration in onStart; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so add or remove receivers in both places
        // together.
        unregisterReceiver(getuiReconnectReceiver);
        unregisterReceiver(netReconnectReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(forceOfflineReceiver);
        unregisterReceiver(loseWorkCarReceiver);
        unregisterReceiver(getWorkCarReceiver);
        unregisterReceiver(locFailedReceiver);
        super.onStop();
        // Closes any HUD left open so it does not remain attached once the screen is hidden.
        dismissProgress();
    }

    public void showProgress(boolean cancel) {
        // The cancel argument is passed straight to ProgressHud and controls whether the user can
        // cancel the HUD; the message is always the wait string.
        progressDialog = ProgressHud.showHud(this, StringUtils.getString(this, R.string.wait), false, cancel, null);
    }


    public void dismissProgress() {
        // The null check covers screens where showProgress was never called.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must be called after setContentView, since it reads the first child of the content frame; if
     * no layout is set yet, that child is null and only the translucent flag is applied.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
			/*
			 * 透明状态栏，内容视图适配系统窗口
			 */
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View chileView = contentView.getChildAt(0);
            if (chileView != null) {
                ViewCompat.setFitsSystemWindows(chileView, true);
            }
        }
    }

    /**
     * 检查位置服务
     */
    protected boolean checkLocationSettings() {
        // A missing GPS provider and disabled Wi-Fi only produce toasts and do not change the
        // result; only disabled GPS makes this return false.
        if (!DeviceInfo.hasGpsProvider(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.no_gps), Toast.LENGTH_LONG);
        }
        if (!DeviceInfo.isWifiEnabled(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }
        if (!DeviceInfo.isGpsEnabled(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // GPS is checked again when OK is pressed: if the user has enabled it
                    // meanwhile, the dialog is just dismissed; otherwise the location settings
                    // screen is opened.
                    if (!DeviceInfo.isGpsEnabled(BaseActivity.this)) {
                        try {
                            // On ZTE devices a toast is shown instead of opening the settings
                            // screen.
                            if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtil.showToast(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                            } else {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                BaseActivity.this.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Falls back to the toast if opening the settings screen throws, for
                            // example when no activity handles the intent.
                            ToastUtil.showToast(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                        }

                    } else {
                        dialog.dismiss();
                    }

                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * The View parameter lets layouts bind this through an android:onClick attribute.
     */
    public void backAction(View view) {
        finish();
    }


    class GetuiReconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Offers a restart: OK calls AppUtil.restartApp and Cancel only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
            builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.yi_chang));
            builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AppUtil.restartApp(BaseActivity.this);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(StringUtils.getString(BaseActivity.this, R.string.cancel), null);
            builder.show();
        }
    }

    class NetReconnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A flag of 0, or no flag extra at all, means the network was lost; any other value
            // means it came back. For example, flag 1 shows no dialog and calls onNetReconnected
            // on WorkActivity.
            int flag = intent.getIntExtra("flag", 0);
            // Only one no-network dialog is shown at a time; the flag is set when it shows and
            // cleared when it closes, by the OK button or any other way.
            if (!netDialogShowing) {
                if (flag == 0) {
                    netDialogShowing = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
                    builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.no_net));
                    builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            netDialogShowing = false;
                        }
                    }).setOnDismissListener(dialogInterface -> netDialogShowing = false).show();
                }
            }
            // Forwarding to WorkActivity happens whether or not a dialog was shown, so it still
            // learns of a loss while an earlier dialog is open.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity workActivity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    workActivity.onNetLost();
                } else {
                    workActivity.onNetReconnected();
                }
            }
        }
    }

    class TokenOutDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Token expiry logs the driver out: shows a toast, clears the login flag, closes every
            // tracked activity, then opens the login screen.
            ToastUtil.showToast(context, BaseActivity.this.getResources().getString(R.string.login_out_date));
            //清除登录信息
            SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
            editor.putBoolean("isLogin", false);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads of isLogin already see false.
            editor.apply();
            // The stack is emptied before LoginActivity is started, so the login screen, which
            // pushes itself later in its own onCreate, is not among the activities finished here.
            ActivityStack.getInstance().finishAll();
            Intent intent1 = new Intent();
            intent1.setClass(BaseActivity.this, LoginActivity.class);
            BaseActivity.this.startActivity(intent1);
        }
    }

    class NewNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.this instanceof WorkActivity) {
                ((WorkActivity) BaseActivity.this).onNewNotice();
            }
        }
    }

    class ForceOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The widget is refreshed before exitApp so it reflects the offline state once the app
            // is gone.
            DriverApp.getInstance().sendWidgetUpdate();
            DriverApp.getInstance().exitApp();
        }
    }

    class LoseWorkCarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing the affected screens is left entirely to ActivityStack; this receiver reads
            // nothing from the intent.
            com.taltanix.daijia.driver.app.ActivityStack.getInstance().finishWaitingDriverActivities();
        }
    }

    class GetWorkCarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Like the lose-car receiver, this reads nothing from the intent and only asks
            // ActivityStack to close a group of screens.
            com.taltanix.daijia.driver.app.ActivityStack.getInstance().finishWorkCarActivities();
        }
    }

    class LocFailedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the receiver's context for the string lookup and the toast.
            ToastUtil.showToast(context, context.getString(R.string.lc_failed));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases whatever SubscriptionManager holds for this
        // activity.
        activityCollector.clear();
    }
}
