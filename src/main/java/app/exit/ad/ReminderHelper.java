/*
 * Decides when to remind the user about features that are switched off, and which one, then opens
 * ReminderActivity for it. Checks are queued as MSG_CHECK messages on a Handler. The code that
 * handles that message can call shouldRemind or remindInTimeWindow. Both compare stored timestamps
 * with the current time and, once enough time has passed, have chooseReminderItem pick a random
 * code and startActivity show it. saveCheckTime and saveEnabled write the stored time and flag
 * that those checks read.
 */
package app.exit.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import app.StringDecoder;
import app.util2.PackageUtils;
import app.util2.MiscUtils;
import app.util2.DateUtils;
import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui.AppState;
import app.ui.ReminderActivity;
import app.lockscreen.AppHolder;

public class ReminderHelper {

    /**
     * Boolean key written by saveEnabled and read by isReminderEnabled; while it is true,
     * remindInTimeWindow starts no reminder.
     */
    public static final String KEY_FLAG = StringDecoder.decode("");
    /**
     * Key of the timestamp written by saveCheckTime; shouldRemind measures its one-hour gap from
     * this value.
     */
    public static final String KEY_TIME = StringDecoder.decode("");
    public static final String TAG = ReminderHelper.class.getName();

    public static final long FIFTEEN_MINUTES = 15 * 60 * 1000L;
    public static final long ONE_HOUR = 60 * 60 * 1000L;
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_SECOND = 1000L;
    /** the exit guide (ExitAdPresenter.buildGuide) for each feature chooseReminderItem finds off, in its order */
    public static final int[] ITEM_CODES = {
            14, 1, 0, 10, 4, 3
    };
    /**
     * Lower bound for the after-hours window in remindInTimeWindow: there a reminder can fire only
     * when the hour is above 14 and at most 22.
     */
    public static final int MAX_HOUR = 14;
    /**
     * Handler message code shared by every schedule method and by cancelCheck, so one
     * removeMessages call drops all pending checks.
     */
    public static final int MSG_CHECK = 11001;

    public static void scheduleCheck() {
        // The application returned by AppHolder must be an AppState or this cast throws; the first
        // check is queued one minute out.
        scheduleCheckDelay(((AppState) AppHolder.getInstance()).handler, ONE_MINUTE);
    }

    public static long getSavedTime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Collects the ITEM_CODES entry for each feature whose config switch is off, then returns one
     * of them. Example: with only the screen locker and the Wi-Fi monitor off the list is [14, 10]
     * and one is picked at random. With nothing off it returns -1, which its callers treat as
     * nothing to show.
     */
    public static int chooseReminderItem(Context context) {
        boolean screenLockerOn = AppSettings.getInstance(context).getConfig().isScreenLockerOn();
        boolean fastScanOn = AppSettings.getInstance(context).getConfig().isFastScanOn();
        boolean autoBoostOn = AppSettings.getInstance(context).getConfig().isAutoBoostOn();
        boolean wifiMonitorOn = AppSettings.getInstance(context).getConfig().isWifiMonitorOn();
        boolean batteryMonitorOn = AppSettings.getInstance(context).getConfig().isBatteryMonitorOn();
        boolean screenOffOn = AppSettings.getInstance(context).getConfig().isScreenOffOn();

        List<Integer> list = new ArrayList<>();
        if (!screenLockerOn) {
            list.add(ITEM_CODES[0]);
        }
        // The fast-scan item is offered only when PackageUtils.isPrimaryAppInstalled also holds.
        if (!fastScanOn && PackageUtils.isPrimaryAppInstalled(context)) {
            list.add(ITEM_CODES[1]);
        }
        if (!autoBoostOn) {
            list.add(ITEM_CODES[2]);
        }
        if (!wifiMonitorOn) {
            list.add(ITEM_CODES[3]);
        }
        if (!batteryMonitorOn) {
            list.add(ITEM_CODES[4]);
        }
        if (!screenOffOn) {
            list.add(ITEM_CODES[5]);
        }

        int size = list.size();
        if (size == 0) {
            return -1;
        } else if (size == 1) {
            // A single candidate is returned directly, without calling the random helper.
            return list.get(0);
        } else {
            int randomIndex = MiscUtils.randomInt(0, size - 1);
            Log.e(TAG, StringDecoder.decode("") + randomIndex + StringDecoder.decode("") + size);
            return list.get(randomIndex);
        }
    }

