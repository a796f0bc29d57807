package lib.core.ad.base.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.AdSdkCallbacks;

/** Stand-in for the splash-ad SDK's loader: it loads nothing from any server and answers every request "no ad". */
public enum AdLoader {
    INSTANCE;

    public void showSplash(Activity activity, String slotId, ViewGroup container, final AdCallbacks.SplashListener listener) {
        if (listener != null) {
            AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
        }
    }

    public void destroySplash(Activity activity, String slotId) {
    }
}
