/*
 * One preferences file is opened once per process and shared by three views, Config, State and
 * Features, reached through getInstance(context). Each getter reads a fixed key with its own
 * default, and each setter writes with apply(), which returns before the write reaches disk.
 * Nothing here writes the State keys or most Config switches, so they keep their defaults until
 * other code stores them.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored switches: feature configuration, what the user has done, which tools are open.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long RUBBISH_SIZE_TTL = 24 * 60 * 60 * 1000L;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile AppSettings instance;
    private final Config config;
    private final State state;
    private final Features features;

    private AppSettings(Context context) {
        // The application context keeps the singleton from holding an Activity.
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        config = new Config(preferences);
        state = new State(preferences);
        features = new Features(preferences);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);
                }
            }
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public State getState() {
        return state;
    }

    public Features getFeatures() {
        return features;
    }

    public static class Config {
        private final SharedPreferences preferences;

        Config(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isSupported() {
            // Defaults to true when the key was never stored.
            return preferences.getBoolean("supported", true);
        }

        public void setRewardVerified(boolean verified) {
            preferences.edit().putBoolean("reward_verified", verified).apply();
        }

        public boolean hasCleaned() {
            return preferences.getBoolean("has_cleaned", false);
        }

        /**
         * Stale once more than a day has passed since refreshRubbishSizeTime. If never refreshed,
         * the stored value reads 0, so the gap is the whole clock value and the result is true. If
         * refreshed at T, it turns true only after T + 86,400,000 ms, and a clock set back before
         * T keeps it false.
         */
        public boolean isRubbishSizeStale() {
            return System.currentTimeMillis() - preferences.getLong("rubbish_size_time", 0L) > RUBBISH_SIZE_TTL;
        }

        public void refreshRubbishSizeTime() {
            // Stores the current time, which restarts the one-day window checked by
            // isRubbishSizeStale.
            preferences.edit().putLong("rubbish_size_time", System.currentTimeMillis()).apply();
        }

        /**
         * From here through isScreenOffOn, the switches default to off until stored.
         */
        public boolean isScreenLockerOn() {
            return preferences.getBoolean("screen_locker_on", false);
        }

        public boolean isFastScanOn() {
            return preferences.getBoolean("fast_scan_on", false);
        }

        public boolean isAutoBoostOn() {
            return preferences.getBoolean("auto_boost_on", false);
        }

        public boolean isWifiMonitorOn() {
            return preferences.getBoolean("wifi_monitor_on", false);
        }

        public boolean isBatteryMonitorOn() {
            return preferences.getBoolean("battery_monitor_on", false);
        }

        public boolean isScreenOffOn() {
            return preferences.getBoolean("screen_off_on", false);
        }

        /**
         * Speed, network, battery, cpu and deep default to on, while isDualEnabled defaults to
         * off.
         */
        public boolean isSpeedEnabled() {
            return preferences.getBoolean("speed_enabled", true);
        }

        public boolean isNetworkEnabled() {
            return preferences.getBoolean("network_enabled", true);
        }

        public boolean isBatteryEnabled() {
            return preferences.getBoolean("battery_enabled", true);
        }

        public boolean isCpuEnabled() {
            return preferences.getBoolean("cpu_enabled", true);
        }

        public boolean isDeepEnabled() {
            return preferences.getBoolean("deep_enabled", true);
        }

        public boolean isDualEnabled() {
            return preferences.getBoolean("dual_enabled", false);
        }
    }

    /**
     * Completion flags for each cleaning flow. Every getter defaults to false, so with nothing
     * stored, nothing reports done.
     */
    public static class State {
        private final SharedPreferences preferences;

        State(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isJunkCleaned() {
            return preferences.getBoolean("junk_cleaned", false);
        }

        public boolean isSpeedDone() {
            return preferences.getBoolean("speed_done", false);
        }

        public boolean isBoostDone() {
            return preferences.getBoolean("boost_done", false);
        }

        public boolean isDeepCleanDone() {
            return preferences.getBoolean("deep_clean_done", false);
        }

        public boolean isNetworkDone() {
            return preferences.getBoolean("network_done", false);
        }

        public boolean isBatteryCleanDone() {
            return preferences.getBoolean("battery_clean_done", false);
        }

        public boolean isWxCleanDone() {
            return preferences.getBoolean("wx_clean_done", false);
        }

        public boolean isVideoCleanDone() {
            return preferences.getBoolean("video_clean_done", false);
        }

        public boolean isResidualDone() {
            return preferences.getBoolean("residual_done", false);
        }
    }

    /**
     * Holds the tool_open switch, which reads true until false is stored.
     */
    public static class Features {
        private final SharedPreferences preferences;

        Features(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isToolOpen() {
            return preferences.getBoolean("tool_open", true);
        }
    }
}