    /**
     * Shows a reminder and returns true once at least an hour has passed since the time under
     * KEY_TIME. An unset time reads as 0, so the first call always passes. The stored time is not
     * updated here, so saveCheckTime must be called for a new one-hour gap to start.
     */
    public static boolean shouldRemind(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long past = preferences.getLong(KEY_TIME, 0);
        Log.d(TAG, StringDecoder.decode("") + now + StringDecoder.decode("") + past);
        if (now - past >= ONE_HOUR) {
            launchReminder(context);
            return true;
        } else {
            return false;
        }
    }

    public static void launchReminder(Context context) {
        int code = chooseReminderItem(context);
        if (code == -1) {
            // Reached when chooseReminderItem finds every feature already on.
            return;
        }
        startActivity(code);
    }

    /**
     * Chooses the required gap by the current hour parsed from DateUtils.formatLocalized. From 8
     * through 18 a reminder needs 3 hours since the stored check time, from 19 through 22 it needs
     * 2 hours, and at other hours nothing fires. Example: at hour 20 with the check 2.5 hours ago
     * the 2-hour rule fires, while at hour 10 the same gap does not.
     */
    public static void remindInTimeWindow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        long checkTime = sharedPreferences.getLong(StringDecoder.decode(""), 0);
        // No stored check time means no reminder.
        if (checkTime == 0) {
            return;
        }

        long scanTime = sharedPreferences.getLong(KEY_TIME, 0);
        long now = System.currentTimeMillis();
        try {
            String[] sections = DateUtils.formatLocalized(context, checkTime).split(StringDecoder.decode(""));
            String[] nowSections = DateUtils.formatLocalized(context, now).split(StringDecoder.decode(""));
            // Only the first piece of each formatted time is parsed as the hour; if that fails,
            // the exception lands in the catch and no reminder is shown.
            int checkHour = Integer.parseInt(sections[0]);
            int nowHour = Integer.parseInt(nowSections[0]);
            Log.e(TAG, StringDecoder.decode("") + checkHour + StringDecoder.decode("") + nowHour);
            if (nowHour < 8 || nowHour > 18) {
                // Reached only outside hours 8 to 18, so with MAX_HOUR at 14 this admits hours 19
                // to 22.
                if (MAX_HOUR < nowHour && nowHour <= 22) {
                    if (now - checkTime >= 2 * ONE_HOUR) {
                        boolean flag = sharedPreferences.getBoolean(KEY_FLAG, false);
                        Log.e(TAG, StringDecoder.decode("") + flag);
                        if (flag) {
                            return;
                        }

                        int code = chooseReminderItem(context);
                        if (code != -1) {
                            startActivity(code);
                        }
                    }
                }
            } else {
                if (now - checkTime >= 3 * ONE_HOUR) {
                    boolean flag = sharedPreferences.getBoolean(KEY_FLAG, false);
                    Log.e(TAG, StringDecoder.decode("") + flag);
                    if (flag) {
                        return;
                    }

                    int code = chooseReminderItem(context);
                    if (code != -1) {
                        startActivity(code);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(""));
        }


    }

    public static void startActivity(int code) {
        Log.e(TAG, StringDecoder.decode(""));
        try {
            // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed;
            // CLEAR_TASK clears the task the activity starts into. The chosen code is passed as an
            // int extra, and failures are only logged.
            Intent i = new Intent(AppHolder.getInstance(),
                    ReminderActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(StringDecoder.decode(""), code);
            AppHolder.getInstance().startActivity(i);
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(""));
        }
    }

    public static boolean isReminderEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FLAG, false);
    }

    /**
     * Removes every queued MSG_CHECK; a null handler is ignored.
     */
    public static void cancelCheck(Handler handler) {
        if (handler != null) {
            Log.e(TAG, StringDecoder.decode(""));
            handler.removeMessages(MSG_CHECK);
        }
    }

    public static void saveCheckTime(Context context, long checkTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putLong(KEY_TIME, checkTime).apply();
    }

    public static void saveEnabled(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean(KEY_FLAG, enabled).apply();
    }

    public static void scheduleDelayed(Handler handler) {
        if (handler != null) {
            Log.e(TAG, StringDecoder.decode(""));
            // Earlier messages are not removed, so repeated calls queue several checks unless
            // cancelCheck runs first.
            handler.sendEmptyMessageDelayed(MSG_CHECK, FIFTEEN_MINUTES);
        }
    }

    public static void scheduleCheckDelay(Handler handler, long delay) {
        if (handler != null) {
            Log.e(TAG, StringDecoder.decode(""));
            handler.sendEmptyMessageDelayed(MSG_CHECK, delay);
        }
    }
}
