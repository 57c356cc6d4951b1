package com.taltanix.daijia.driver.cdtcljlsjdaijia.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PushMessage;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.NewWorkTips;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WaitingDriverActivity;

import java.nio.charset.StandardCharsets;

import app.util3.AppUtil;
import errors.ErrorReporter;

/**
 * Receives Getui pass-through messages. The payload is a PushMessage JSON object; its type picks
 * what happens:
 * <ul>
 * <li>"ADD:ORDER": a new order; the NewWorkTips popup opens with the alert sound and, when voice
 * broadcast is on, extra.content is spoken;</li>
 * <li>"NEW_NOTICE", "FORCE_OFFLINE", "LOSE_WORKCAR", "GET_WORKCAR", "RECONNECTED_GETUI",
 * "HAVE_ORDER_PAY": the BaseActivity broadcast of that name;</li>
 * <li>"WORKCAR_NEW": WaitingDriverActivity's refresh broadcast.</li>
 * </ul>
 * Other types are ignored. The Ali push service hands its messages to the same handling.
 */
public class GDetailService extends GTIntentService {

    public static final String TYPE_NEW_ORDER = "ADD:ORDER";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        handle(context, new String(msg.getPayload(), StandardCharsets.UTF_8));
    }

    static void handle(Context context, String payload) {
        PushMessage message;
        try {
            message = new Gson().fromJson(payload, PushMessage.class);
        } catch (JsonSyntaxException e) {
            ErrorReporter.report(e);
            return;
        }
        if (message == null || message.type == null) {
            return;
        }
        String content = message.extra == null ? null : message.extra.content;
        switch (message.type) {
            case TYPE_NEW_ORDER:
                Intent tips = new Intent(context, NewWorkTips.class);
                tips.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tips.putExtra("play", "one");
                tips.putExtra("title", "新订单");
                tips.putExtra("content", content);
                tips.putExtra("isNew", true);
                context.startActivity(tips);
                if (content != null && AppUtil.isVoiceEnabled()) {
                    DriverApp.getInstance().speak(content);
                }
                break;
            case "NEW_NOTICE":
                broadcast(context, BaseActivity.NEW_NOTICE);
                break;
            case "FORCE_OFFLINE":
                broadcast(context, BaseActivity.FORCE_OFFLINE);
                break;
            case "LOSE_WORKCAR":
                broadcast(context, BaseActivity.LOSE_WORKCAR);
                break;
            case "GET_WORKCAR":
                broadcast(context, BaseActivity.GET_WORKCAR);
                break;
            case "RECONNECTED_GETUI":
                broadcast(context, BaseActivity.RECONNECTED_GETUI);
                break;
            case "HAVE_ORDER_PAY":
                broadcast(context, BaseActivity.HAVE_ORDER_PAY);
                break;
            case "WORKCAR_NEW":
                broadcast(context, WaitingDriverActivity.ACTION_WORKCAR_NEW);
                break;
            default:
                break;
        }
    }

    private static void broadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
