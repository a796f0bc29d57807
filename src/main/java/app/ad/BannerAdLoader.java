/*
 * Loads a banner ad from AdSdk into a caller-supplied container after a network check, and reports
 * the outcome through BannerCallback. Every public load variant runs the same offline check, picks
 * a key and width, and hands off to showBanner, which registers the only SDK listener. That
 * listener shows or hides the container, moves the ad view into it and relays close and click
 * events. A static preload and a small AdStyle value holder sit alongside.
 */
package app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adsdk.AdSdk;
import adsdk.listener.BannerAdListener;
import app.StringDecoder;
import app.util2.DensityUtils;
import app.util2.NetworkSignal;
import app.util2.SystemInfoUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BannerAdLoader {

    /**
     * Offline, the callback gets onResult(false) at once and the container's visibility is left
     * untouched. Online, the int width and a decoded key go to showBanner with height 0.
     */
    public void loadBanner(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0, container, callback);
    }

    /**
     * Same flow as loadBanner. The Top, Bottom, Middle, Overlay and Inline variants all pass the
     * same decoded key, width and height, so they differ only by name.
     */
    public void loadBannerTop(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0.f, container, callback);
    }

    public void loadBannerBottom(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0.f, container, callback);
    }

    public void loadBannerMiddle(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0.f, container, callback);
    }

    public void loadBannerOverlay(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0.f, container, callback);
    }

    public void loadBannerInline(Activity activity, final ViewGroup container, int i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0.f, container, callback);
    }

    public void loadBannerAuto(Activity activity, final ViewGroup container, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Width is the screen width in dp minus 5; for example, a conversion result of 360 gives
        // 355.
        float width = DensityUtils.pxToDp(activity, SystemInfoUtils.getScreenWidth(activity)) - 5;
        showBanner(activity, StringDecoder.decode(""), width, 0.f, container, callback);
    }

    public void loadBannerForPlacement(Activity activity, final ViewGroup container, final String entryId, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Same as the automatic width but with 12 taken off and the caller's entry id as key, so
        // 360 becomes 348.
        float width = DensityUtils.pxToDp(activity, SystemInfoUtils.getScreenWidth(activity)) - 12;
        showBanner(activity, entryId, width, 0.f, container, callback);
    }

    /**
     * The caller supplies both key and width; no screen measurement is done.
     */
    public void loadBannerSized(Activity activity, final ViewGroup container, final String entryId, float width, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, entryId, width, 0.f, container, callback);
    }

    /**
     * Float-width counterpart of loadBanner, using the same decoded key.
     */
    public void loadBannerWidth(Activity activity, final ViewGroup container, float i, final BannerCallback callback) {
        if (!NetworkSignal.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        showBanner(activity, StringDecoder.decode(""), i, 0, container, callback);
    }

    /**
     * Single place where the SDK is called; container and callback are captured by the anonymous
     * listener, which runs when the SDK reports back.
     */
    private void showBanner(Activity activity, final String key, final float width, float height, final ViewGroup container, final BannerCallback callback) {
        AdSdk.Banner.load(activity, key, width, height, new BannerAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                // A load reported with no view counts as a failure, and the container is hidden so
                // no empty slot stays on screen.
                if (adView == null) {
                    container.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                // An Android view can have only one parent, and addView throws if the ad view is
                // still attached elsewhere, so its old parent is emptied first; this removes every
                // child of that parent, not just the ad.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // Success is reported before the view is added, so the callback runs while the
                // container is visible but still empty.
                if (callback != null) {
                    callback.onResult(true);
                }
                container.addView(adView);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(int code, String msg) {
                // On error the container is hidden and onResult(false) is sent; onClose and
                // onClick come only from later close and click events.
                container.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onClose();
                }

            }

            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    /**
     * Starts an SDK load for the entry id with no listener or container, so no callback reports
     * its outcome.
     */
    public static void preloadBanner(Activity activity, String entryId) {
        AdSdk.Banner.preload(activity, entryId);
    }

    /**
     * onResult carries success or failure of a load; onClose and onClick relay later ad events.
     */
    public interface BannerCallback {

        void onResult(boolean success);

        void onClose();

        void onClick();
    }

    /**
     * Immutable holder for one int style value; the constants name 0 to 3, but the constructor
     * accepts any int.
     */
    public static class AdStyle {
        public final int value;

        public static final int STYLE_FIRST = 0;
        public static final int STYLE_SECOND = 1;
        public static final int STYLE_THIRD = 2;
        public static final int STYLE_FOURTH = 3;

        public AdStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * SOURCE retention means the compiler drops the annotation, so it cannot be read at run
         * time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StyleHint {
        }
    }


}
