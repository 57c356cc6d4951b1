/*
 * Shows a dialog where the user enters a verification code sent to a phone number, with a resend
 * link guarded by a 120-second countdown. A Timer ticks once a second on a background thread and
 * posts to a Handler, which updates the countdown text and toggles whether the link is clickable.
 * When the count hits zero, the link becomes tappable and requests a new code from the server. A
 * successful request resets the count and restarts the timer, and dismissing the dialog stops it.
 * setPhone and setCodeInputFinish must be called before the view is created, since onCreateView
 * reads both.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CodeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util3.ApiClient;
import util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证码输入对话框
 */
public class InputVCodeDialog extends DialogFragment {

    TextView phoneView;

    TextView timerView;

    VerifyCodeView codeInput;

    private ResultCallback codeFinishListener;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * Counts down by one per tick; reset to 120 only after a successful resend request.
     */
    private int secondsLeft = 120;//剩余的秒数

    String phone;

    /**
     * Timer ticks arrive off the main thread, so view updates go through this handler, which runs
     * on the looper of the thread that built the dialog. Message 0 shows the remaining seconds
     * with a suffix and blocks taps. Message 1 shows the resend text and allows taps.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    timerView.setText(secondsLeft + getString(R.string.reset_sec_resend));
                    timerView.setClickable(false);
                    break;
                case 1:
                    timerView.setText(R.string.reset_resend_code);
                    timerView.setClickable(true);
                    break;
            }
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vcode_dialog, null);
        phoneView = view.findViewById(R.id.phone_number);
        timerView = view.findViewById(R.id.timer_text);
        codeInput = view.findViewById(R.id.sec_code_input);

        //去掉标题，设置背景透明
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        timerView.setOnClickListener(v -> {
            requestCode(phone);
        });
        // Hands the callback straight to the code view; if setCodeInputFinish was not called
        // first, the input has no listener.
        codeInput.setOnCodeListener(codeFinishListener);
        startTimer();
        return view;
    }

    public void setCodeInputFinish(ResultCallback finishListener) {
        codeFinishListener = finishListener;
    }

    /**
     * Cancels any running timer and task before creating new ones, so a resend never leaves two
     * countdowns lowering secondsLeft at once.
     */
    private void startTimer() {
        phoneView.setText(phone);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once, so the text starts at 119. With secondsLeft at 120,
                // that tick lowers it and shows 119; ticks 1 to 120 bring it to 0, and tick 121
                // finds 0 and ends the countdown.
                if (secondsLeft > 0) {
                    secondsLeft--;
                    handler.sendEmptyMessage(0);
                } else {
                    timer.cancel();
                    timerTask.cancel();
                    // Once the countdown ends, the dialog can be closed by the back key or an
                    // outside touch.
                    setCancelable(true);
                    getActivity().runOnUiThread(() -> handler.sendEmptyMessage(1));
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Stops the countdown so no more ticks reach the handler after the dialog closes; secondsLeft
     * keeps its current value.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private void requestCode(String phoneNumber) {
        ApiClient.createService(ApiService.class)
                .getCode(phoneNumber)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // A dialog closed before the answer starts no countdown and shows nothing.
                        if (!isAdded()) {
                            return;
                        }
                        // A non-success HTTP status is treated like a network failure and shows
                        // the same generic error message.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                        } else {
                            NormalBody result = response.body();
                            // Code 0 means the server sent the code. Its data holds JSON with the
                            // number it went to, which replaces the shown phone before the
                            // countdown restarts. Any other code shows the server's message and
                            // leaves the link clickable.
                            if (result.code == 0) { //success
                                CodeBean codeBean = new Gson().fromJson(result.data, CodeBean.class);
                                phone = codeBean.phone;
                                secondsLeft = 120;
                                startTimer();
                            } else {
                                ToastUtil.show(getActivity(), result.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.show(getActivity(), ApiClient.getErrorMessage(getActivity(), -100));
                    }
                });
    }

}
