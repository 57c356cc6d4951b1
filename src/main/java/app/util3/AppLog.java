/*
 * Forwards each message to Log2 at warning level while the DEBUG flag is true.
 */
package app.util3;

/**
 * 控制日志打印
 */

public class AppLog {

    private static final boolean DEBUG = true;

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log2.warn(tag, msg);
        }
    }
}
