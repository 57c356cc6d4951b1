package util;

import android.content.Context;

import com.taltanix.daijia.driver.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import errors.ErrorReporter;

/**
 * Formats and parses times given in milliseconds.
 */
public class DateUtil {

    public static String formatDate(String pattern, long millis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the device's default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(millis));
    }

    /**
     * Day label (today, tomorrow, the day after, else MM-dd) followed by HH:mm.
     */
    public static String formatTime(long millis, Context context) {
        String today = formatDate("yyyy-MM-dd", System.currentTimeMillis());
        String day;
        // Moving millis back one day and matching today means millis is tomorrow: 05-02 minus
        // 86400000 gives 05-01.
        if (formatDate("yyyy-MM-dd", millis - 86400000L).equals(today)) {
            day = context.getString(R.string.tomorrow);
        } else if (formatDate("yyyy-MM-dd", millis - 172800000L).equals(today)) {
            day = context.getString(R.string.bermorgen);
        } else if (formatDate("yyyy-MM-dd", millis).equals(today)) {
            day = context.getString(R.string.today);
        } else {
            day = formatDate("MM-dd", millis);
        }
        return day + " " + formatDate("HH:mm", millis);
    }

    /**
     * Milliseconds of the given time text, or 0 when it does not match the pattern.
     */
    public static long parseDateMillis(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINESE).parse(time).getTime();
        } catch (ParseException e) {
            ErrorReporter.report(e);
            // 0 is also the epoch, so a failed parse reads like 1970-01-01 00:00 UTC.
            return 0;
        }
    }
}
