/*
 * Runs an ad step in the remnant flow. showGrantDialog loads a middle banner and showSkipDialog an
 * overlay banner. A successful result sets rewardGranted and is reported to the view, and a click
 * on the overlay sets clickedInstall. loadAd prepares a full-screen ad, and onContinue shows it
 * when it is ready or else ends the screen. finishIfRewarded ends the screen once both flags are
 * set and no full-screen ad is showing, and dismissing that ad also ends it.
 */
package app.clean.remnant;

import android.content.pm.PackageManager;
import android.util.Log;

import adsdk.listener.FullScreenAdListener;
import adsdk.AdSdk;
import app.StringDecoder;
import app.ad.BannerAdLoader;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import app.util2.DensityUtils;
import app.util2.SystemInfoUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

public class RewardAdPresenter extends BasePresenter<RewardAdView> {

    /**
     * True between onAdShow and onAdDismiss. While it is true, finishIfRewarded does not end the
     * screen.
     */
    public boolean adShown = false;

    /**
     * Set by a successful result from either banner and never cleared.
     */
    public boolean rewardGranted = false;

    /**
     * Set by onAdReady and cleared on dismiss; onContinue also asks the SDK before showing.
     */
    public boolean adLoaded = false;

    /**
     * Set only by a click on the overlay banner from showSkipDialog.
     */
    public boolean clickedInstall;

    public BannerAdLoader bannerAdLoader;

    public RewardAdPresenter(LifecycleProvider<ActivityEvent> baseContext) {
        super(baseContext);
    }

    @Override
    public void onAttach() {

    }

    private void trackEvent(){
        StatReporter.onEvent(view.getActivity(), 309117);
    }

    public void showGrantDialog() {
        if (view != null) {
            bannerAdLoader = new BannerAdLoader();
            int screenWidth = SystemInfoUtils.getScreenWidth(view.getActivity());
            // px2dp is applied to the pixel screen width and 96 is subtracted; for example, 360
            // gives a banner width of 264.
            int adWidth = DensityUtils.px2dp(view.getActivity(), screenWidth) - 96;
            bannerAdLoader.loadBannerMiddle(view.getActivity(), view.getTopContainer(), adWidth, new BannerAdLoader.BannerCallback() {
                @Override
                public void onResult(boolean success) {
                    if (view != null) {
                        if (success) {
                            rewardGranted = true;
                        }
                        view.showResult(success);
                    }
                }

                @Override
                public void onClick() {

                }

                @Override
                public void onClose() {
                    if (view != null) {
                        view.showResult(false);
                    }
                }
            });
        }
    }

    public void showSkipDialog() {
        if (view != null) {
            bannerAdLoader = new BannerAdLoader();
            int screenWidth = SystemInfoUtils.getScreenWidth(view.getActivity());
            int adWidth = DensityUtils.px2dp(view.getActivity(), screenWidth) - 96;
            bannerAdLoader.loadBannerOverlay(view.getActivity(), view.getTopContainer(), adWidth, new BannerAdLoader.BannerCallback() {
                @Override
                public void onResult(boolean success) {
                    if (view != null) {
                        if (success) {
                            rewardGranted = true;
                        }
                        view.showResult(success);
                    }
                }

                @Override
                public void onClick() {
                    clickedInstall = true;
                }

                @Override
                public void onClose() {
                    if (view != null) {
                        view.showResult(false);
                    }
                }
            });
        }
    }

    /**
     * Uses view without a null check, so call it only while the view is attached, for example from
     * onResume.
     */
    public void finishIfRewarded() {
        if (rewardGranted && clickedInstall && !adShown) {
            view.onComplete();
        }
    }

    /**
     * The listener only logs ready, error, click, skip and loaded events, apart from two flag
     * changes. onAdDismiss resets both flags before ending the screen, so a new loadAd is needed
     * before another show.
     */
    public void loadAd() {
        AdSdk.FullScreen.load(view.getActivity(), StringDecoder.decode(""), new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoaded = true;
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + msg);
            }

            @Override
            public void onAdShow() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                adShown = true;
            }

            @Override
            public void onAdDismiss() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoaded = false;
                adShown = false;
                view.onComplete();
            }

            @Override
            public void onAdClicked() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdSkip() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onLoaded() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    /**
     * The event is tracked on every call. The full-screen ad is shown only when onAdReady has
     * fired and the SDK also reports ready; if either is false, the screen ends at once.
     */
    public void onContinue() {
        trackEvent();
        if (adLoaded && AdSdk.FullScreen.isReady(view.getActivity(), StringDecoder.decode(""))) {
            AdSdk.FullScreen.show(view.getActivity(), StringDecoder.decode(""));
        } else {
            view.onComplete();
        }
    }

    public void preloadAd(){
        AdSdk.FullScreen.preload(view.getActivity(), StringDecoder.decode(""));
    }

    /**
     * Returns "" when no view is attached or the package is unknown; the lookup error is printed.
     */
    public String getAppLabel(String pkgName){
        if (view != null) {
            PackageManager packageManager = view.getActivity().getPackageManager();
            try {
                return packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
