/*
 * Records ids of posted notifications in a static list so that cancelAll can later cancel them
 * through the system NotificationManager. Only the private constructor creates that list.
 * getInstance must therefore run before add or cancelAll, or they act on a null list.
 */
package push.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * notification 追踪器
 */
public final class NotificationTracker {
    /**
     * 单实例对象
     */
    private static NotificationTracker instance = null;
    /**
     * 保存的所有notificationId
     */
    private static List<Integer> notificationIds = null;

    /**
     * 构造函数
     */
    private NotificationTracker() {
        notificationIds = new ArrayList<Integer>();
    }

    /**
     * 获取实例
     * 
     * @return ：返回实例
     */
    public static NotificationTracker getInstance() {
        if (instance == null) {
            instance = new NotificationTracker();
        }

        return instance;
    }

    /**
     * 添加通知id
     * 
     * @param id ：通知id
     */
    public static void add(int id) {
        notificationIds.add(id);
    }

    /**
     * 取消所有通知
     * 
     * @param context ：上下文信息
     */
    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        while (!notificationIds.isEmpty()) {
            // Works from the last id backwards, so ids are cancelled newest first and each removal
            // is a cheap tail removal from the ArrayList.
            notificationManager.cancel(notificationIds.get(notificationIds.size() - 1));
            notificationIds.remove(notificationIds.size() - 1);
        }
    }

}
