/*
 * Schedules and cancels wake-up alarms that start ReminderService, each identified by its action
 * string together with its integer id. scheduleAlarm uses the most exact AlarmManager call the
 * running Android version offers. cancelAlarm needs the same action and id to rebuild a matching
 * PendingIntent.
 */
package app.util2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import app.StringDecoder;
import app.notification.ReminderService;

public class AlarmUtils {

    /**
     * when is wall-clock milliseconds since the epoch, as RTC_WAKEUP expects; a null extras map
     * schedules the intent without extras.
     */
    public static void scheduleAlarm(Context ctx, int id, long when, String alarmAction, Map<String, Serializable> extras) {
        Intent intent = new Intent(ctx, ReminderService.class);
        intent.setAction(alarmAction);
        if(extras!=null) {
            Set<String> keys = extras.keySet();
            for(String key: keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        // The id is the request code, so alarms with one action but different ids coexist.
        // Scheduling the same action and id again replaces the alarm, and without an update flag
        // the earlier extras are kept.
        PendingIntent pending = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)ctx.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pending);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            am.setAlarmClock(new AlarmManager.AlarmClockInfo(when, pending), pending);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, when, pending);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, when, pending);
        }
    }

    /**
     * Extras take no part in PendingIntent matching, so action and id alone are enough to cancel.
     */
    public static void cancelAlarm(Context ctx, String action, int id) {

        Intent intent = new Intent(ctx, ReminderService.class);
        intent.setAction(action);
        PendingIntent pending = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)ctx.getSystemService(StringDecoder.decode(""));
        am.cancel(pending);
    }

}
