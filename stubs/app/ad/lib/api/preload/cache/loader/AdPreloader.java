package app.ad.lib.api.preload.cache.loader;

import android.app.Activity;

/** Stand-in for the ad SDK's preloader: there is no ad to preload, so it does nothing. */
public final class AdPreloader {

    private AdPreloader() {
    }

    public static void preload(Activity activity, String adId) {
    }
}
