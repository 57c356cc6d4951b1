package errors;

import app.util3.Log2;

/**
 * Reports a caught exception through the app log.
 */
public class ErrorReporter {

    public static void report(Throwable e) {
        Log2.logCause("ErrorReporter", e);
    }

    /**
     * Same as report, taking an Exception only.
     */
    public static void logError(Exception e) {
        report(e);
    }
}
