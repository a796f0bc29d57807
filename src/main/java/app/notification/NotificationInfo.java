/*
 * Holds the values NotificationHelper copies into a notification; id becomes its notification id.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Intent;

public class NotificationInfo {
    public int id;
    public String ticker;
    public PendingIntent pendingIntent;
    public String title;
    public String content;
    public Intent intent;
}
