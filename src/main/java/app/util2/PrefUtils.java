/*
 * Stores and reads long values in the app's default SharedPreferences.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static long getLong(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that has never been written reads as 0.
        return preferences.getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously before returning.
        preferences.edit().putLong(key, value).commit();
    }

}
