/*
 * Drives the splash screen's ads. On attach it loads an inline banner into the view's container,
 * and separately it preloads, loads and shows a full-screen ad through AdSdk. Flags set by the
 * banner and full-screen callbacks decide when the view is told to dismiss. Methods other than
 * onAttach use view without a null check, so they need an attached view.
 */
package h.t.a.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.StringDecoder;
import app.ad.BannerAdLoader;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import app.util2.DensityUtils;
import app.util2.SystemInfoUtils;
import adsdk.listener.FullScreenAdListener;
import adsdk.AdSdk;

public class SplashAdPresenter extends BasePresenter<SplashAdView> {

    private BannerAdLoader adHelper;
    private boolean bannerClicked;
    private boolean adShown = false;
    private boolean bannerLoaded = false;
    /**
     * Set by onAdReady and cleared on dismissal; showFullScreenAd requires it together with the
     * SDK's own readiness check.
     */
    private boolean fullScreenAdReady = false;

    public SplashAdPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.ActivityEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {
        if (view != null) {
            Activity activity = view.getActivity();
            adHelper = new BannerAdLoader();
            int px = SystemInfoUtils.getScreenWidth(view.getActivity());
            // Banner width is the screen width in dp less 38, so if the conversion gives 360 the
            // banner is 322 dp wide.
            int dp = DensityUtils.pxToDp(activity, px) - 38;

            adHelper.loadBannerInline(view.getActivity(), view.getAdContainer(), dp, new BannerAdLoader.BannerCallback() {
                @Override
                public void onResult(boolean result) {
                    // The view may detach before the banner answers, so results that arrive after
                    // that are dropped.
                    if (view == null) {
                        return;
                    }
                    if (result) {
                        bannerLoaded = true;
                    }
                    view.onAdResult(result);
                }

                @Override
                public void onClick() {
                    bannerClicked = true;
                }

                @Override
                public void onClose() {
                    if (view != null) {
                        view.getAdContainer().setVisibility(View.GONE);
                        view.getCloseContainer().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void reportAdImpression() {
        StatReporter.report(view.getActivity(), 309117);
    }

    public void loadAd() {
        AdSdk.FullScreen.preload(view.getActivity(), StringDecoder.decode(""));
    }

    public void showAdIfReady() {
        // Dismisses only when the banner has loaded and been clicked while no full-screen ad is on
        // screen.
        if (bannerLoaded && bannerClicked && !adShown) {
            view.dismissAd();
        }
    }
    public void loadAdWithCallback() {
        String adId = StringDecoder.decode("");
        AdSdk.FullScreen.load(view.getActivity(), adId, new FullScreenAdListener() {
            @Override
            public void onLoaded() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
            }
            @Override
            public void onAdClicked() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") );
            }

            @Override
            public void onAdShow() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") );
                adShown = true;
            }

            @Override
            public void onAdReady() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") );
                fullScreenAdReady = true;
            }

            @Override
            public void onAdSkip() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") );
            }

            @Override
            public void onAdDismiss() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // Flags are reset before dismissing, so a later show needs a fresh onAdReady.
                fullScreenAdReady = false;
                adShown = false;
                view.dismissAd();
            }

        });
    }

    public void showFullScreenAd() {
        // The impression stat is reported before the readiness check, so it is sent even when no
        // ad is shown.
        reportAdImpression();
        if (fullScreenAdReady && AdSdk.FullScreen.isReady(view.getActivity(), StringDecoder.decode(""))) {
            AdSdk.FullScreen.show(view.getActivity(), StringDecoder.decode(""));
        } else {
            // With no ready ad, the splash dismisses at once instead of waiting.
            view.dismissAd();
        }
    }

}
