/*
 * Runs a splash-ad screen. On creation it either loads an ad or skips ahead, depending on a config
 * flag, then leaves through navigateNext once the ad ends, fails, is skipped or runs out of time.
 * The ad callbacks and a main-looper handler share the adLoaded, adLoading, adClicked and
 * retryCount flags, and delayed handler messages serve as the timers for load timeout, display
 * length and retries. closeAd is the common exit: it cancels the pending timers and hands over to
 * the next screen. Each event is also reported through SplashReporter.
 */
package app.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import lib.core.ad.base.splash.api.AdCallbacks;
import lib.core.ad.base.splash.api.AdLoader;
import app.StringDecoder;
import lib.core.common.base.config.ConfigCenter;
import lib.core.common.base.stats.SplashReporter;
import app.util2.NetworkSignal;

public abstract class SplashActivity extends BaseActivity {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Created along with the activity, so timers posted from onCreate already have a handler bound
     * to the main looper.
     */
    public final MessageHandler handler = new MessageHandler(this);
    /**
     * Counts retries after the first attempt. It is passed to the load-start, loaded and
     * load-timeout reports, so each attempt can be told apart.
     */
    public int retryCount = 0;
    public boolean adLoaded;
    public boolean adLoading;
    public boolean adClicked = false;

    /**
     * Holds the activity only through a weak reference, so delayed messages queued for up to 15
     * seconds do not keep a finished activity alive. If the activity is gone, a message is
     * dropped. Because it uses the main looper, handleMessage runs on the UI thread.
     */
    public static class MessageHandler extends Handler {
        public static final int MSG_AD_TIMEOUT = 100;
        public static final int MSG_AD_TIME_OVER = 101;
        public static final int MSG_NOT_CONNECTED = 102;
        public static final int MSG_RETRY_LOAD = 103;
        public final WeakReference<SplashActivity> activityRef;

        public MessageHandler(SplashActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NOT_CONNECTED:
                    SplashReporter.getInstance().reportNoNetwork(activity);
                    activity.closeAd();
                    break;
                // Fires 13 seconds after a load starts. It is ignored if an ad has loaded by then,
                // so a slow but successful load is not cut short.
                case MSG_AD_TIMEOUT:
                    if (activity.adLoaded) {
                        return;
                    }

                    SplashReporter.getInstance().reportLoadTimeout(activity, activity.retryCount);
                    activity.closeAd();
                    break;
                case MSG_AD_TIME_OVER:
                    SplashReporter.getInstance().reportDisplayEnd(activity);
                    activity.closeAd();
                    break;
                // Retries while allowed. With a maximum of 2, attempts run with retryCount 0, 1
                // and 2, and the next failure calls closeAd. adLoading is cleared first because
                // loadSplashAd returns early while it is true.
                case MSG_RETRY_LOAD: {
                    if (activity.isRetryEnabled() && activity.retryCount < activity.getMaxRetryCount()) {
                        activity.adLoading = false;
                        activity.retryCount += 1;
                        activity.loadSplashAd();
                    } else {
                        activity.closeAd();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void loadSplashAd() {
        if (!NetworkSignal.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(MessageHandler.MSG_NOT_CONNECTED);
            return;
        }

        // Prevents a second concurrent load. The flag is cleared by onAdLoaded or by the retry
        // branch in the handler.
        if (adLoading) {
            return;
        }

        SplashReporter.getInstance().reportLoadStart(this, retryCount);
        adLoading = true;
        // Restarts the 13-second load timer and drops any timer left from an earlier attempt.
        handler.removeMessages(MessageHandler.MSG_AD_TIMEOUT);
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_AD_TIMEOUT, 13 * 1000);
        AdLoader.INSTANCE.showSplash(this, getAdSlotId(), (ViewGroup) findViewById(getAdContainerId()), new AdCallbacks.SplashListener() {
            @Override
            public void onAdShow() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                SplashReporter.getInstance().reportShow(getBaseContext());
            }

            @Override
            public void onAdLoaded() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                SplashReporter.getInstance().reportLoaded(getBaseContext(), retryCount);
                adLoading = false;
                adLoaded = true;
                handler.removeMessages(MessageHandler.MSG_AD_TIMEOUT);
                // The load succeeded, so the load timer is replaced by a 15-second display limit.
                handler.sendEmptyMessageDelayed(MessageHandler.MSG_AD_TIME_OVER, 15 * 1000);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Errors and SDK timeouts do not close the screen directly. They post a retry 100
                // ms later, and the handler chooses between another attempt and closeAd.
                handler.sendEmptyMessageDelayed(MessageHandler.MSG_RETRY_LOAD, 100);
                SplashReporter.getInstance().reportError(getBaseContext());
            }

            @Override
            public void onTimeout() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                SplashReporter.getInstance().reportTimeout(getBaseContext());
                handler.sendEmptyMessageDelayed(MessageHandler.MSG_RETRY_LOAD, 100);
            }

            @Override
            public void onAdSkip() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                SplashReporter.getInstance().reportSkip(getBaseContext());
                SplashActivity.this.closeAd();
            }

            @Override
            public void onAdClicked() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                adClicked = true;
                handler.removeMessages(MessageHandler.MSG_AD_TIME_OVER);
                // A click replaces the 15-second limit with 5 seconds counted from the click.
                handler.sendEmptyMessageDelayed(MessageHandler.MSG_AD_TIME_OVER, 5 * 1000);
            }

            @Override
            public void onAdTimeOver() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                SplashReporter.getInstance().reportTimeOver(getBaseContext());
                // After a click the screen stays open, and closing is left to onResume or to the
                // 5-second message.
                if (!adClicked) {
                    SplashActivity.this.closeAd();
                }
            }
        });
    }

    /**
     * Removes the three delayed messages before navigateNext, so a pending timer cannot call
     * closeAd again after the hand-off.
     */
    public void closeAd() {
        SplashReporter.getInstance().reportClose(this);
        Log.i(TAG, StringDecoder.decode(""));
        handler.removeMessages(MessageHandler.MSG_AD_TIMEOUT);
        handler.removeMessages(MessageHandler.MSG_AD_TIME_OVER);
        handler.removeMessages(MessageHandler.MSG_RETRY_LOAD);
        navigateNext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        SplashReporter.getInstance().reportEnter(this);
        // When the flag is off, no load starts, no timers are posted and skipSplashAd takes over.
        if (ConfigCenter.getInstance().getConfig().isSplashAdEnabled()) {
            SplashReporter.getInstance().reportAdAllowed(this);
            loadSplashAd();
        } else {
            skipSplashAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad tied to this activity and its slot id.
        AdLoader.INSTANCE.destroySplash(this, getAdSlotId());
    }

    /**
     * The empty body means the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Set in onPause and cleared at the end of onResume, so inside onResume it shows whether the
     * activity was actually paused.
     */
    public boolean paused = false;

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        // Cancels the 5-second close posted on click, so it cannot fire while the activity is
        // paused.
        if (adClicked) {
            handler.removeMessages(MessageHandler.MSG_AD_TIME_OVER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after a click followed by a pause closes the splash immediately.
        if (adClicked && paused) {
            Log.i(TAG, StringDecoder.decode(""));
            closeAd();
        }
        paused = false;
    }
}
