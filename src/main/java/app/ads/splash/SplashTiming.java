/*
 * Decides when to open PromoActivity, using timestamps kept in one private SharedPreferences file.
 * checkLaunchInterval() compares now with a stored last-launch time. The first gap must reach four
 * hours, and after the flag is set each later gap needs only three. shouldShowHourly() opens it at
 * most once per morning, noon or evening window, and each window keeps its own timestamp. A time
 * stored through saveLastLaunch() must exist before checkLaunchInterval() can act.
 */
package app.ads.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.StringDecoder;

import java.util.Calendar;

import app.clean.PromoActivity;
import app.lockscreen.AppHolder;

public class SplashTiming {
    public static final long S_4_HOURS = 4 * 60 * 60 * 1000L;// 4小时
    public static final long S_3_HOURS = 3 * 60 * 60 * 1000L;// 3小时
    public static final long S_5_MIN = 5 * 60 * 1000L;// 5分钟

    public static final String PREFS_NAME = StringDecoder.decode("");

    public static final String KEY_LAST_TIME = StringDecoder.decode("");
    public static final String KEY_FIRST_FLAG = StringDecoder.decode("");

    public static final String TAG = SplashTiming.class.getSimpleName();

    public static final String KEY_MORNING = StringDecoder.decode("");
    public static final String KEY_NOON = StringDecoder.decode("");
    public static final String KEY_EVENING = StringDecoder.decode("");

    public static void checkLaunchInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastTime = prefs.getLong(KEY_LAST_TIME, 0L);
        boolean hasLaunchedAfter4Hours = prefs.getBoolean(KEY_FIRST_FLAG, false);

        // Zero is the default for a missing key, so no launch has been recorded and no interval
        // can be measured yet.
        if (lastTime == 0L) {
            return;
        }

        long now = System.currentTimeMillis();
        long delta = now - lastTime;
        Log.e(TAG, StringDecoder.decode("") + delta);
        // Example: the stored time is 08:00 and the call comes at 12:30, a 4.5-hour delta. On this
        // first pass the promo opens, the flag is set and the clock restarts at 12:30, so the next
        // launch needs only three hours.
        if (!hasLaunchedAfter4Hours) {
            if (delta >= S_4_HOURS){
                launchPromoActivity();
                saveFirstFlag(prefs, true);
                saveLastLaunchTime(prefs,now);
            }

        } else {
            if (delta >= S_3_HOURS) {
                launchPromoActivity();
                saveLastLaunchTime(prefs,now);
            }

        }

    }

    public static boolean shouldShowHourly(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d(TAG,StringDecoder.decode("")+hour);
        // Covers hours 7 and 8; the 22-hour gap lets it fire once a day even if yesterday's show
        // was late in the window, e.g. 08:50 yesterday to 07:10 today is 22h20m.
        if (hour >= 7 && hour < 9) { // 7-9点
            return isIntervalElapsed(prefs, KEY_MORNING, 22 * 60 * 60 * 1000L);
        } else if (hour == 11) { // 11-12点
            // Only hour 11 qualifies, and it needs a 23-hour gap since the last noon show.
            return isIntervalElapsed(prefs, KEY_NOON, 23 * 60 * 60 * 1000L);
        } else if (hour >= 18 && hour < 20) { // 18-20点
            return isIntervalElapsed(prefs, KEY_EVENING, 22 * 60 * 60 * 1000L);
        }
        return false;
    }

    public static boolean isIntervalElapsed(SharedPreferences prefs, String key, long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        long lastTime = prefs.getLong(key, 0);
        Log.d(TAG,StringDecoder.decode("")+lastTime+StringDecoder.decode("")+currentTime);
        // Strictly greater; a missing key reads as 0, so the first check in each window passes.
        if (currentTime - lastTime > intervalMillis) {
            // Saved before launching, so a launch that fails inside launchPromoActivity still uses
            // up the window.
            saveTimeForKey(prefs, key, currentTime);
            launchPromoActivity();
            return true;
        }
        return false;
    }

    public static void saveLastLaunch(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putLong(KEY_LAST_TIME, time).apply();
    }

    public static void saveFirstFlag(SharedPreferences prefs, boolean flag) {
        prefs.edit().putBoolean(KEY_FIRST_FLAG, flag).apply();
    }

    public static void saveLastLaunchTime(SharedPreferences prefs, long time) {
        prefs.edit().putLong(KEY_LAST_TIME, time).apply();
    }

    public static void saveTimeForKey(SharedPreferences prefs, String key, long time) {
        // A null prefs is ignored without saving anything.
        if (prefs == null) return;
        prefs.edit().putLong(key, time).apply();
    }

    public static void launchPromoActivity() {
        try {
            Intent intent = new Intent(AppHolder.getContext(), PromoActivity.class);
            // Started from the application context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getContext().startActivity(intent);
        } catch (Exception ex) {
            // Any failure to start is printed and swallowed, so callers return normally and see no
            // error.
            ex.printStackTrace();
        }
    }
}
