/*
 * Builds and posts simple notifications from a NotificationInfo with the pre-channel
 * Notification.Builder API. show does both steps at once with no null checks. buildNotification
 * and postNotification split those steps, and each does nothing unless both arguments are
 * non-null.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quanminclean.clean.R;

import app.StringDecoder;

public class NotificationHelper {
    public static final String EMPTY = "";

    /**
     * context and notificationInfo must be non-null, because only the notify call is inside the
     * try block.
     */
    public static void show(Context context, int msgid, NotificationInfo notificationInfo) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(StringDecoder.decode(""));

            notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.qcdb_xadfn)// 设置通知栏消息标题的头像
                    .setTicker(notificationInfo.ticker)// 设置通知栏横幅
                    .setContentTitle(notificationInfo.title)// 在手机打开通知中心内显示的标题
                    .setContentText(notificationInfo.content)// 通知显示内容
                    .setContentIntent(notificationInfo.pendingIntent)
                    .getNotification();
            // This assignment replaces every flag set by the builder, rather than adding to them.
            notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除信息
        // 发送该通知
        try {
            manager.notify(msgid, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts under notificationInfo.id, so a second post with the same id replaces the first.
     */
    public static void notifyFromInfo(Context context,
                                      NotificationInfo notificationInfo) {
        show(context, notificationInfo.id, notificationInfo);
    }

    /**
     * Returns null when either argument is null or when building throws.
     */
    public static Notification buildNotification(Context context,
                                                 NotificationInfo notificationInfo) {
        Notification notification = null;
        if (null != notificationInfo && null != context)
        {
            try {
                notification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.qcdb_xadfn)// 设置通知栏消息标题的头像
                        .setTicker(notificationInfo.ticker)// 设置通知栏横幅
                        .setContentTitle(notificationInfo.title)// 在手机打开通知中心内显示的标题
                        .setContentText(notificationInfo.content)// 通知显示内容
                        .setContentIntent(notificationInfo.pendingIntent)
                        .getNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notification;
    }

    /**
     * Does nothing unless both arguments are non-null, and swallows posting failures.
     */
    public static void postNotification(Context context, Notification notification, int msgid) {
        if (null != context && null != notification)
        {
            try {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(StringDecoder.decode(""));
                manager.notify(msgid, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
