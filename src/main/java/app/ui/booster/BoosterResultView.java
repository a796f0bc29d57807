/*
 * Drives a result screen made of a top summary area, a full-image ad slot, and an action list plus
 * optional news feed that slide up once the ad phase ends. Builder creates the instance.
 * setContentView binds the views, starts the ad and attaches the news fragment, and the other
 * Builder calls fill in text or icon and show the top area. The ad listener, a 10-second timeout
 * message and direct calls all lead to finishResult, which hides the ad and runs the slide-in. The
 * closed flag then stops a late ad load from showing the ad again.
 */
package app.ui.booster;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.quanminclean.clean.R;

import com.common.app.util.AppInfo;
import com.feed.sdk.ui.news.list.NewsFeed;
import app.ad.BannerAdLoader;
import app.util2.PrefUtils;
import app.StringDecoder;

import java.lang.ref.WeakReference;

import ad.sdk.core.view.lockscreen.AdBase;
import ad.sdk.core.view.lockscreen.AdView;

public class BoosterResultView {
    
    public String tag;
    /**
     * Held weakly so a pending timeout or ad callback does not keep the activity alive; every
     * reader of it checks for a collected (null) activity and stops.
     */
    public WeakReference<Activity> activityRef;
    
    public View topLayout;
    public ImageView topIcon;
    public TextView releasedLabel;
    public TextView releasedCountView;
    public View bottomAdView;
    
    public LinearLayout resultActionLayout;
    public FrameLayout newsContainer;
    
    public AdView adView;
    public FrameLayout fullImageContainer;
    public BannerAdLoader adStatsHelper;
    
    /**
     * Height of the ad image container, captured in finishResult just before it is hidden and used
     * as the slide distance of the result animation.
     */
    public int imageHeight;
    /**
     * Set by the ad listener's onLoaded; showAdIfReady reveals nothing until it is true.
     */
    public boolean adLoaded;
    /**
     * Becomes true once finishResult has run for a live activity; a load that completes after that
     * no longer cancels the timeout or shows the ad.
     */
    public boolean closed;
    /**
     * Permits exactly one ad reload after an error and is cleared when that reload is issued.
     */
    public boolean canReload;
    /**
     * Message.what used both to post and to cancel the single ad timeout, so removeMessages
     * touches only that message.
     */
    public int timeoutMessage = 1001;
    /**
     * Ten seconds, used for the first wait and again for the one retry.
     */
    public long timeoutMillis = 10000;
    
