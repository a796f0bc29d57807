package adsdk;

import android.app.Activity;

import adsdk.listener.BannerAdListener;
import adsdk.listener.FullScreenAdListener;
import adsdk.listener.RewardVideoAdListener;

/**
 * Stand-in for the ad SDK's facade (banner, full-screen/interstitial and reward-video units).
 * It loads nothing from any server: each load is answered with onError(ERROR_NO_AD, "no ad"),
 * nothing is ever ready and show does nothing, as the SDK does when it has no ad.
 */
public final class AdSdk {

    private AdSdk() {
    }

    public static final class Banner {

        public static void load(Activity activity, String key, float widthDp, float heightDp, final BannerAdListener listener) {
            if (listener != null) {
                AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
            }
        }

        public static void preload(Activity activity, String key) {
        }
    }

    public static final class FullScreen {

        public static void preload(Activity activity, String key) {
        }

        public static void load(Activity activity, String key, final FullScreenAdListener listener) {
            if (listener != null) {
                AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
            }
        }

        public static boolean isReady(Activity activity, String key) {
            return false;
        }

        public static boolean show(Activity activity, String key) {
            return false;
        }

        public static void destroy(Activity activity, String key) {
        }
    }

    public static final class RewardVideo {

        public static void load(Activity activity, String key, int orientation, String userId, final RewardVideoAdListener listener) {
            if (listener != null) {
                AdSdkCallbacks.post(() -> listener.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
            }
        }

        public static boolean isReady(Activity activity, String key) {
            return false;
        }

        public static void show(Activity activity, String key) {
        }

        public static void destroy(Activity activity, String key) {
        }
    }
}
