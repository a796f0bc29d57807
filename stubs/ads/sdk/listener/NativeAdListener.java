package ads.sdk.listener;

import android.view.View;

/** Stand-in for the ad SDK's native (feed) ad listener. */
public interface NativeAdListener {

    void onAdLoaded(View adView);

    void onError(int code, String msg);
}
