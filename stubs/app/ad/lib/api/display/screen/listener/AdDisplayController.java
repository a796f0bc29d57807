package app.ad.lib.api.display.screen.listener;

/** Stand-in for the ad SDK's full-screen display listener. */
public interface AdDisplayController {

    void onAdLoaded();

    void onVideoComplete();

    void onAdClicked();

    void onAdShow();

    void onAdDismiss();

    void onAdSkip();

    void onError(int code, String msg);
}
