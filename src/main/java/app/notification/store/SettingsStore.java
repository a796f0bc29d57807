/*
 * Keeps one lazily created instance per process over a private preferences file, and records
 * whether notification-listener access was seen enabled.
 */
package app.notification.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted notification settings.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "notification_settings";
    private static final String KEY_LISTENER_ENABLED = "listener_enabled";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SettingsStore instance;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        // The application context is used so the singleton holds no Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    public void setNotificationListenerEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_LISTENER_ENABLED, enabled).apply();
    }
}
