/*
 * Reads and writes two boolean switches, auto-save and lock, in one named preferences file through
 * SPUtils. Both are off until they are first set. The auto-save pair is reached through the
 * INSTANCE singleton, and the lock pair through static methods.
 */
package settings;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stored on/off switches of the settings screens (needs utilcodex Utils.init(app) in the Application).
 */
public class AppSettingsHelper {

    public static final AppSettingsHelper INSTANCE = new AppSettingsHelper();

    private static final String PREFS_NAME = "app_settings_helper";

    private static SPUtils prefs() {
        return SPUtils.getInstance(PREFS_NAME);
    }

    public boolean isAutoSaveEnabled() {
        return prefs().getBoolean("auto_save_enabled", false);
    }

    public void setAutoSaveEnabled(boolean enabled) {
        prefs().put("auto_save_enabled", enabled);
    }

    public static boolean isLockEnabled() {
        return prefs().getBoolean("lock_enabled", false);
    }

    public static void setLockEnabled(boolean enabled) {
        prefs().put("lock_enabled", enabled);
    }
}
