// Stand-in for the analytics SDK behind the app's event reports: the collecting server can't be
// had, so an event is written to the log and goes no further.
package app.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatReporter {

    public static final String TAG = "StatReporter";

    public static void report(Context context, int eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void report(Context context, int eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }

    public static void onEvent(Context context, int eventId) {
        report(context, eventId);
    }
}
