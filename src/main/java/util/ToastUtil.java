/*
 * Thin wrappers that all end in showWithDuration, which builds a Toast from the caller's context
 * and shows it at once. The overloads differ only in taking text or a string resource, and in
 * fixing the duration to short or passing it through.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the app's messages.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        // The resource id is resolved through the given context before showing, so it must exist
        // in that context's resources.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg, int duration) {
        showWithDuration(context, msg, duration);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
