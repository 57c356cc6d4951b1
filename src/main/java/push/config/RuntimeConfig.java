/*
 * Holds process-wide SDK settings in static volatile fields. RuntimeConfigSetter writes them and
 * these getters read them, so each read sees the latest write without locking. The two random ids
 * are created lazily on first read. A zero value means unset, and the getter then draws a number
 * from a shared Random seeded with the current time.
 */
package push.config;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * 用来存储SDK在运行期间的参数<br>
 * 注意:所有参数请尽量读取后缓存在本地变量中,避免来回读取.<br>
 * 非必要请勿通过直接修改运行期参数
 */
public final class RuntimeConfig {

    /* AppKey */
    static volatile String appKey = null;

    /* 通知图标 */
    static volatile Bitmap notificationIcon = null;

    /* 回调类定义 */
    static volatile Class callbackClass = null;

    /* 通道服务运行进程 */
    static volatile String channelProcess = ":channel";

    /* 通知栏图标ID */
    static volatile int smallIconId = 0;

    /* 随机id */
    static volatile int randomIdFirst = 0;

    /* 随机id */
    static volatile int randomIdSecond = 0;

    /**
     * Created on the first random-id request and then shared by both random-id getters.
     */
    static volatile Random random = null;

    /**
     * 获取AppKey。
     * 
     * @return the AppKey
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 获取通知图标。
     * 
     * @return the NotificationIcon
     */
    public static Bitmap getNotificationIcon() {
        return notificationIcon;
    }

    /**
     * @return the smallIconId
     */
    public static int getSmallIconId() {
        return smallIconId;
    }

    /**
     * 获取随机id, 未设置时生成.
     * 
     * @return 随机整型
     */
    public static int getRandomIdFirst() {
        // Zero doubles as the unset marker. A drawn 0, or setRandomIdFirst(0), makes the next call
        // draw again.
        if (randomIdFirst == 0) {
            if (random == null) {
                random = new Random(System.currentTimeMillis());
            }

            randomIdFirst = random.nextInt(1000000);
            if (randomIdFirst < 0) {
                randomIdFirst *= -1;
            }
        }

        return randomIdFirst;
    }

    /**
     * @return 随机整型
     */
    public static int getRandomIdSecond() {
        // Uses the same lazy draw as getRandomIdFirst on the same Random. When both ids are first
        // read in turn, they are consecutive outputs of one sequence.
        if (randomIdSecond == 0) {
            if (random == null) {
                random = new Random(System.currentTimeMillis());
            }

            randomIdSecond = random.nextInt(1000000);
            if (randomIdSecond < 0) {
                randomIdSecond *= -1;
            }
        }

        return randomIdSecond;
    }

    /**
     * 获取 Class。
     * 
     * @return CallbackClass
     */
    public static Class getCallbackClass() {
        return callbackClass;
    }

    /**
     * 获取channelProcess。
     * 
     * @return ChannelProcess
     */
    public static String getChannelProcess() {
        return channelProcess;
    }

}
