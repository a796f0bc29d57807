package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /** whether the device has a camera flash (the flashlight entry) */
    public static boolean hasCameraFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
