package app.util3;

import android.content.Context;

/**
 * Null-safe string checks and resource lookups.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        // An empty string also counts as empty here, not only null.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        // Lets a value be appended or shown without a null check.
        return s == null ? "" : s;
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
