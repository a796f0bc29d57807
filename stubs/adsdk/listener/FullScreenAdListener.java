package adsdk.listener;

/** Stand-in for the ad SDK's full-screen/interstitial listener (onAdReady: the ad is cached and can be shown). */
public interface FullScreenAdListener {

    void onLoaded();

    void onAdShow();

    void onError(int code, String msg);

    void onAdSkip();

    void onAdReady();

    void onAdDismiss();

    void onAdClicked();
}
