package app;

import android.content.Context;
import android.content.pm.PackageManager;

import app.notification.FlashController;
import app.notification.NotificationBarManager;

/**
 * The app's one flashlight owner: holds the single {@link FlashController}, so the torch state
 * lasts between the notification's broadcasts.
 */
public class FlashManager {

    public static FlashManager instance;

    public final FlashController controller = new FlashController();

    public FlashManager(Context context) {
        NotificationBarManager.flashAvailable = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static synchronized FlashManager getInstance(Context context) {
        if (instance == null) {
            instance = new FlashManager(context.getApplicationContext());
        }
        return instance;
    }

    public FlashController getController() {
        return controller;
    }
}
