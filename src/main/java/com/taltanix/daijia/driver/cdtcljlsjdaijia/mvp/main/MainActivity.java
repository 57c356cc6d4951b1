/*
 * Launch screen that goes full screen, builds a MainPresenter over itself and runs the presenter's
 * language, push and start steps, then acts on what the presenter asks through the View2
 * callbacks. The presenter can show a yes/no dialog, or a volume hint whose dismissal raises the
 * volume and moves on. navigateNext opens WorkActivity when a stored login flag is set and
 * LoginActivity otherwise, passing a rewritten "flag" extra, and then finishes this activity.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LoginActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity;

import app.base.SubscriptionManager;

public class MainActivity extends BaseActivity implements MainContract.View2 {
    /**
     * Incoming "flag" values that navigateNext rewrites into the flag the next screen receives;
     * any other value passes through unchanged.
     */
    public static final int FLAG_PENDING_ORDER = 6;
    public static final int FLAG_ONGOING_ORDER = 7;

    private MainPresenter presenter;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置隐藏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before the content is set, which is why the two window
        // calls above come first.
        setContentView(R.layout.activity_main);
        // The presenter receives this activity both as its Context and as its View2.
        presenter = new MainPresenter(this, this);
        presenter.applyLanguage();
        presenter.initPush();
        // Once per start: a resume, e.g. after the system's permission screen, does not run the
        // checks again.
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public SubscriptionManager getLoadingDelegate() {
        // Returns the base activity's activityCollector as the SubscriptionManager the presenter
        // works through.
        return activityCollector;
    }

    @Override
    public void showConfirmDialog(final String title, final String message, final DialogInterface.OnClickListener oncl0, final DialogInterface.OnClickListener oncl1) {
        // Posted to the UI thread so the presenter may call this from any thread; each call
        // replaces the stored dialog reference, with oncl0 on the "是" button and oncl1 on the "否"
        // button.
        runOnUiThread(() -> {
            dialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("是", oncl0)
                    .setNegativeButton("否", oncl1)
                    .create();
            dialog.show();
        });
    }

    @Override
    public void showMaxValueHint() {
        AlertDialog builder = new AlertDialog.Builder(MainActivity.this)
                .setPositiveButton(getString(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss())
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.will_max_value))
                .create();

        // Closing by OK, by a touch outside or by back all reach the dismiss listener, so the
        // volume is raised and navigation happens whichever way the hint is closed.
        builder.setCanceledOnTouchOutside(true);
        builder.setOnDismissListener(dialogInterface -> {
            presenter.setMaxVolume();
            navigateNext();
        });

        // When the activity is already finishing, the hint is not shown, its dismiss listener
        // never runs, and so neither setMaxVolume nor navigateNext is called from here.
        if (!isFinishing()) {
            builder.show();
        }

    }

    @Override
    public void navigateNext() {
        // Example: when logged in with a stored driver status of 0, flag 6 becomes 4; a non-zero
        // status turns 6 into 1; 7 becomes 3 for any stored status. With no stored DriverInfo, or
        // with no login, 6 and 7 both become 2. A missing extra gives 0, which passes through.
        int flag = 0;
        boolean isLoged = AppConfig.getInstance().getPreferences().getBoolean("isLogin", false);
        if (getIntent() != null) {
            flag = getIntent().getIntExtra("flag", 0);
        }
        if (isLoged) {
            // Looks up the stored driver record by the app's current driver id; a null result is
            // handled as its own case below.
            DriverInfo info = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
            if (info == null) {
                if (flag == FLAG_PENDING_ORDER || flag == FLAG_ONGOING_ORDER)
                    flag = 2;
            } else {
                int status = info.status;
                if (status == 0) {
                    if (flag == FLAG_PENDING_ORDER) {
                        flag = 4;
                    } else if (flag == FLAG_ONGOING_ORDER) {
                        flag = 3;
                    }
                } else {
                    if (flag == FLAG_PENDING_ORDER) {
                        flag = 1;
                    } else if (flag == FLAG_ONGOING_ORDER) {
                        flag = 3;
                    }
                }
            }
            Intent intent = new Intent(MainActivity.this, WorkActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
        } else {
            if (flag == FLAG_PENDING_ORDER || flag == FLAG_ONGOING_ORDER) flag = 2;
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
        }
        // Runs after either start, so this launch screen does not stay on the back stack.
        finish();
    }

    @Override
    public void refreshStatus() {
        // Runs presenter.refreshState on the UI thread whatever thread calls this.
        runOnUiThread(() -> presenter.refreshState());
    }
}
