// Stand-in for the Alibaba Cloud push SDK's CloudPushService, as the app reaches it through the
// cloudchannel.CloudChannel wrapper (the real one registers the device with the vendor's push
// servers). Nothing leaves the machine: initCloudChannel makes a device id at run time and answers
// onSuccess with it on the main looper; the init callback and the app's intent service are kept.
package cloudchannel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class CloudChannel {

    private static CloudChannel instance;

    private String deviceId;
    private CommonCallback initCallback;
    private Class<?> intentService;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CloudChannel();
        }
    }

    public static CloudChannel getInstance() {
        return instance;
    }

    /**
     * This always answers onSuccess, never onFailed. The real registration goes to the vendor's
     * servers and can fail.
     */
    public void initCloudChannel(Context context, final CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        final String id = deviceId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(id);
            }
        });
    }

    public void setInitCallback(CommonCallback callback) {
        initCallback = callback;
    }

    /** The service that a delivered message would start. */
    public void setIntentService(Class<?> service) {
        intentService = service;
    }
}
