package ads.sdk.loader;

import android.app.Activity;

import adsdk.AdSdkCallbacks;
import ads.sdk.listener.NativeAdListener;

/** Stand-in for the ad SDK's native (feed) ad loader: loads nothing and answers "no ad". */
public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static void load(Activity activity, String key, final NativeAdListener listener) {
        if (listener != null) {
            AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
        }
    }

    public static void show(Activity activity, String key) {
    }
}
