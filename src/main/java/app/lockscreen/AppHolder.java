package app.lockscreen;

import android.app.Application;

/**
 * Holds the Application object (AppState) for code that has no Context at hand.
 * Every getter returns the same object, under the names the callers use.
 */
public final class AppHolder {

    private static Application application;

    private AppHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getInstance() {
        return application;
    }

    public static Application get() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getAppState() {
        return application;
    }

    public static Application getContext() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }
}
