/*
 * Thin static helpers around AdManager for showing and destroying ads by id, each skipping the
 * call when the activity is null or finishing. showAdWithCallback turns the SDK's AdListener
 * events into the smaller AdCallback interface. Show, error and one close signal are reported, and
 * shouldDestroy is checked once the ad has loaded. shouldShowAd is a separate rate limiter built
 * on the shared static lastShowTime, and none of the show methods here call it.
 */
package app.util2;

import android.app.Activity;

import app.ad.sdk.api.core.base.listener.AdListener;
import app.ad.sdk.api.core.base.manager.AdManager;
import app.StringDecoder;

public class AdUtils {


    public static final String logTag = "";
    public static String getLogTag(){
        return logTag;
    }

    /**
     * The same guard appears in every method that reaches AdManager, so the SDK is never handed a
     * null or finishing activity.
     */
    public static void destroyAd(Activity activity, final String adId) {
        if (!(activity == null || activity.isFinishing())) {
            AdManager.destroy(activity,adId);
        }
    }

    public static void showAdWithCallback(Activity activity, final String adId, boolean showTimer, final AdCallback callback) {
        if (!(activity == null || activity.isFinishing())) {
            AdManager.showWithListener(activity, adId, new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Destruction is decided as soon as the ad finishes loading; returning true
                    // tears it down through destroyAd, which checks the activity again.
                    if (callback != null && callback.shouldDestroy()) {
                        destroyAd(activity, adId);
                    }
                }

                // Dismiss and skip are reported the same way through onClose, so a callback cannot
                // tell them apart.
                @Override
                public void onAdDismiss() {
                    if (callback != null) {
                        //关闭广告
                        DebugLog.logError(getLogTag(),StringDecoder.decode(""));
                        callback.onClose();
                    }
                }

                @Override
                public void onAdSkip() {
                    if (callback != null) {
                        DebugLog.logError(getLogTag(),StringDecoder.decode(""));
                        callback.onClose();
                    }
                }

                @Override
                public void onAdShow() {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The SDK message is logged even without a callback; the error code is
                    // dropped, so callers only learn that an error happened.
                    DebugLog.logError(getLogTag(),errorMsg);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }

    public static void showAd(Activity activity, final String adId) {
        if (!(activity == null || activity.isFinishing())) {
            AdManager.show(activity, adId);
        }
    }

    /**
     * Shared by every caller in the process; starting at zero lets the first call pass for any
     * realistic interval.
     */
    public static long lastShowTime = 0l;
    /**
     * Both branches store the current time, so a rejected call restarts the wait: with minInterval
     * 30000 and a pass at 0s, calls at 20s and 40s both fail and the next pass needs a call at 70s
     * or later.
     */
    public static boolean shouldShowAd(long minInterval) {
        long current = System.currentTimeMillis();
        if (current - lastShowTime >= minInterval) {
            lastShowTime = current;
            return true;
        } else {
            lastShowTime = current;//更新时间
            return false;
        }
    }

    /**
     * A null callback is accepted everywhere above, so every method is optional in effect only
     * through that null check.
     */
    public interface AdCallback {
        //插屏显示成功回调
        void onShow();

        //显示回调异常
        void onError();

        //广告关闭或跳过时回调
        void onClose();

        //返回true时销毁广告
        boolean shouldDestroy();
    }
}
