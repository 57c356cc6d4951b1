package logging;

import android.util.Log;

/**
 * A named logger over the Android log, as the push helpers and app/util2 use it.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Every call makes a new Logger; nothing is cached per tag.
     */
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    /**
     * Debug level, with the throwable's stack trace appended.
     */
    public void d(String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
