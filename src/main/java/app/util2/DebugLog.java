/*
 * Thin gate over android.util.Log: each of the four methods writes at its own level only when
 * debugEnabled is set and the message is not null or empty.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    /**
     * Defaults to false, so nothing is logged until some caller sets it.
     */
    public static boolean debugEnabled;

    public static void logError(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && debugEnabled) {
            Log.w(tag, msg);
        }
    }
}
