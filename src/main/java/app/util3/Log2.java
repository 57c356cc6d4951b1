/*
 * Logging entry points for each level, plus two variants that take a Throwable. Every body is
 * empty, so calls produce no output.
 */
package app.util3;

public class Log2 {

    public static void info(String tag, String msg) {

    }

    public static void debug(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void error(String tag, String msg) {

    }

    public static void logWithCause(String tag, String msg, Throwable t) {

    }

    public static void logCause(String tag, Throwable t) {

    }
}
