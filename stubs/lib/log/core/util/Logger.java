// Stand-in for the maker's logging library: writes to logcat.
package lib.log.core.util;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", String.valueOf(message));
    }
}
