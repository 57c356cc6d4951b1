// Stand-in for the Getui SDK's com.igexin.sdk.PushService, the base of the app's push service (the
// real one hosts the vendor's native push connection). Here it is a plain service that binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
