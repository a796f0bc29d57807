package app.ad.sdk.api.core.base.listener;

/** Stand-in for the ad SDK's interstitial listener. */
public interface AdListener {

    void onAdLoaded();

    void onAdDismiss();

    void onAdSkip();

    void onAdShow();

    void onAdClicked();

    void onAdComplete();

    void onError(int code, String msg);
}
