package lib.core.ad.base.splash.api;

/** Stand-in for the splash-ad SDK's listener types. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    public interface SplashListener {

        void onAdShow();

        void onAdLoaded();

        void onError(int code, String msg);

        void onTimeout();

        void onAdSkip();

        void onAdClicked();

        void onAdTimeOver();
    }
}
