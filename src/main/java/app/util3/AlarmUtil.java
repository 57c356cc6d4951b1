/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action. Both
 * methods build the same intent with request code 0. Because of that, cancel only matches an alarm
 * started with the same class and action.
 */
package app.util3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * the helper class of alarm.
 */
public class AlarmUtil {

  public static void startRepeatingService(
      Context context, int intervalInSeconds, Class<?> cls, String action) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, cls);
    intent.setAction(action);
    PendingIntent pending =
        PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // ELAPSED_REALTIME counts from boot and does not wake a sleeping device. The first run fires
    // immediately, then once per interval. The interval is multiplied into milliseconds in int, so
    // intervalInSeconds must stay below 2,147,484.
    alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime(), intervalInSeconds * 1000, pending);
  }

  public static void cancelRepeatingService(Context context, Class<?> cls, String action) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, cls);
    intent.setAction(action);
    PendingIntent pending =
        PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // The PendingIntent is rebuilt here only to serve as the match key for the alarm to cancel.
    alarmManager.cancel(pending);
  }

}
