/*
 * Writes the shared fields of RuntimeConfig. Every setter is static synchronized, so writes are
 * serialized on this class, while reads go through RuntimeConfig's volatile fields without this
 * lock.
 */
package push.config;

import android.graphics.Bitmap;

/**
 * 设置运行期参数 注意:非必要谨慎操作.
 */
public final class RuntimeConfigSetter {

    /**
     * 设置图标ID.
     * 
     * @param id ：id
     */
    public static synchronized void setSmallIconId(int id) {
        RuntimeConfig.smallIconId = id;
    }

    /**
     * 设置NotificationIcon.
     * 
     * @param icon ：图标
     */
    public static synchronized void setNotificationIcon(Bitmap icon) {
        RuntimeConfig.notificationIcon = icon;
    }

    /**
     * 设置CallbackClass.
     * */
    public static synchronized void setCallbackClass(Class callbackClass) {
        // Null is ignored, so once a callback class is set it cannot be cleared through this
        // method.
        if (callbackClass != null) {
            RuntimeConfig.callbackClass = callbackClass;
        }
    }

    /**
     * 设置AppKey.
     * */
    public static synchronized void setAppKey(String appKey) {
        // A null or empty key is ignored, and the earlier AppKey stays in place.
        if (appKey != null && appKey.length() > 0) {
            RuntimeConfig.appKey = appKey;
        }
    }

    /**
     * @param id :id
     */
    public static synchronized void setRandomIdFirst(int id) {
        // Passing 0 makes RuntimeConfig draw a fresh random id on its next read.
        RuntimeConfig.randomIdFirst = id;
    }

    /**
     * @param id : id
     */
    public static synchronized void setRandomIdSecond(int id) {
        RuntimeConfig.randomIdSecond = id;
    }
}
