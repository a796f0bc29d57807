/*
 * Loads and plays rewarded video ads through a singleton that holds one activity and a loading
 * dialog, and init must run first to supply both. The two show methods check a shared loading
 * flag, show the dialog, load a unit and play it once the SDK reports it loaded. They clear the
 * flag on error, close or skip. The other methods pass SDK listeners or keys straight through
 * without touching that state.
 */
package app.ad;

import android.app.Activity;

import adsdk.AdSdk;
import adsdk.listener.RewardVideoAdListener;
import app.StringDecoder;
import app.dialog.LoadingDialog;
import app.prefs.AppSettings;

public class VideoAdManager {

    public final String primaryUnitId = StringDecoder.decode("");
    public final String secondaryUnitId = StringDecoder.decode("");
    public final String tertiaryUnitId = StringDecoder.decode("");
    public static volatile VideoAdManager instance;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public boolean loading = false;

    public void init(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
    }

    public static VideoAdManager getInstance() {
        if (instance == null) {
            synchronized (VideoAdManager.class) {
                if (instance == null) {
                    instance = new VideoAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the secondary unit with the caller's listener; no dialog, loading flag or automatic
     * playback is involved.
     */
    public void loadVideo(Activity activity, RewardVideoAdListener listener) {
        AdSdk.RewardVideo.load(activity, secondaryUnitId, 1, "", listener);
    }

    public void loadVideoForKey(Activity activity, String key, RewardVideoAdListener listener) {
        AdSdk.RewardVideo.load(activity, key, 1, "", listener);
    }

    /**
     * Plays the ad for key only if the SDK already reports it ready; otherwise nothing happens and
     * nothing is reported.
     */
    public void showIfLoaded(Activity activity, String key) {
        if (AdSdk.RewardVideo.isReady(activity, key)) {
            AdSdk.RewardVideo.show(activity, key);
        }
    }

    public void show(final DismissCallback callback) {
        // A call made while a video is loading or playing is ignored, and its callback never runs.
        if (loading) {
            return;
        }
        loading = true;
        loadingDialog.show();
        AdSdk.RewardVideo.load(activity, primaryUnitId, 1, "", new RewardVideoAdListener() {
            @Override
            public void onVideoComplete() {

            }


            @Override
            public void onRewardVerify(boolean success, String keyword) {
                // The verification result is stored in app settings instead of being passed to the
                // callback.
                AppSettings.getInstance(activity).getConfig().setRewardVerified(success);
            }

            @Override
            public void onLoaded() {
                loadingDialog.dismiss();
                // Readiness and playback use a decoded key. The dialog closes on load, but loading
                // stays true until close, skip or an error.
                if (AdSdk.RewardVideo.isReady(activity, StringDecoder.decode(""))) {
                    AdSdk.RewardVideo.show(activity, StringDecoder.decode(""));
                }
            }

            @Override
            public void onShowError(int errorCode, String errorString) {
                loadingDialog.dismiss();
                loading = false;
            }

            @Override
            public void onError(int errorCode, String errorString) {
                loadingDialog.dismiss();
                loading = false;
            }

            @Override
            public void onClick() {

            }


            @Override
            public void onShow() {

            }

            // Close and skip both end in onClosed, so DismissCallback cannot tell them apart.
            @Override
            public void onAdClose() {
                loading = false;
                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onAdSkip() {
                loading = false;
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });
    }

    public void showRewardAd(final String key, final VideoAdListener listener) {
        // Unlike show, a busy manager or unusable activity is reported through listener.onError
        // rather than ignored.
        if (loading || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        loading = true;
        loadingDialog.show();
        AdSdk.RewardVideo.load(activity, key, 1, "", new RewardVideoAdListener() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(boolean success, String keyword) {
                // onRewarded fires only for a successful verification; a failed one is not
                // reported.
                if (success) {
                    if (listener != null) {
                        listener.onRewarded();
                    }
                }
            }

            @Override
            public void onLoaded() {
                // The listener hears onLoaded before the dialog is dismissed and playback starts.
                if (listener != null) {
                    listener.onLoaded();
                }
                loadingDialog.dismiss();
                if (AdSdk.RewardVideo.isReady(activity, key)) {
                    AdSdk.RewardVideo.show(activity, key);
                }
            }

            @Override
            public void onShowError(int errorCode, String errorString) {
                if (listener != null) {
                    listener.onError();
                }
                loadingDialog.dismiss();
                loading = false;
            }

            @Override
            public void onError(int errorCode, String errorString) {
                if (listener != null) {
                    listener.onError();
                }
                loadingDialog.dismiss();
                loading = false;
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
            }


            @Override
            public void onShow() {
                // The SDK's show event reaches the listener as onComplete; onVideoComplete is not
                // forwarded.
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAdClose() {
                loading = false;
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                loading = false;
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
    }

    /**
     * Dismisses the dialog and destroys the SDK rewarded-video unit for a decoded key; the
     * singleton's activity and loading flag are left as they are.
     */
    public void release(Activity activity) {
        loadingDialog.dismiss();
        AdSdk.RewardVideo.destroy(activity, StringDecoder.decode(""));
    }

    public interface DismissCallback {

        void onClosed();
    }

    /**
     * Receives showRewardAd's events: onLoaded, then onComplete when shown, onRewarded on
     * successful verification, and onDismiss, onSkip or onError at the end.
     */
    public interface VideoAdListener {

        void onComplete();

        void onRewarded();


        void onDismiss();

        void onError();

        void onLoaded();


        void onSkip();

        void onClick();
    }


}
