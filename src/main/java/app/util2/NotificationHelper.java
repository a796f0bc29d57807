/*
 * Schedules, picks and posts the app's local notifications, keeping its state in one
 * SharedPreferences file named PREFS_NAME. showNotifications turns a map of NotificationInfo into
 * numbered alarms and saves how many it set, so cancelNotifications can later cancel alarm ids 1
 * through that count and clear every posted notification. checkCleanNotification and
 * checkVideoNotification each keep a shuffled JSON queue of entries built from a string-array
 * resource and a SparseArray of texts. On each call, once enough time has passed and the local
 * hour is late enough, each method pops the head entry and hands it through showNotification to
 * postNotification. postNotification builds the platform notification for the SDK level and can
 * swap in a RemoteViews layout from buildRemoteViews.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.stats.StatReporter;

import app.common.base.model.notice.NotificationInfo;
import clean.ui.NotificationTargetActivity;
import app.lockscreen.AppHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Hour of day (0–23, from Calendar.HOUR_OF_DAY) before which checkCleanNotification posts
     * nothing; the hour is compared as an int, so 8 means from 08:00 onward.
     */
    public static final long MORNING_START_HOUR = 8L;//早晨通知的时间
    /**
     * The same cutoff for checkVideoNotification, from 09:00 local time.
     */
    public static final long VIDEO_START_HOUR = 9L;//早晨通知的时间

    /**
     * Clean notification types; each value is also an index into CLEAN_TEXTS and
     * R.array.notification_title, and it picks the icon and button text in buildRemoteViews.
     */
    public static final int TYPE_RUBBISH = 0;
    public static final int TYPE_MEMORY = 1;
    public static final int TYPE_WX_QQ = 2;
    public static final int TYPE_CPU = 3;
    public static final int TYPE_MEMORY_ALT = 4;
    public static final int TYPE_RUBBISH_ALT = 5;
    public static final int TYPE_MORE_RUBBISH = 6;

    /**
     * Video notification types, used as indices into VIDEO_TEXTS and
     * R.array.video_notification_title.
     */
    public static final int VIDEO_TYPE_0 = 0;
    public static final int VIDEO_TYPE_1 = 1;
    public static final int VIDEO_TYPE_2 = 2;
    public static final int VIDEO_TYPE_3 = 3;
    public static final int VIDEO_TYPE_4 = 4;
    public static final String TAG = StringDecoder.decode("");
    public static final String SOURCE = StringDecoder.decode("");
    public static final String PREFS_NAME = StringDecoder.decode("");

    /**
     * Preference keys for the pending clean queue (a JSON array string), the time of the last
     * clean post, the time of the last video post and the pending video queue.
     */
    public static final String PREF_NOTIFY_LIST = StringDecoder.decode("");
    public static final String PREF_LAST_TIME = StringDecoder.decode("");
    public static final String PREF_LAST_VIDEO_TIME = StringDecoder.decode("");
    public static final String PREF_VIDEO_NOTIFY_LIST = StringDecoder.decode("");

    /**
     * Extra text for each type, keyed by the constants above; the keys are appended in order
     * 0..n-1 with no gaps, so valueAt(i) returns the text for type i.
     */
    public static final SparseArray<String> CLEAN_TEXTS = new SparseArray<>();
    public static final SparseArray<String> VIDEO_TEXTS = new SparseArray<>();

    static {
        // An exception part way through leaves the arrays partly filled, and their size then
        // limits how many entries a freshly built queue holds.
        try {
            VIDEO_TEXTS.append(VIDEO_TYPE_0, StringDecoder.decode(""));
            VIDEO_TEXTS.append(VIDEO_TYPE_1, StringDecoder.decode(""));
            VIDEO_TEXTS.append(VIDEO_TYPE_2, StringDecoder.decode(""));
            VIDEO_TEXTS.append(VIDEO_TYPE_3, StringDecoder.decode(""));
            VIDEO_TEXTS.append(VIDEO_TYPE_4, StringDecoder.decode(""));

            CLEAN_TEXTS.append(TYPE_RUBBISH, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_MEMORY, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_WX_QQ, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_CPU, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_MEMORY_ALT, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_RUBBISH_ALT, StringDecoder.decode(""));
            CLEAN_TEXTS.append(TYPE_MORE_RUBBISH, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules one alarm per positive trigger time across all entries. Alarm ids come from one
     * counter shared by every entry, and the final count is saved so cancelNotifications can
     * cancel ids 1..count; each alarm's extras carry the type and the serialized NotificationInfo.
     */
    public static void showNotifications(Context context, Map<Integer, NotificationInfo> notificationInfoMap) {

        // Pre-incremented inside each scheduleAlarm call, so the first alarm gets id 1 and count
        // ends equal to the number of alarms scheduled.
        int count = 0;
        NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        Set<Integer> keys = notificationInfoMap.keySet();

        for (Integer key : keys) {
            if (!notificationInfoMap.containsKey(key)) {
                break;
            }
            NotificationInfo notificationInfo = notificationInfoMap.get(key);
            // A null value ends the whole loop, so entries iterated after it get no alarms.
            if (notificationInfo == null) break;

            // 没有触发时间队列，则使用固定时间通知
            if (notificationInfo.triggerTimes.size() <= 0) {
                // The single fixed time is used only when it is positive; zero or a negative value
                // schedules nothing for this entry.
                if (notificationInfo.triggerTime > 0) {

                    try {
                        Map<String, Serializable> extras = new HashMap<String, Serializable>();
                        extras.put(StringDecoder.decode(""), notificationInfo.type);
                        // serialize runs before ++count is evaluated, so if it throws IOException
                        // the counter does not advance and no id is used up.
                        extras.put(StringDecoder.decode(""), NotificationInfo.serialize(notificationInfo));
                        AlarmUtils.scheduleAlarm(context, ++count, notificationInfo.triggerTime, StringDecoder.decode(""), extras);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 根据设置的触发队列，发起提醒
                for (Long trigger : notificationInfo.triggerTimes) {
                    long triggerTime = trigger;
                    // Only positive times are scheduled, and each takes the next id, so an entry
                    // with three positive times uses three consecutive ids.
                    if (triggerTime > 0) {
                        try {
                            Map<String, Serializable> extras = new HashMap<String, Serializable>();
                            extras.put(StringDecoder.decode(""), notificationInfo.type);
                            extras.put(StringDecoder.decode(""), NotificationInfo.serialize(notificationInfo));
                            AlarmUtils.scheduleAlarm(context, ++count, triggerTime, StringDecoder.decode(""), extras);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Stored under a decoded key that cancelNotifications reads back to know how many alarm
        // ids to cancel; apply writes asynchronously.
        edit.putInt(StringDecoder.decode(""), count);
        edit.apply();
    }

    /**
     * Tries to open a settings screen through an intent action and, if no activity handles it,
     * falls back to an explicit component with one extra. If that also fails it shows a short
     * toast; it returns true once an activity starts and false otherwise.
     */
    public static boolean openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {//普通情况下找不到的时候需要再特殊处理找一次
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            // Reached only when the fallback failed, since a successful fallback has already
            // returned.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a secure setting string, splits it on a decoded separator and returns true if any
     * piece unflattens to a ComponentName in this app's package. A missing or empty setting gives
     * false, and pieces that do not parse are skipped.
     */
    public static boolean isListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(StringDecoder.decode(""));
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts at most one clean notification per call. The first call ever only records the time;
     * later calls need more than 8 hours since the last post and a local hour of 8 or later. For
     * example, a last post at 07:00 and now 16:00 gives 9 hours and hour 16, so it proceeds, while
     * now 14:00 gives 7 hours and returns.
     */
    public static void checkCleanNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final long lastTime = preferences.getLong(PREF_LAST_TIME, 0);
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            preferences.edit().putLong(PREF_LAST_TIME, currentTime).apply();
            return;
        }
        // 8 * 60 * 60 * 1000 = 28,800,000 ms, which fits in an int; the difference is a long, so
        // the comparison is done in long.
        if (currentTime - lastTime > 8 * 60 * 60 * 1000) {
            Calendar c = Calendar.getInstance();
            int hours = c.get(Calendar.HOUR_OF_DAY);
            // The hour check runs only after the interval has passed, and returning here leaves
            // PREF_LAST_TIME unchanged, so the first call at or after 08:00 posts.
            if (hours < MORNING_START_HOUR) {
                return;
            }
        } else {
            return;
        }

        // The queue lasts between calls as a JSON array string; an empty string means it was used
        // up or never built, and a fresh shuffle then rebuilds it.
        String cleanItems = preferences.getString(PREF_NOTIFY_LIST, "");
        if (TextUtils.isEmpty(cleanItems)) {
            // Each index is used as the type and as an index into textArray and CLEAN_TEXTS, so
            // the resource array needs at least CLEAN_TEXTS.size() items, or textArray[index]
            // throws an ArrayIndexOutOfBoundsException that the JSONException handler does not
            // catch.
            int[] indexes = IndexShuffler.shuffledIndices(CLEAN_TEXTS.size());

            String[] textArray = context.getResources().getStringArray(R.array.notification_title);
            JSONArray array = new JSONArray();
            for (int index : indexes) {

                // When PackageUtils.isPrimaryAppInstalled returns false for the app from
                // AppHolder, the TYPE_WX_QQ entry is left out, so that queue holds one entry
                // fewer.
                if (index == TYPE_WX_QQ && !PackageUtils.isPrimaryAppInstalled(AppHolder.getApp())) {
                    continue;
                }

                try {
                    JSONObject object = new JSONObject();
                    // Each entry holds three fields under decoded keys: the type index, the title
                    // from the resource array and the extra text from CLEAN_TEXTS.
                    object.put(StringDecoder.decode(""), index);
                    object.put(StringDecoder.decode(""), textArray[index]);
                    object.put(StringDecoder.decode(""), CLEAN_TEXTS.valueAt(index));
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The new queue is kept only in memory here; it reaches preferences after its head has
            // been posted and removed.
            cleanItems = array.toString();
        }

        try {
            JSONArray array = new JSONArray(cleanItems);
            // On an empty array getJSONObject(0) throws JSONException, which is caught, so nothing
            // is posted and neither the time nor the queue is updated.
            JSONObject object = array.getJSONObject(0);
            NotificationInfo info = new NotificationInfo();
            info.type = object.optInt(StringDecoder.decode(""));
            switch (info.type) {

                case TYPE_MEMORY: {
                    // Math.random() is in [0,1), so times 50 it is in [0,50), truncated to 0..49,
                    // plus 40 gives 40..89; that number replaces every match of a decoded string
                    // in the title.
                    int rand = (int) (Math.random() * 50.0d) + 40;
                    info.title = object.getString(StringDecoder.decode("")).replace(StringDecoder.decode(""), String.valueOf(rand));
                    break;
                }
                case TYPE_MEMORY_ALT: {
                    // Same scheme for TYPE_MEMORY_ALT: [0,6) truncates to 0..5, plus 4 gives 4..9.
                    int rand = (int) (Math.random() * 6.0d) + 4;
                    info.title = object.getString(StringDecoder.decode("")).replace(StringDecoder.decode(""), String.valueOf(rand));
                    break;
                }
                default: {
                    info.title = object.getString(StringDecoder.decode(""));
                }
            }

            // optString returns an empty string when the field is missing, and postNotification
            // adds the extra to the intent only when it is not blank.
            info.extra = object.optString(StringDecoder.decode(""));
            info.targetClass = NotificationTargetActivity.class;
            info.smallIcon = R.drawable.qcdb_xadfn;
            info.triggerTime = currentTime;
            // A fixed id, so each new clean notification replaces one still on screen; the video
            // path uses 110, so the two kinds do not replace each other.
            int notificationId = 111;

            HashMap<String, String> sData = new HashMap<String, String>();
            sData.put(StringDecoder.decode(""), info.title);
            // Reports event 300003 with the title before posting; the video path reports the same
            // event id.
            StatReporter.report(context, 300003, sData);
            // true asks postNotification for the custom RemoteViews layout from buildRemoteViews.
            NotificationHelper.showNotification(context, info, notificationId, true);
            // The head is removed after posting and the rest saved, so each queued type is shown
            // once per shuffle before a new shuffle is made.
            array.remove(0);

            // Recorded whatever the outcome of the post, since postNotification catches and prints
            // its own errors.
            preferences.edit().putLong(PREF_LAST_TIME, currentTime).apply();
            if (array.length() > 0) {
                preferences.edit().putString(PREF_NOTIFY_LIST, array.toString()).apply();
            } else {
                preferences.edit().putString(PREF_NOTIFY_LIST, "").apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same rotation as checkCleanNotification for the video queue, with a 4-hour interval
     * (14,400,000 ms), a 09:00 start hour, its own time and queue keys, no installed-app filter,
     * no random number in the title and the plain system layout.
     */
    public static void checkVideoNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final long lastTime = preferences.getLong(PREF_LAST_VIDEO_TIME, 0);
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            preferences.edit().putLong(PREF_LAST_VIDEO_TIME, currentTime).apply();
            return;
        }
        if (currentTime - lastTime > 4 * 60 * 60 * 1000) {
            Calendar c = Calendar.getInstance();
            int hours = c.get(Calendar.HOUR_OF_DAY);
            if (hours < VIDEO_START_HOUR) {
                return;
            }
        } else {
            return;
        }

        String cleanItems = preferences.getString(PREF_VIDEO_NOTIFY_LIST, "");
        if (TextUtils.isEmpty(cleanItems)) {
            // The same size rule applies: R.array.video_notification_title needs at least
            // VIDEO_TEXTS.size() items.
            int[] indexes = IndexShuffler.shuffledIndices(VIDEO_TEXTS.size());

            String[] textArray = context.getResources().getStringArray(R.array.video_notification_title);
            JSONArray array = new JSONArray();
            for (int index : indexes) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(""), index);
                    object.put(StringDecoder.decode(""), textArray[index]);
                    object.put(StringDecoder.decode(""), VIDEO_TEXTS.valueAt(index));
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cleanItems = array.toString();
        }

        try {
            JSONArray array = new JSONArray(cleanItems);
            JSONObject object = array.getJSONObject(0);
            NotificationInfo info = new NotificationInfo();
            info.type = object.optInt(StringDecoder.decode(""));
            info.title = object.getString(StringDecoder.decode(""));
            info.extra = object.optString(StringDecoder.decode(""));
            info.targetClass = NotificationTargetActivity.class;
            info.smallIcon = R.drawable.qcdb_xadfn;
            info.triggerTime = currentTime;
            // Differs from the clean path's 111, so a video notification and a clean notification
            // can be shown together.
            int notificationId = 110;

            HashMap<String, String> sData = new HashMap<String, String>();
            sData.put(StringDecoder.decode(""), info.title);
            StatReporter.report(context, 300003, sData);
            NotificationHelper.showNotification(context, info, notificationId, false);
            array.remove(0);

            preferences.edit().putLong(PREF_LAST_VIDEO_TIME, currentTime).apply();
            if (array.length() > 0) {
                preferences.edit().putString(PREF_VIDEO_NOTIFY_LIST, array.toString()).apply();
            } else {
                preferences.edit().putString(PREF_VIDEO_NOTIFY_LIST, "").apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only the clean interval, leaving PREF_LAST_VIDEO_TIME unchanged, so after this call
     * checkCleanNotification waits another 8 hours.
     */
    public static void saveLastCheckTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        preferences.edit().putLong(PREF_LAST_TIME, currentTime).apply();
    }

    public static void showNotification(Context context, NotificationInfo notificationInfo, int notificationId, boolean useCustomView) {
        // A null context or info does nothing; otherwise the current time and the looked-up
        // manager are handed to postNotification.
        if (context == null || notificationInfo == null) return;

        NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        long currentTime = System.currentTimeMillis();
        postNotification(context, notificationInfo, notificationId, currentTime, nm, useCustomView);
    }

    /**
     * Builds a NotificationInfo from plain text; notificationId is also used as the type, so it
     * becomes the PendingIntent request code as well as the id passed to notify. An empty title or
     * text leaves that field at its NotificationInfo default.
     */
    public static void showSimpleNotification(Context context, int notificationId, String title, String text) {

        long currentTime = System.currentTimeMillis();
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.type = notificationId;

        if (!TextUtils.isEmpty(title)) {
            notificationInfo.title = title;
        }

        if (!TextUtils.isEmpty(text)) {
            notificationInfo.content = text;
        }

        // 触发时间
        notificationInfo.triggerTime = currentTime;
        notificationInfo.smallIcon = R.drawable.qcdb_xadfn;
        notificationInfo.targetClass = NotificationTargetActivity.class;

        // false keeps the plain layout, because a custom view would pick its icon and button by
        // type, and here the type is the caller's id.
        showNotification(context, notificationInfo, notificationInfo.type, false);
    }

    /**
     * Builds and posts one notification. It returns without posting on a null context or info, a
     * non-positive currentTime or a null targetClass, and it catches and prints any Throwable
     * raised while building or posting; a tap opens targetClass with the extra, the title and
     * SOURCE as extras.
     */
    public static void postNotification(Context context, NotificationInfo notificationInfo, int notificationId, long currentTime, NotificationManager nm, boolean useCustomView) {
        if (context == null || notificationInfo == null) {
            return;
        }

        // Looked up only when the caller passes null, so the manager that showNotification already
        // fetched is reused.
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        }
        // 触发时间
        if (currentTime <= 0) {
            return;
        }
        // 使用的activity
        Class<?> clazz;
        clazz = notificationInfo.targetClass;
        // 确保有设置用于触发该请求的Activity类名
        if (clazz == null) {
            return;
        }

        try {//版本兼容会有异常
            // 要启动的Activity及传递的参数
            Intent intent = new Intent(context, clazz);
            // A blank or whitespace-only extra is not added, so the opened activity gets no value
            // under that key.
            if (notificationInfo.extra != null && notificationInfo.extra.trim().length() > 0) {
                intent.putExtra(StringDecoder.decode(""), notificationInfo.extra);
            }
            intent.putExtra(StringDecoder.decode(""), notificationInfo.title);
            intent.putExtra(StringDecoder.decode(""), SOURCE);

            String title;
            String text;
            title = notificationInfo.title;
            text = notificationInfo.content;
            // 点击Notification时发起的PendingIntent，恢复应用程序运行的intent
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationInfo.type, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Three builder branches by SDK level set the same fields; the O branch first creates
            // the channel that its builder names by id.
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                String id = StringDecoder.decode("");

                String name = context.getString(R.string.app_name);
                // createNotificationChannel with an id that already exists does not add a second
                // channel, so calling it on every post keeps a single channel.
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                mChannel.enableLights(true);
                String description = StringDecoder.decode("");
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableVibration(true);
                final long[] pattern = new long[]{};
                mChannel.setVibrationPattern(pattern);

                // 创建通知渠道
                nm.createNotificationChannel(mChannel);

                // Html.fromHtml parses the title as HTML, so markup in title strings is rendered
                // rather than shown as text.
                Notification.Builder builder = new Notification.Builder(context, id);
                builder.setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(Html.fromHtml(title))
                        .setContentText(text)
                        .setGroupSummary(false)
                        .setGroup(StringDecoder.decode(""))
                        .setOngoing(false)
                        .setSmallIcon(notificationInfo.smallIcon)
                        .setWhen(System.currentTimeMillis());

                if (notificationInfo.subText != null && notificationInfo.subText.trim().length() > 0) {
                    builder.setSubText(notificationInfo.subText);
                }

                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
                // The single-argument NotificationCompat.Builder constructor takes no channel id;
                // it is used only on API 23–25, where channels do not exist.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(Html.fromHtml(title))
                        .setContentText(text)
                        .setSmallIcon(notificationInfo.smallIcon)
                        .setContentIntent(pendingIntent)
                        .setGroupSummary(false)
                        .setGroup(StringDecoder.decode(""))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setWhen(System.currentTimeMillis());

                if (notificationInfo.subText != null && notificationInfo.subText.trim().length() > 0) {
                    builder.setSubText(notificationInfo.subText);
                }

                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) { // Android 4.1 ~ 5.1
                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(Html.fromHtml(title))
                        .setContentText(text)
                        .setGroupSummary(false)
                        .setGroup(StringDecoder.decode(""))
                        .setOngoing(false)
                        .setSmallIcon(notificationInfo.smallIcon)
                        .setWhen(System.currentTimeMillis());

                if (notificationInfo.subText != null && notificationInfo.subText.trim().length() > 0) {
                    builder.setSubText(notificationInfo.subText);
                }

                notification = builder.build();
            }

            // contentView replaces the standard collapsed layout; buildRemoteViews returns null
            // when the stored style is not 0, 1 or 2.
            if (useCustomView) {
                notification.contentView = buildRemoteViews(context, notificationInfo);
            }
            // Posted only when a builder branch ran; using the same id replaces any notification
            // of that id still on screen.
            if (notification != null) {
                nm.notify(notificationId, notification);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks one of three layouts by an int preference read through PrefUtils with default 0, and
     * returns null for any value but 0, 1 or 2. It hides the description and two clear views,
     * shows the clean button and sets the title from HTML, then sets the icon and button label by
     * type; a type outside 0–6 keeps the layout's own icon and label.
     */
    public static RemoteViews buildRemoteViews(Context context, NotificationInfo unit) {

        RemoteViews rv = null;
        int rvStyle = PrefUtils.getInt(context, StringDecoder.decode(""), 0);
        switch (rvStyle) {
            case 0:
                rv = new RemoteViews(context.getPackageName(), R.layout.qcl_lafdm);
                break;
            case 1:
                rv = new RemoteViews(context.getPackageName(), R.layout.qcl_lafdq);
                break;
            case 2:
                rv = new RemoteViews(context.getPackageName(), R.layout.qcl_lafdk);
                break;
        }
        if (rv != null) {
            rv.setViewVisibility(R.id.notification_desc, View.GONE);
            rv.setTextViewText(R.id.notification_text, Html.fromHtml(unit.title));
            rv.setViewVisibility(R.id.clear_memory, View.GONE);
            rv.setViewVisibility(R.id.clear_video, View.GONE);
            rv.setViewVisibility(R.id.clean_button, View.VISIBLE);

            // TYPE_MEMORY and TYPE_MEMORY_ALT share a button label but use different icons.
            switch (unit.type) {
                case NotificationHelper.TYPE_RUBBISH: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacvz);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_rubbish));
                    break;
                }
                case NotificationHelper.TYPE_MEMORY: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacwd);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_memory));
                    break;
                }
                case NotificationHelper.TYPE_WX_QQ: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacwc);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_wx_qq));
                    break;
                }
                case NotificationHelper.TYPE_CPU: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacvt);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_cpu));
                    break;
                }
                case NotificationHelper.TYPE_MEMORY_ALT: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacwa);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_memory));
                    break;
                }
                case NotificationHelper.TYPE_RUBBISH_ALT: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacwb);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_rubbish2));
                    break;
                }
                case NotificationHelper.TYPE_MORE_RUBBISH: {
                    rv.setImageViewResource(R.id.notification_icon, R.drawable.qcdb_xacvw);
                    rv.setTextViewText(R.id.clean_button, context.getString(R.string.notification_button_clean_more_rubbish));
                    break;
                }
            }
        }

        return rv;
    }


    /**
     * 移除已加入的提醒
     */
    public static void cancelNotifications(Context context) {
        // Clears every notification this app has posted, then cancels alarm ids 1 through the
        // count that showNotifications saved and removes that count; a missing count reads as 0,
        // so the loop does nothing.
        try {
            // 清除已发起的提醒
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            notificationManager.cancelAll();
            // 取消定时提醒
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int count = preferences.getInt(StringDecoder.decode(""), 0);
            // Starts at 1 because showNotifications pre-increments its counter, so the ids it used
            // run from 1 to count.
            for (int i = 1; i <= count; i++) {
                AlarmUtils.cancelAlarm(context, StringDecoder.decode(""), i);
            }
            preferences.edit().remove(StringDecoder.decode("")).apply();
        } catch (Exception e) {
            // An exception from cancelAll skips the alarm cancellation as well, and the count is
            // then left in place.
            Log.e(TAG, StringDecoder.decode(""), e);
        }
    }

    /**
     * Loads a drawable by resource id from another installed package's resources and returns its
     * bitmap. It returns null when the package is missing, the id is unknown or the drawable is
     * not a BitmapDrawable, since the failed lookup or the cast's ClassCastException is caught.
     */
    public static Bitmap loadPackageIcon(Context context, String packageName, int iconId) {
        Bitmap appIcon = null;
        try {
            Drawable drawable = context.createPackageContext(packageName, 0).getResources().getDrawable(iconId);
            if (drawable != null) {
                appIcon = ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIcon;
    }
}
