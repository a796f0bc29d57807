/*
 * Singleton helper for the draw-over-other-apps permission. The check counts the permission as
 * granted below Android 6.0 (API 23), where there is no runtime grant, and otherwise asks
 * Settings.canDrawOverlays. Both open methods show the system overlay settings page for this
 * package: one returns a result under the caller's request code, the other does not.
 */
package h.t.a.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {

    private static final OverlayPermission instance = new OverlayPermission();

    public static OverlayPermission getInstance() {
        return instance;
    }

    public boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void requestOverlayPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(settingsIntent(activity), requestCode);
    }

    public void openOverlaySettings(Activity activity) {
        activity.startActivity(settingsIntent(activity));
    }

    private Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }
}
