/*
 * Coordinates one full-screen ad unit for a single activity through a lazily created singleton.
 * init stores the activity and a callbacks map keyed by placement. show registers one callback,
 * then posts an immediate show to a main-thread Handler, starts a load, or waits on a load already
 * running; the last two arm a 7-second timeout. The listener in loadInternal clears the loading
 * flag, cancels the timeout, shows the ad to a waiting callback when ready, and reloads after
 * dismissal. The static helpers at the end call the SDK directly and use none of this state.
 */
package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import adsdk.AdSdk;
import adsdk.listener.FullScreenAdListener;
import app.ad.lib.api.display.screen.listener.AdDisplayController;
import app.StringDecoder;
import app.stats.StatReporter;
import app.stats.StatsHelper;
import app.util2.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public class FullScreenAdManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile FullScreenAdManager instance;
    /**
     * Placement of the latest show call; every listener and timeout looks up the callback by this
     * key.
     */
    public String placementId;
    public Activity activity;
    public final String adUnitId = StringDecoder.decode("");
    public ConcurrentHashMap<String, ShowCallback> callbacks;
    /**
     * loading is true from the start of loadInternal's SDK load until ready, error or timeout.
     * showing is true from ready until dismissal and is the flag isReady relies on.
     */
    public boolean loading = false;
    public boolean showing = false;
    public long timeoutMillis = 7000L;

    public static final int MSG_TIMEOUT = 100;
    public static final int MSG_SHOW = 101;
    /**
     * Bound to the main looper, so timeout and show messages run on the UI thread whichever thread
     * posted them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIMEOUT: {
                    // If no ready or error event arrives within timeoutMillis, the waiting
                    // callback fails, all callbacks are dropped and loading is reset so a later
                    // show can start a fresh load.
                    ShowCallback callback = callbacks.get(placementId);
                    if (callback != null) {
                        callback.fail(Integer.MIN_VALUE, StringDecoder.decode(""));
                    }
                    callbacks.clear();
                    loading = false;
                    break;
                }
                case MSG_SHOW: {
                    if (activity != null && !activity.isFinishing()) {
                        ShowCallback callback = callbacks.get(placementId);
                        if (callback != null) {
                            AdSdk.FullScreen.show(activity, StringDecoder.decode(""));
                            callback.show();
                        }
                    }
                    break;
                }
            }
        }
    };

    private void cancelTimeout() {
        handler.removeMessages(MSG_TIMEOUT);
    }

    private void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
    }

    public static FullScreenAdManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenAdManager.class) {
                if (instance == null) {
                    instance = new FullScreenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only if the activity is alive, a ready event has arrived since the last dismissal, and
     * the SDK also reports the unit ready.
     */
    public boolean isReady() {
        return activity != null && !activity.isFinishing()
                && showing && AdSdk.FullScreen.isReady(activity, adUnitId);
    }

    /**
     * Must run before show because it creates the callbacks map and resets the placement. With
     * prefetch, a load starts at once with position type 0.
     */
    public void init(Activity activity, boolean prefetch) {
        placementId = "";
        callbacks = new ConcurrentHashMap<>();
        this.activity = activity;
        if (prefetch) {
            loadInternal(0, StringDecoder.decode(""));
        }
    }

    public void removeCallback(String placementId) {
        if (callbacks != null) {
            callbacks.remove(placementId);
        }
    }

    /**
     * Starts a load unless one is running, or an ad is already marked ready and confirmed by the
     * SDK; this call registers no callback.
     */
    public void load(String entryId) {
        if (activity != null && !activity.isFinishing() && !loading
                && (!showing || !AdSdk.FullScreen.isReady(activity, adUnitId))) {
            loadInternal(0, entryId);
        }
    }

    private void loadInternal(final int positionType, final String entryId) {
        // An unusable activity or a load already running fails the currently registered callback
        // instead of starting a second load.
        if (activity == null || activity.isFinishing() || loading) {
            if (callbacks != null) {
                ShowCallback callback = callbacks.get(placementId);
                if (callback != null) {
                    callback.fail(Integer.MIN_VALUE, StringDecoder.decode(""));
                }
            }
            return;
        }
        StatReporter.report(activity, 200081, StatsHelper.loadParams(activity, positionType, entryId));
        // Set before the SDK call so a show made during the load takes its waiting branch.
        loading = true;
        AdSdk.FullScreen.load(activity, adUnitId, new FullScreenAdListener() {
            @Override
            public void onLoaded() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdShow() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onError(int errorCode, String msg) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                loading = false;
                cancelTimeout();
                // rst becomes 1 only if a waiting callback received the failure, and it is sent
                // with the error statistic.
                int rst = 0;
                if (callbacks != null) {
                    ShowCallback callback = callbacks.get(placementId);
                    if (callback != null) {
                        callback.fail(errorCode, msg);
                        rst = 1;
                    }
                    callbacks.remove(placementId);
                }
                StatReporter.report(activity, 200083, StatsHelper.loadParams(activity, rst, entryId));
            }

            @Override
            public void onAdSkip() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdReady() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                loading = false;
                // Marks the ad ready so isReady can pass. If a callback is waiting and the
                // activity is alive, the ad is shown at once and rst records that.
                showing = true;
                cancelTimeout();
                int rst = 0;
                if (callbacks != null) {
                    ShowCallback callback = callbacks.get(placementId);
                    if (callback != null && activity != null && !activity.isFinishing()) {
                        StatReporter.report(activity, 200084, StatsHelper.entryParams(entryId));
                        AdSdk.FullScreen.show(activity, StringDecoder.decode(""));
                        callback.show();
                        rst = 1;
                    }
                }
                StatReporter.report(activity, 200082, StatsHelper.loadParams(activity, rst, entryId));
            }

            @Override
            public void onAdDismiss() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                // After dismissal the ad is no longer ready, the callback is closed and removed,
                // and a new load begins so the next show may find an ad ready.
                showing = false;
                if (callbacks != null) {
                    ShowCallback callback = callbacks.get(placementId);
                    if (callback != null) {
                        callback.close();
                    }
                    callbacks.remove(placementId);
                    loadInternal(0, StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClicked() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            }
        });
    }

    /**
     * Only one callback is kept: the map is cleared before this one is stored, and any pending
     * timeout is cancelled before a new one may be armed.
     */
    public void show(ShowCallback callback, final String placementId) {
        if (callback == null) {
            return;
        }
        this.placementId = placementId;
        try {
            if (activity != null && !activity.isFinishing()) {
                callbacks.clear();
                callbacks.put(placementId, callback);
                cancelTimeout();
                if (isReady()) {
                    StatReporter.report(activity, 200090, StatsHelper.baseParams(activity));
                    StatReporter.report(activity, 200084, StatsHelper.entryParams(placementId));
                    handler.sendEmptyMessage(MSG_SHOW);
                } else if (!loading) {
                    StatReporter.report(activity, 200091, StatsHelper.baseParams(activity));
                    scheduleTimeout();
                    loadInternal(1, placementId);
                } else {
                    StatReporter.report(activity, 200092, StatsHelper.baseParams(activity));
                    scheduleTimeout();
                }
            } else {
                callback.fail(Integer.MIN_VALUE, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            // Any exception above, including one thrown by a callback or the SDK, becomes a fail
            // call with Integer.MIN_VALUE as code.
            callback.fail(Integer.MIN_VALUE, StringDecoder.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Clears callbacks and releases the SDK unit. The activity is nulled, so show fails and load
     * does nothing until init runs again.
     */
    public void destroy() {
        if (callbacks != null) {
            callbacks.clear();
        }
        if (activity != null) {
            AdSdk.FullScreen.destroy(activity, adUnitId);
            activity = null;
        }
    }

    /**
     * Standalone load for any ad id that forwards SDK events to the controller, mapping onAdReady
     * to onAdLoaded and ignoring onLoaded; it calls no show itself.
     */
    public static void show(Activity activity, String adId, final AdDisplayController controller) {
        AdSdk.FullScreen.load(activity, adId, new FullScreenAdListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onAdShow() {
                controller.onAdShow();
            }

            @Override
            public void onError(int errorCode, String msg) {
                controller.onError(errorCode, msg);
            }

            @Override
            public void onAdSkip() {
                controller.onAdSkip();
            }

            @Override
            public void onAdReady() {
                controller.onAdLoaded();
            }

            @Override
            public void onAdDismiss() {
                controller.onAdDismiss();
            }

            @Override
            public void onAdClicked() {
                controller.onAdClicked();
            }
        });
    }

    public static boolean isReady(Activity activity, String adId) {
        return AdSdk.FullScreen.isReady(activity, adId);
    }

    public static void showReady(Activity activity, String adId) {
        AdSdk.FullScreen.show(activity, adId);
    }

    public static boolean isLoaded(Activity activity, String adId) {
        return AdSdk.FullScreen.isReady(activity, adId);
    }

    /**
     * show runs when the ad is displayed, fail on a load error, timeout or unusable activity, and
     * close after dismissal.
     */
    public interface ShowCallback {

        void show();

        void fail(int errorCode, String errMsg);

        void close();
    }

}
