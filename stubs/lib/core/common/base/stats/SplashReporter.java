// Stand-in for the analytics SDK's splash-ad funnel reports: the collecting server can't be had,
// so each step is written to the log and goes no further.
package lib.core.common.base.stats;

import android.content.Context;
import android.util.Log;

public class SplashReporter {

    public static final String TAG = "SplashReporter";

    private static final SplashReporter INSTANCE = new SplashReporter();

    public static SplashReporter getInstance() {
        return INSTANCE;
    }

    private void log(String step) {
        Log.i(TAG, step);
    }

    public void reportEnter(Context context) {
        log("enter");
    }

    public void reportAdAllowed(Context context) {
        log("ad allowed");
    }

    public void reportNoNetwork(Context context) {
        log("no network");
    }

    public void reportLoadStart(Context context, int retry) {
        log("load start " + retry);
    }

    public void reportLoadTimeout(Context context, int retry) {
        log("load timeout " + retry);
    }

    public void reportLoaded(Context context, int retry) {
        log("loaded " + retry);
    }

    public void reportShow(Context context) {
        log("show");
    }

    public void reportError(Context context) {
        log("error");
    }

    public void reportTimeout(Context context) {
        log("timeout");
    }

    public void reportSkip(Context context) {
        log("skip");
    }

    public void reportTimeOver(Context context) {
        log("time over");
    }

    public void reportDisplayEnd(Context context) {
        log("display end");
    }

    public void reportClose(Context context) {
        log("close");
    }
}