    /**
     * Bound to the looper of the thread that constructs this object; when the timeout arrives it
     * ends the ad phase through finishResult with whatever activity is still referenced, possibly
     * null.
     */
    public Handler timeoutHandler = new Handler(Looper.myLooper()) {
        
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            finishResult(activityRef.get());
        }
    };
    
    public BoosterResultView(Activity activity, String tag) {
        this.activityRef = new WeakReference<>(activity);
        this.tag = tag;
        // Starts granted so the first ad error retries once instead of ending the ad phase.
        this.canReload = true;
    }
    
    public interface ActionListener {
        
        void onAction();
    }
    
    /**
     * Must run before any other method touches the view fields; if the activity is already gone it
     * returns with every view field still null.
     */
    private void initViews(View view) {
        
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        
        // The news feed is enabled only when the app version differs from a decoded value and the
        // stored flag, which defaults to true, is false; loadFragment repeats the same test.
        String version = AppInfo.getVersion(activity);
        boolean isPro = StringDecoder.decode("").equals(version);
        boolean hideAd = PrefUtils.getBoolean(activity, StringDecoder.decode(""), true);
        boolean useNews = !isPro && !hideAd;
        
        topLayout = view.findViewById(R.id.ll_memory_booster_top);
        topIcon = view.findViewById(R.id.iv_booster_top);
        releasedLabel = view.findViewById(R.id.tv_released_text);
        releasedCountView = view.findViewById(R.id.tv_released);
        adView = view.findViewById(R.id.ad_full_img_result);
        fullImageContainer = view.findViewById(R.id.fl_full_img_result);
        resultActionLayout = view.findViewById(R.id.ll_result_action_item);
        bottomAdView = view.findViewById(R.id.native_ad_bottom);
        newsContainer = view.findViewById(R.id.news_view_pager);
        
        // Collapses the news container when no feed fragment will be attached to it.
        if (!useNews) {
            newsContainer.setVisibility(View.GONE);
        }
        
        // initAd dereferences adView, so it has to follow the view lookups above.
        String topicName = StringDecoder.decode("");
        initAd(activity, topicName);
        
        loadFragment(activity);
    }
    
    /**
     * Replaces whatever is inside news_view_pager with a new news fragment;
     * commitAllowingStateLoss lets the transaction run even after the activity state was saved, at
     * the cost of it not being restored.
     */
    private void loadFragment(Activity activity) {
        String version = AppInfo.getVersion(activity);
        boolean isPro = StringDecoder.decode("").equals(version);
        boolean hideAd = PrefUtils.getBoolean(activity, StringDecoder.decode(""), true);
        boolean useNews = !isPro && !hideAd;
        if (activity instanceof FragmentActivity && useNews) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.news_view_pager, NewsFeed.Factory.
                            newFragment(StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode("")))
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Reveals the image container and ad only when the activity is alive and a load has been
     * reported; otherwise leaves their visibility unchanged.
     */
    private void showAdIfReady(Activity activity) {
        
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        if (adView == null || !adLoaded) {
            return;
        }
        
        fullImageContainer.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
    }
    
    private void initAd(Activity activity, String topicName) {
        
        adView.init(activity, topicName);
        adLoaded = false;
        
        adView.setTopColor(R.color.common_white);
        adView.setListener(new AdBase.ADListener() {
            
            @Override
            public void onLoaded() {
                
                Log.e(BoosterResultView.class.getSimpleName(), StringDecoder.decode(""));
                adLoaded = true;
                
                // After finishResult the ad stays hidden; before it, the pending timeout is
                // cancelled so it cannot hide the ad that just appeared.
                if (!closed) {
                    timeoutHandler.removeMessages(timeoutMessage);
                    showAdIfReady(activity);
                }
            }
            
            @Override
            public void onAdShow() {
                Log.e(BoosterResultView.class.getSimpleName(), StringDecoder.decode(""));
            }
            
            @Override
            public void onClick() {
                Log.e(BoosterResultView.class.getSimpleName(), StringDecoder.decode(""));
            }
            
            @Override
            public void onClose() {
                Log.e(BoosterResultView.class.getSimpleName(), StringDecoder.decode(""));
                // Closing the ad ends the ad phase the same way the timeout does.
                finishResult(activity);
            }
            
            @Override
            public void onError(int code, String msg) {
                Log.e(BoosterResultView.class.getSimpleName(), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The timeout is cancelled first and, on the retry path, posted again so the
                // reload gets a fresh 10 seconds; a second error ends the ad phase at once.
                timeoutHandler.removeMessages(timeoutMessage);
                // one reload attempt, then give up and show the result
                if (canReload) {
                    timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);
                    adView.reLoad();
                    canReload = false;
                } else {
                    finishResult(activity);
                }
            }
        });
        
        adView.start();
        
        // Posted after start so that if neither onLoaded nor onError arrives within timeoutMillis
        // the result is shown anyway.
        timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);
    }
    
    /**
     * Both views share one TranslateAnimation in pixels: with screen height 1920 and imageHeight
     * 1200 they start 1920 px below their laid-out position and move to 720 px below over 500 ms;
     * fill-before applies the starting offset before the first frame.
     */
    private void showResultAnimation() {
        resultActionLayout.setVisibility(View.VISIBLE);
        newsContainer.setVisibility(View.VISIBLE);
        int screenHeight = ScreenUtils.getScreenHeight();
        Animation animation = new TranslateAnimation(0f, 0f, screenHeight,
                screenHeight - imageHeight);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation anim) {}
            
            @Override
            public void onAnimationRepeat(Animation anim) {}
            
            @Override
            public void onAnimationEnd(Animation anim) {}
        });
        resultActionLayout.setAnimation(animation);
        resultActionLayout.startAnimation(animation);
        newsContainer.setAnimation(animation);
        newsContainer.startAnimation(animation);
    }
    
    private void destroyAd() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (adView != null) {
            adView.destroy(activity);
        }
    }
    
    /**
     * Reached from the timeout, the ad's close and second-error callbacks and the Builder; a null
     * or finishing activity makes it a no-op that leaves closed false.
     */
    public void finishResult(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        if (adView != null) {
            // Height is read before the container is set GONE, while it still holds the size from
            // its last layout.
            imageHeight = fullImageContainer.getHeight();
            adView.setVisibility(View.GONE);
            fullImageContainer.setVisibility(View.GONE);
        }
        closed = true;
        showResultAnimation();
    }
    
    public static class Builder {
        
        public BoosterResultView result;
        
        public Builder(Activity activity, String tag) {
            result = new BoosterResultView(activity, tag);
        }
        
        /**
         * Must be called before the setters and show, which dereference the view fields bound
         * here.
         */
        public Builder setContentView(View view) {
            result.initViews(view);
            return this;
        }
        
        public void setReleasedLabelText(CharSequence text) {
            result.releasedLabel.setText(text);
        }
        
        public void setReleasedCountText(CharSequence text) {
            result.releasedCountView.setText(text);
        }
        
        public void show() {
            Activity activity = result.activityRef.get();
            if (activity == null) {
                return;
            }
            result.topLayout.setVisibility(View.VISIBLE);
        }
        
        /**
         * A failure while setting the drawable, such as an unknown resource id, is printed rather
         * than thrown.
         */
        public void setImageResource(@DrawableRes int resource) {
            try {
                result.topIcon.setImageResource(resource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        
        /**
         * True once finishResult has completed for a live activity.
         */
        public boolean isFinished() {
            return result.closed;
        }
        
        /**
         * Destroys the ad if the activity is still present and drops the result; the builder must
         * not be used after this, since every other call dereferences result.
         */
        public void release() {
            result.destroyAd();
            result = null;
        }
        
        public void finishResult(Activity activity) {
            result.finishResult(activity);
        }
    }
}
