/*
 * Wraps utilcode's top-activity lookup, and starts activities for a result with a fade transition.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    public static void applyFadeTransitionCompat(Context context) {
        // Contexts that are not an Activity get no transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        // The transition is applied right after the start so it affects that launch.
        applyFadeTransitionCompat(activity);
    }
}
