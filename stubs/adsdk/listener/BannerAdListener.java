package adsdk.listener;

import android.view.View;

/** Stand-in for the ad SDK's banner listener. */
public interface BannerAdListener {

    void onAdLoaded(View adView);

    void onAdShow();

    void onError(int code, String msg);

    void onAdClose();

    void onClick();
}
