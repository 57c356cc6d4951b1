/*
 * Drives the dialogs of an SMS payment flow and relays cancellation to a handler. create ties the
 * instance to an activity and a result handler. start sets the running and pending flags and shows
 * a non-cancelable progress dialog. When billing info arrives, onBillingSuccess builds a code
 * dialog whose buttons ask PaySmsClient for a new code, confirm the payment with the typed code,
 * or cancel. showVerifyCode then either starts a 60-second countdown or shows an image on the code
 * button. onResult, showResult and cancelPayment close the dialogs and report the outcome.
 */
package app.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import app.pay.util.ImageUtils;
import pay.constants.PayConstants;
import pay.model.BillingRequest;
import pay.model.VerifyRequest;

/**
 * 短信支付界面：请求时的进度框，计费信息和验证码输入框，验证码按钮的倒计时
 */
final class PayCallback {
    // 验证码重新获取前的秒数
    static final int COUNTDOWN_SECONDS = 60;

    // 支付请求进行中（PaySmsClient.cancelRequests时清除）
    boolean running;
    // 支付未被用户取消
    boolean pending;
    Context context;
    BillingRequest billingRequest;
    Button codeButton;
    /**
     * Replaced each time an SMS code countdown starts; the previous timer is cancelled first.
     */
    Timer countdownTimer;
    Handler countdownHandler;
    // 支付结果发往的处理器
    Handler resultHandler;
    // 请求进行中的进度框
    ProgressDialog request;
    TimerTask task;
    /**
     * Null until onBillingSuccess runs, hence the null checks before dismissing it.
     */
    private AlertDialog codeDialog;

    /**
     * Sets the context, the result handler and the countdown handler; the other fields stay null
     * until start and onBillingSuccess run.
     */
    static PayCallback create(Activity activity, Handler handler) {
        PayCallback callback = new PayCallback();
        callback.context = activity;
        callback.resultHandler = handler;
        callback.countdownHandler = new CountdownHandler(callback);
        return callback;
    }

    void start() {
        running = true;
        pending = true;
        // The final false makes the progress dialog non-cancelable. The confirm button shows this
        // same dialog again, so start must run before confirm can be tapped.
        request = ProgressDialog.show(context, null, "正在处理，请稍候...", true, false);
        request.setOnKeyListener(new BackKeyBlocker(this));
    }

    void dismissDialog() {
        if (request != null && request.isShowing()) {
            request.dismiss();
        }
    }

    // 支付请求结束（失败）
    void onResult(int type, String message) {
        running = false;
        dismissDialog();
        showResult(type, message);
    }

    // 关闭验证码框并提示结果；type: 1 请求失败, 2 支付成功, 3 计费失败
    void showResult(int type, String message) {
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    void cancelPayment() {
        pending = false;
        running = false;
        dismissDialog();
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        Message msg = new Message();
        msg.what = PayConstants.PAY_CANCEL_CODE;
        // The handler receives only the what code PAY_CANCEL_CODE, with no payload.
        resultHandler.sendMessage(msg);
    }

    // 计费信息已下发：显示计费信息和验证码输入框
    void onBillingSuccess(final BillingRequest billing) {
        // Kept so that handleVerifyResult can read the verify method when a new code arrives.
        billingRequest = billing;
        TextView info = new TextView(context);
        info.setText(billing.getApp_name() + "\n" + billing.getPay_code_name() + "\n" + billing.getPrice() + "元");
        final EditText codeInput = new EditText(context);
        codeInput.setHint("验证码");
        codeButton = new Button(context);
        codeButton.setText("获取验证码");
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the refresh reply comes back. On failure handleVerifyResult
                // re-enables it. On success showVerifyCode either re-enables it for an image code
                // or keeps it off for the countdown.
                codeButton.setEnabled(false);
                PaySmsClient.getInstance(context).refreshVerifyCode(billing.getTrade_id(), new CodeCallback(PayCallback.this));
            }
        });
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelClickListener(this));
        Button confirm = new Button(context);
        confirm.setText("确认支付");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                request.show();
                PaySmsClient.getInstance(context).confirmBilling(billing.getTrade_id(), code, new PayCallback2(PayCallback.this));
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(info);
        layout.addView(codeInput);
        layout.addView(codeButton);
        layout.addView(confirm);
        layout.addView(cancel);
        codeDialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        codeDialog.setOnKeyListener(new BackKeyBlocker(this));
        codeDialog.show();
        showVerifyCode(billing.getVerify_method(), billing.getVerify_code());
    }

    // 重新获取验证码的结果
    void handleVerifyResult(VerifyRequest result, boolean success) {
        if (success) {
            showVerifyCode(billingRequest.getVerify_method(), result.getVerify_code());
            return;
        }
        codeButton.setText("重新获取");
        codeButton.setEnabled(true);
        // A null result shows a fixed failure text; otherwise the server's res_message is shown.
        Toast.makeText(context, result == null ? "获取验证码失败" : result.getRes_message(), Toast.LENGTH_LONG).show();
    }

    // 1 短信验证码：按钮倒计时；2 图形验证码：按钮显示下发的图片
    private void showVerifyCode(String verifyMethod, String verifyCode) {
        // Verify method "2" puts the decoded image on the button and leaves it enabled for another
        // tap; any other value starts the countdown.
        if ("2".equals(verifyMethod)) {
            codeButton.setText("");
            codeButton.setBackgroundDrawable(ImageUtils.toDrawable(ImageUtils.decodeImage(verifyCode)));
            codeButton.setEnabled(true);
            return;
        }
        codeButton.setEnabled(false);
        codeButton.setTextColor(Color.GRAY);
        codeButton.setText(COUNTDOWN_SECONDS + "秒");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        task = new CountdownTask(this, COUNTDOWN_SECONDS);
        // The first tick comes after one second, then one every second, counting down from
        // COUNTDOWN_SECONDS.
        countdownTimer.schedule(task, 1000, 1000);
    }
}
