// Stand-in for the Getui SDK's com.igexin.sdk.PushManager (the real one runs a native service talking
// to the vendor's push servers). Nothing leaves the machine: initialize makes a client id at run time
// and turns push on. Messages reach the app's intent service through GTIntentService.onStartCommand.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId = "";
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString();
        }
        pushOn = true;
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** The client id, "" before initialize. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }
}
