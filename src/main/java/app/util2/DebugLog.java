package app.util2;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled;

    public static void logError(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && debugEnabled) {
            Log.e(str, str2);
        }
    }

    public static void logInfo(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && debugEnabled) {
            Log.i(str, str2);
        }
    }

    public static void logVerbose(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && debugEnabled) {
            Log.v(str, str2);
        }
    }

    public static void logWarning(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && debugEnabled) {
            Log.w(str, str2);
        }
    }
}
