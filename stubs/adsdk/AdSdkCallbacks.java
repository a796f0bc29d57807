package adsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's callback dispatch: the SDK answers its listeners later, on the main thread.
 * This build loads no ads, so every request is answered "no ad".
 */
public final class AdSdkCallbacks {

    /** The code the SDK reports when it has no ad to give. */
    public static final int ERROR_NO_AD = 20001;
    public static final String MSG_NO_AD = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSdkCallbacks() {
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
