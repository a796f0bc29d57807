/*
 * Presenter that drives a full-screen splash ad and a banner for a SplashView. loadSplashAd()
 * requests the ad, and its listener sets the ready and shown flags as SDK callbacks arrive.
 * showSplashAd() and tryShowAd() show it only when the ready flag and the SDK's own isReady check
 * both agree. The view is closed when nothing can be shown or the ad is dismissed. loadBanner()
 * relies on onAttach() having created the BannerAdLoader.
 */
package app.ads.splash;

import android.content.Context;
import android.util.Log;
import android.view.View;

import adsdk.AdSdk;
import adsdk.listener.FullScreenAdListener;
import app.StringDecoder;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import com.trello.rxlifecycle4.android.ActivityEvent;

import app.ad.BannerAdLoader;
import app.util2.DensityUtils;
import app.util2.MiscUtils;
import app.util2.SystemInfoUtils;

public class SplashAdController extends BasePresenter<SplashView> {
    /**
     * Set by onAdShow and cleared by onAdDismiss; closeIfNotShown() reads it to decide whether to
     * close.
     */
    public boolean shown = false;
    public boolean adLoaded = false;
    public boolean clicked;
    public BannerAdLoader bannerAdLoader;
    /**
     * True from onAdReady until onAdDismiss; both show paths require it along with the SDK check.
     */
    public boolean ready = false;

    public SplashAdController(com.trello.rxlifecycle4.LifecycleProvider<ActivityEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {
        // The loader is created only when a view is attached, and loadBanner() depends on this
        // having happened.
        if (this.view != null) {
            bannerAdLoader = new BannerAdLoader();
        }
    }

    private void reportEvent() {
        StatReporter.report(view.getActivity(), 309117
        );
    }

    public void preloadFullScreenAd() {
        AdSdk.FullScreen.preload(view.getActivity(),  StringDecoder.decode(""));
    }
    public int randomSeconds(){
        return MiscUtils.randomInt(60,80);
    }
    public boolean isReady() {
        return ready;
    }

    public void closeIfNotShown() {
        // Once onAdShow has fired, closing is left to onAdDismiss instead.
        if (!shown) {
            view.closeAd();
        }
    }

    public void loadSplashAd() {
        AdSdk.FullScreen.load(view.getActivity(), StringDecoder.decode(""), new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ready = true;
            }

            @Override
            public void onAdClicked() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdDismiss() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // Clearing both flags means a later show attempt needs a fresh onAdReady first.
                ready = false;
                shown = false;
                view.closeAd();
            }

            @Override
            public void onAdShow() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                shown = true;
            }

            @Override
            public void onAdSkip() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged: ready keeps its value and the view is not closed here.
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }

            @Override
            public void onLoaded() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    public void showSplashAd() {
        // The stat event is reported on every call, whether or not the ad is then shown.
        reportEvent();
        // Both the local flag and the SDK must agree; otherwise the view closes at once instead of
        // waiting on an ad that cannot show.
        if (ready && AdSdk.FullScreen.isReady(view.getActivity(), StringDecoder.decode(""))) {
            AdSdk.FullScreen.show(view.getActivity(), StringDecoder.decode(""));
        } else {
            view.closeAd();
        }
    }

    public boolean tryShowAd() {
        // Short-circuit order means show() runs only after both checks pass, and the result is
        // show()'s own return value. Unlike showSplashAd(), nothing is reported and the view is
        // not closed on failure.
        return ready && AdSdk.FullScreen.isReady(view.getActivity(), StringDecoder.decode("")) && AdSdk.FullScreen.show(view.getActivity(), StringDecoder.decode(""));
    }

    public void loadBanner(Context context) {
        // Screen width in pixels is converted to dp, and 96 dp is taken off below; for example, a
        // 360 dp wide screen gives a 264 dp banner.
        int adWidthDp = DensityUtils.pxToDp(context, SystemInfoUtils.getScreenWidth(view.getActivity()));

        bannerAdLoader.loadBanner(view.getActivity(), view.getTopView(),adWidthDp-96, new BannerAdLoader.BannerCallback() {
            @Override
            public void onResult(boolean success) {
                if (view != null) {
                    // adLoaded is only ever set to true and is never reset here, while the
                    // visibility follows each result.
                    if (success) adLoaded = true;
                    view.setAdVisible(success);
                }
            }

            @Override
            public void onClick() {
                // Records the click in the public clicked field.
                clicked = true;
            }

            @Override
            public void onClose() {
                if (view != null) {
                    // Closing the banner hides both the top and the bottom containers.
                    view.getTopView().setVisibility(View.GONE);
                    view.getBottomView().setVisibility(View.GONE);
                }
            }
        });
    }
}
