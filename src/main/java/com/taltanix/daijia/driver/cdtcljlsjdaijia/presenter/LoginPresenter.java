/*
 * Drives the driver login flow plus the agreement and registration screens. A login runs as a
 * chain of asynchronous Retrofit calls. It may start with requestVerificationCode, whose dialog
 * passes the entered code to loginWithExtra. bbca then authenticates, loadDriverInfo fetches and
 * stores the driver record, loadSettings fetches settings and patches that record, and
 * openWorkPage starts WorkActivity. Each step starts only from the previous step's success branch,
 * so the order is fixed, and a failed step ends the chain with a toast and view.showContent(). The
 * held LoadingView and Context are shared, along with the AppConfig preference keys isLogin,
 * account, password and driverID.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CodeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LoginResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.register.RegisterActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LoadingView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WebBrowserActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.InputVCodeDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;
import app.util3.CipherUtil;

import errors.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {
    /**
     * Receives the loading-state calls; Retrofit on Android delivers callbacks on the main thread,
     * so the callbacks below can update it directly.
     */
    private LoadingView view;
    /**
     * Used for toasts, preferences, package info and startActivity; starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is never set here, so an Activity
     * context is expected.
     */
    private Context context;

    public LoginPresenter(LoadingView v, Context c) {
        this.context = c;
        this.view = v;
    }



    /**
     * 请求验证码
     */
    public void requestVerificationCode(final String account, final String password,
                                        final boolean checked, FragmentManager fragmentManager) {
        // The password and checked flag are not sent now; they are captured for the login that
        // follows the dialog.
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getCode(account).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                view.showContent();
                // isSuccessful accepts any 2xx status, while the login chain below requires
                // exactly 200; a non-2xx reply goes to onFailure, so both cases show the same
                // generic error.
                if (response.isSuccessful()) {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        // body.data carries the CodeBean, and its phone field is handed to the
                        // dialog.
                        CodeBean bean = new Gson().fromJson(body.data, CodeBean.class);
                        InputVCodeDialog fragment = new InputVCodeDialog();
                        // Non-cancelable, so a back press or an outside tap does not dismiss the
                        // dialog.
                        fragment.setCancelable(false);
                        fragment.setPhone(bean.phone);
                        // When input finishes, the entered code becomes the extra argument of
                        // loginWithExtra, together with the credentials captured above.
                        fragment.setCodeInputFinish((code) -> loginWithExtra(account, password, checked, code));
                        fragment.show(fragmentManager, "vcode");
                    } else {
                        ToastUtil.show(context, body.message);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                view.showContent();
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }

    /**
     * 登录
     *
     * @param checked  需要存储
     */
    public void login(final String account, final String password, final boolean checked) {
        view.setLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Device and push identifiers are sent along with the credentials: two push SDK
        // registration ids plus the device model.
        String udid = AppUtil.getDeviceUdid(context);
        String os = "3";
        String model = android.os.Build.MODEL;
        String clientID = PushManager.getInstance().getClientid(context);
        String jpushId = JPushInterface.getRegistrationID(context);
        String appName = "";
        // If the package lookup fails, the error is reported and appName keeps its initial value,
        // so the login still proceeds.
        try {
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }
        // Same request as loginWithExtra, except that the last argument carries no code; the
        // success and failure handling is identical.
        apiService.bbca(udid, account, password, os, model, clientID, jpushId, appName, "")
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // Only exactly 200 counts: a 201 or 204, for example, is handled like a
                        // network failure, and onFailure ignores its null arguments.
                        if (response.code() != 200) {
                            onFailure(null, null);
                        } else {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                // The token here is used for every later request in the chain; it
                                // and refreshTokenTime are passed on to be stored on the driver
                                // record.
                                LoginResult result = new Gson().fromJson(body.data, LoginResult.class);
                                String employToken = result.employToken;
                                int tokenTime = result.refreshTokenTime;
                                SharedPreferences.Editor editor =
                                        AppConfig.getInstance().getPreferences().edit();
                                // isLogin is written at this point, before the driver record and
                                // settings are fetched.
                                editor.putBoolean("isLogin", true);
                                // With checked, both credentials are stored encrypted; otherwise
                                // both keys are overwritten, which replaces anything saved by an
                                // earlier checked login.
                                if (checked) {
                                    editor.putString("password", CipherUtil.encrypt(password));
                                    editor.putString("account", CipherUtil.encrypt(account));
                                } else {
                                    editor.putString("password", "");
                                    editor.putString("account", "");
                                }
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so later reads in this process already
                                // see these values.
                                editor.apply();
                                // Next step of the chain; the view's loading state is left as it
                                // is until a later step ends it.
                                loadDriverInfo(employToken, tokenTime);
                            } else {
                                // A rejected login shows the server's own message, while later
                                // steps look up text from the numeric code.
                                ToastUtil.show(context, body.message);
                                view.showContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                        view.showContent();
                    }
                });

    }

    /**
     * 登录
     *
     * @param checked  需要存储
     */
    public void loginWithExtra(final String account, final String password, final boolean checked, String extra) {
        view.setLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String udid = AppUtil.getDeviceUdid(context);
        String os = "3";
        String model = android.os.Build.MODEL;
        String clientID = PushManager.getInstance().getClientid(context);
        String jpushId = JPushInterface.getRegistrationID(context);
        String appName = "";
        try {
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }
        // Differs from login only in passing extra (the dialog's verification code on the
        // requestVerificationCode path) as the last bbca argument.
        apiService.bbca(udid, account, password, os, model, clientID, jpushId, appName, extra)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() != 200) {
                            onFailure(null, null);
                        } else {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                LoginResult result = new Gson().fromJson(body.data, LoginResult.class);
                                String employToken = result.employToken;
                                int tokenTime = result.refreshTokenTime;
                                SharedPreferences.Editor editor =
                                        AppConfig.getInstance().getPreferences().edit();
                                editor.putBoolean("isLogin", true);
                                if (checked) {
                                    editor.putString("password", CipherUtil.encrypt(password));
                                    editor.putString("account", CipherUtil.encrypt(account));
                                } else {
                                    editor.putString("password", "");
                                    editor.putString("account", "");
                                }
                                editor.apply();
                                loadDriverInfo(employToken, tokenTime);
                            } else {
                                ToastUtil.show(context, body.message);
                                view.showContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                        view.showContent();
                    }
                });

    }

    /**
     * 加载司机信息
     * @param employToken 司机登录使用的token
     */
    private void loadDriverInfo(final String employToken, final int tokenTime) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Fetches the driver profile using the token just returned by bbca.
        apiService.getEmploy(employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        Gson gson = new Gson();
                        DriverInfo driverInfo = gson.fromJson(normalBody.data, DriverInfo.class);
                        // The token and refresh time come from the login response, so they are
                        // copied onto the parsed record before it is saved; updateTime stamps the
                        // fetch in epoch milliseconds.
                        driverInfo.employToken = employToken;
                        driverInfo.refreshTokenTime = tokenTime;
                        driverInfo.updateTime = System.currentTimeMillis();
                        // The record is persisted first, and its id is then stored under driverID
                        // for later lookups.
                        driverInfo.saveOrUpdate();
                        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                        editor.putLong("driverID", driverInfo.id);
                        editor.apply();
                        //加载系统设置
                        loadSettings(employToken);
                    } else {
                        // The error text comes from ApiClient's lookup of the numeric code, not
                        // from the body's message.
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                        view.showContent();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                view.showContent();
            }
        });
    }

    /**
     * 加载一些最常用的设置
     */
    private void loadSettings(final String token) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getSettings(token).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        SettingInfo settingInfo = new Gson().fromJson(normalBody.data, SettingInfo.class);
                        // The settings are saved before the driver record is patched with two of
                        // their fields.
                        settingInfo.save();
                        //更新司机信息
                        DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
                        driverInfo.workCar = settingInfo.workCar;
                        driverInfo.driverJobType = settingInfo.driverJobType;
                        // Copies workCar and driverJobType from the settings onto the stored
                        // driver, then persists them through the record's own update method.
                        driverInfo.updateWorkTypeWorkCar();
                        openWorkPage();
                    } else {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                        view.showContent();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                view.showContent();
            }
        });
    }

    private void openWorkPage() {
        // Reached only after bbca, the driver info and the settings have all succeeded; it ends
        // the loading state and refreshes the widget before opening the work screen.
        view.showContent();
        DriverApp.getInstance().sendWidgetUpdate();
        Intent intent = new Intent(context, WorkActivity.class);
        context.startActivity(intent);
        view.showError();
    }

    public void openAgreement(double lat, double lng){
        // The page opens in the in-app browser, with its title taken from a string resource.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("title", context.getString(R.string.fuwuxieyi));
        StringBuilder url = new StringBuilder();
        // The base address is passed through AppConfig.url, and the coordinates follow: lat 30.5
        // and lng 104.1 append longitude=104.1&latitude=30.5.
        url.append(AppConfig.url("http://driver-service.example/driver/api/rest/v4/agreement?"));
        if (StringUtils.isNotEmpty("")) {
            url.append("acKey=&");
        }
        url.append("longitude=" + lng + "&latitude=" + lat);
        // The token is appended only when the isLogin preference is true, and it is read from
        // DriverApp's current driver info.
        if (AppConfig.getInstance().getPreferences().getBoolean("isLogin", false)) {
            url.append("&employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
        }
        intent.putExtra("url", url.toString());
        context.startActivity(intent);
    }

    public void openRegister(double lat, double lng){
        Intent intent = null;
        // A coordinate of exactly 0 is treated as no location fix yet; for example, lat 30.5 with
        // lng 0 shows a please-wait toast and opens nothing.
        if (lat == 0 || lng == 0) {
            ToastUtil.show(context, "定位中，请稍候..");
        } else {
            intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
        }
        // intent stays null on the waiting branch, so startActivity runs only when both
        // coordinates are non-zero.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

}
