package app.ad.sdk.api.core.base.manager;

import android.app.Activity;

import adsdk.AdSdkCallbacks;
import app.ad.sdk.api.core.base.listener.AdListener;

/** Stand-in for the ad SDK's interstitial manager: loads nothing from any server and answers "no ad". */
public final class AdManager {

    private AdManager() {
    }

    public static void showWithListener(Activity activity, String adId, final AdListener listener) {
        if (listener != null) {
            AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
        }
    }

    public static void show(Activity activity, String adId) {
    }

    public static void destroy(Activity activity, String adId) {
    }
}
