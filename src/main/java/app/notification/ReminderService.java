/*
 * Rebuilds a NotificationInfo from a byte-array extra on the starting intent and posts it through
 * NotificationHelper under the info's own type. The service then stops for that start.
 */
package app.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;

import app.StringDecoder;
import app.common.base.model.notice.NotificationInfo;
import app.util2.NotificationHelper;

/**
 * Started by the reminder alarms {@link app.util2.AlarmUtils} sets: posts the reminder the alarm
 * carries.
 */
public class ReminderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Serializable data = intent == null ? null : intent.getSerializableExtra(StringDecoder.decode(""));
        // A null intent, a missing extra or an extra that is not a byte[] posts nothing. A
        // deserialize failure is only logged.
        if (data instanceof byte[]) {
            try {
                NotificationInfo info = NotificationInfo.deserialize((byte[]) data);
                NotificationHelper.showNotification(this, info, info.type, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
