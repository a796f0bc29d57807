// Stand-in for the analytics SDK's event parameters: builds the map handed to StatReporter.report
// (the screen, the ad entry, the load result); the collecting server can't be had.
package app.stats;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class StatsHelper {

    public static Map<String, String> baseParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        if (activity != null) {
            params.put("page", activity.getClass().getSimpleName());
        }
        return params;
    }

    public static Map<String, String> buildParams(Activity activity, boolean paused) {
        Map<String, String> params = baseParams(activity);
        params.put("paused", String.valueOf(paused));
        return params;
    }

    public static Map<String, String> entryParams(String entryId) {
        Map<String, String> params = new HashMap<>();
        params.put("entry", entryId);
        return params;
    }

    public static Map<String, String> loadParams(Activity activity, int result, String entryId) {
        Map<String, String> params = baseParams(activity);
        params.put("entry", entryId);
        params.put("result", String.valueOf(result));
        return params;
    }
}
