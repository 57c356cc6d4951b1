package com.taltanix.daijia.driver.cdtcljlsjdaijia.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CheckUpdateResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;

import java.io.IOException;

import app.util3.ApiClient;
import app.util3.AppUtil;
import errors.ErrorReporter;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the installed version against the server as soon as it is built. A newer version is
 * offered in a dialog, then the listener's onNext runs; no newer version, or a check that fails,
 * ends in onNoVersion, so the start-up flow always goes on.
 */
public class UpdateHelper {

    /** Answered with a CheckUpdateResult JSON object (not the NormalBody envelope). */
    private static final String CHECK_UPDATE_PATH = "driver/api/rest/v4/checkUpdate";

    public interface OnNextListener {
        void onNext();

        void onNoVersion();
    }

    private final Context context;
    private final OnNextListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateHelper(Context context, OnNextListener listener) {
        this.context = context;
        this.listener = listener;
        // deviceType 3 is Android, as in the login call.
        String url = CHECK_UPDATE_PATH + "?deviceType=3&versionCode=" + AppUtil.getVersionCode(context)
                + "&version=" + Uri.encode(AppUtil.getVersionName(context));
        ApiClient.createService(ApiService.class).getUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CheckUpdateResult result = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        result = new Gson().fromJson(response.body().string(), CheckUpdateResult.class);
                    } catch (IOException | RuntimeException e) {
                        ErrorReporter.report(e);
                    }
                }
                final CheckUpdateResult checked = result;
                mainHandler.post(() -> onChecked(checked));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.report(t);
                mainHandler.post(() -> onChecked(null));
            }
        });
    }

    private void onChecked(CheckUpdateResult result) {
        if (result == null || result.code != 0 || !result.hasNew) {
            listener.onNoVersion();
            return;
        }
        // A forced update has no "later" button; either way the flow goes on after the choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (result.version == null ? "" : result.version))
                .setMessage(result.updateInfo)
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    dialog.dismiss();
                    if (result.downloadUrl != null && !result.downloadUrl.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    listener.onNext();
                });
        if (!result.force) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                dialog.dismiss();
                listener.onNext();
            });
        }
        builder.create().show();
    }
}
