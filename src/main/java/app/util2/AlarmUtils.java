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

    public static void scheduleAlarm(Context ctx, int id, long when, String alarmAction, Map<String, Serializable> jsonData) {
        Intent intent = new Intent(ctx, ReminderService.class);
        intent.setAction(alarmAction);
        if(jsonData!=null) {
            Set<String> keys = jsonData.keySet();
            for(String key: keys) {
                intent.putExtra(key, jsonData.get(key));
            }
        }
        PendingIntent pending = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)ctx.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 23) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pending);
        } else if (Build.VERSION.SDK_INT >= 21) {

            am.setAlarmClock(new AlarmManager.AlarmClockInfo(when, pending), pending);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, when, pending);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, when, pending);
        }
    }

    public static void cancelAlarm(Context ctx, String acton, int id) {

        Intent intent = new Intent(ctx, ReminderService.class);
        intent.setAction(acton);
        PendingIntent pending = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)ctx.getSystemService(StringDecoder.decode(""));
        am.cancel(pending);
    }

}
