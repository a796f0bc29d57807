/*
 * Drives an exit screen that shows a banner ad, optional guide cards and a full-screen ad.
 * buildGuide fills an ExitGuide for an action code; the card's button reports a stat and then
 * starts the main intent after a 300 ms delay with extras. onAttach loads a banner into the view's
 * top container. loadInterstitial loads a full-screen ad, and handleExit then shows it or falls
 * back to view.showPrompt. The SDK callbacks set the flags adShowing, bannerLoaded, bannerClicked
 * and fullScreenAdReady, and showAdIfReady and handleExit read them, so loadInterstitial must run
 * before handleExit for the ad path to be taken.
 */
package app.exit.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quanminclean.clean.R;

import adsdk.AdSdk;
import adsdk.listener.FullScreenAdListener;
import app.StringDecoder;
import app.ad.BannerAdLoader;
import app.exit.guide.ExitGuide;
import app.mvp.BasePresenter;
import app.prefs.AppSettings;
import app.stats.StatReporter;
import app.util2.DensityUtils;
import app.util2.MiscUtils;
import app.util2.PrefUtils;
import app.util2.SizeFormatter;
import app.util2.SystemInfoUtils;
import app.util2.ThreadUtils;
import app.util3.IntentFactory;

import java.util.HashMap;

public class ExitAdPresenter extends BasePresenter<ReminderView> {
    public static final String TAG = StringDecoder.decode("");

    /**
     * The 2L literal makes the product a long; in int arithmetic 2*1024^3 would overflow to a
     * negative value, and the 4 GiB bound would wrap to 0.
     */
    public static final long SIZE_2G = 2L * 1024 * 1024 * 1024;
    public static final long SIZE_4G = 4L * 1024 * 1024 * 1024;

    public BannerAdLoader bannerAdLoader;
    /**
     * Set true by onAdShow and back to false by onAdDismiss, so showAdIfReady holds off the prompt
     * while the full-screen ad is on screen.
     */
    public boolean adShowing = false;

    /**
     * bannerLoaded only ever goes from false to true here, on a successful banner result;
     * bannerClicked is set by the banner's click callback.
     */
    public boolean bannerClicked, bannerLoaded = false;

    /**
     * A field, not a local, so entries put by earlier button clicks stay in the map and are sent
     * again with later 309110 reports.
     */
    public HashMap<String, String> extras = new HashMap<>();

    /**
     * True only between onAdReady and onAdDismiss; handleExit also asks the SDK, so both must
     * agree before the ad is shown.
     */
    public boolean fullScreenAdReady = false;

    public ExitAdPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.ActivityEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    /**
     * Needs an attached view, since it reads view.getActivity().
     */
    public void preloadInterstitial() {
        AdSdk.FullScreen.preload(view.getActivity(), StringDecoder.decode(""));
    }

    /**
     * Each handled code puts one stat entry and sets the icon, title, description, button text and
     * click listener. Any other code leaves map empty, so no 309109 report is sent and the
     * returned guide has none of these set.
     */
    public ExitGuide buildGuide(final Context context, int action) {
        ExitGuide guide = new ExitGuide();
        HashMap<String, String> map = new HashMap<>();
        switch (action) {
            case 3:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                guide.setIconRes(R.drawable.qcdb_xacns);
                guide.setTitle(context.getResources().getString(R.string.exit_action_guide_short_video_title));
                guide.setDescRes(R.string.exit_action_guide_short_video_desc);
                guide.setButtonTextRes(R.string.home_label_clean_now);
                guide.setOnActionClickListener(v -> openShortVideo(context));
                break;
            case 4:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                guide.setIconRes(R.drawable.qcdb_xacnt);
                guide.setTitle(context.getResources().getString(R.string.rw_battry_title));
                guide.setDescRes(R.string.rw_battry_desc);
                guide.setButtonTextRes(R.string.result_action_btn_battery_1);
                guide.setOnActionClickListener(v -> openBattery(context));
                break;
            case 0:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                // Drawn once per card, so the same count appears in the title and is later passed
                // as the soft-count extra when the button is tapped.
                int softCount = MiscUtils.randomInt(65, 75);
                guide.setIconRes(R.drawable.qcdb_xacnn);
                guide.setTitle(context.getResources().getString(R.string.exit_action_guide_memory_title, softCount + StringDecoder.decode("")));
                guide.setDescRes(R.string.exit_action_guide_memory_desc);
                guide.setButtonTextRes(R.string.exit_action_guide_memory_btn);
                guide.setOnActionClickListener(v -> launchExitActivity(context,softCount));
                break;
            case 1:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                guide.setIconRes(R.drawable.qcdb_xacnr);
                guide.setTitle(context.getResources().getString(R.string.exit_action_guide_wx_title));
                guide.setDescRes(R.string.exit_action_guide_wx_desc);
                guide.setButtonTextRes(R.string.home_label_clean_now);
                guide.setOnActionClickListener(v -> openWechat(context));
                break;
            case 10:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                guide.setIconRes(R.drawable.qcdb_xacnq);
                guide.setTitle(context.getResources().getString(R.string.rw_net_net_title));
                guide.setDescRes(R.string.exit_action_guide_net_desc);
                guide.setButtonTextRes(R.string.speed_up_now);
                guide.setOnActionClickListener(v -> openSpeedUp(context));
                break;
            case 14:
                map.put(StringDecoder.decode(""),StringDecoder.decode(""));
                long qcSize;
                // When the cached size is stale, a new random size between SIZE_2G and SIZE_4G is
                // drawn, the timestamp is refreshed and the size is stored. Otherwise the stored
                // size is reused, so repeated cards show the same number.
                if (AppSettings.getInstance(context).getConfig().isRubbishSizeStale()) {
                    qcSize = MiscUtils.randomLong(SIZE_2G, SIZE_4G);
                    AppSettings.getInstance(context).getConfig().refreshRubbishSizeTime();
                    PrefUtils.putLong(context, StringDecoder.decode(""), qcSize);
                } else {
                    // Falls back to 0 if nothing was stored; startActivityDelayed then leaves out
                    // the size extra.
                    qcSize = PrefUtils.getLong(context, StringDecoder.decode(""), 0L);
                }
                guide.setIconRes(R.drawable.qcdb_xacnm);
                // qcSize is assigned exactly once on each branch, which keeps it effectively final
                // so the lambda below can capture it.
                guide.setTitle(context.getResources().getString(R.string.exit_action_guide_rebbish_title, SizeFormatter.formatSize(qcSize).getText()));
                guide.setDescRes(R.string.exit_action_guide_rebbish_desc);
                guide.setButtonTextRes(R.string.home_label_clean_now);
                guide.setOnActionClickListener(v -> openRubbish(context,qcSize));
                break;
        }
        if (map.size() != 0) {
            StatReporter.report(context, 309109, map);
        }
        return guide;
    }

    @Override
    public void onAttach() {
        showExitAd();
    }

    private void startActivityDelayed(final Context context, final String action, final long size, final int softCounts) {
        // The intent is built inside the posted task, so context is held for the 300 ms delay and
        // startActivity runs on the main thread.
        ThreadUtils.postToMainThreadDelayed(() -> {
            Intent i = IntentFactory.createMainIntent(context);
            i.setPackage(context.getPackageName());
            i.putExtra(StringDecoder.decode(""), action);
            // A zero size or count means "absent": the extra is left out rather than sent as 0.
            if (size != 0) {
                i.putExtra(StringDecoder.decode(""), size);
            }
            if (softCounts != 0) {
                i.putExtra(StringDecoder.decode(""), softCounts);
            }
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            // NEW_TASK is needed because context may not be an Activity, and starting an activity
            // from a non-Activity context needs this flag.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtras(new Bundle());
            context.startActivity(i);
        }, 300L);
    }

    private void openSpeedUp(Context context) {
        // Each open* method tags extras with its own entry, reports 309110 and then launches
        // through the same delayed path.
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        launchActivity(context, StringDecoder.decode(""));
    }

    private void openBattery(Context context) {
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        launchActivity(context,  StringDecoder.decode(""));
    }

    private void openWechat(Context context) {
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        launchActivity(context, StringDecoder.decode(""));
    }

    private void openShortVideo(Context context) {
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        launchActivity(context, StringDecoder.decode(""));
    }

    private void openRubbish(Context context, long qcSize) {
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        startActivityDelayed(context, StringDecoder.decode(""), qcSize, 0);
    }

    private void logExitGuideShown() {
        StatReporter.report(view.getActivity(), 309117);
    }

    /**
     * Page-only launch: both numeric extras are 0, so neither is added.
     */
    private void launchActivity(Context context, String page) {
        startActivityDelayed(context, page,0, 0);
    }

    private void launchExitActivity(Context context, int softCounts) {
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(context, 309110, extras);
        startActivityDelayed(context, StringDecoder.decode(""), 0, softCounts);
    }

    public void showExitAd() {
        // Returns without loading if no view is attached, because the loader needs the activity
        // and the top container.
        if (null == view) {
            return;
        }
        bannerAdLoader = new BannerAdLoader();
        int width = SystemInfoUtils.getScreenWidth(view.getActivity());
        // Leaves a 88dp margin in the banner width; for example, a 360dp-wide screen gives a 272dp
        // banner.
        int adWidthDp = DensityUtils.pxToDp(view.getActivity(), width) - 88;
        bannerAdLoader.loadBannerWidth(view.getActivity(), view.getTopContainer(), adWidthDp, new BannerAdLoader.BannerCallback() {
            @Override
            public void onResult(boolean loaded) {
                // The result can arrive after the view has detached, so each callback checks view
                // before touching it.
                if (view != null) {
                    if (loaded) {
                        bannerLoaded = true;
                    }
                    // The view's enabled state follows the load result, and onClose turns it off
                    // again.
                    view.setEnabledState(loaded);
                }
            }

            @Override
            public void onClose() {
                if (view != null) {
                    view.setEnabledState(false);
                }
            }

            @Override
            public void onClick() {
                bannerClicked = true;
            }
        });
    }

    public void showAdIfReady() {
        // All three conditions are needed: the banner must have loaded and been clicked, and no
        // full-screen ad may be showing. Otherwise nothing happens.
        if (bannerLoaded && bannerClicked && !adShowing) {
            view.showPrompt();
        }
    }

    public void handleExit() {
        logExitGuideShown();
        // The local flag alone is not enough, because the SDK may no longer hold a ready ad, so
        // its own isReady check is required as well.
        boolean shouldShow = fullScreenAdReady && AdSdk.FullScreen.isReady(view.getActivity(), StringDecoder.decode(""));
        if (shouldShow) {
            // On this path the prompt is not shown now; onAdDismiss shows it after the ad closes.
            AdSdk.FullScreen.show(view.getActivity(), StringDecoder.decode(""));
        } else {
            view.showPrompt();
        }
    }

    public void loadInterstitial() {
        AdSdk.FullScreen.load(view.getActivity(), StringDecoder.decode(""), new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // The only place fullScreenAdReady becomes true, which is what lets handleExit
                // take the ad path.
                fullScreenAdReady = true;
            }
            @Override
            public void onAdClicked() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            @Override
            public void onAdDismiss() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // Resetting both flags means the next handleExit falls back to the prompt until
                // another onAdReady arrives.
                fullScreenAdReady = false;
                adShowing = false;
                view.showPrompt();
            }
            @Override
            public void onAdShow() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                adShowing = true;
            }
            @Override
            public void onAdSkip() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            @Override
            public void onError(int errorCode, String message) {
                // Errors are only logged; fullScreenAdReady keeps its value, so a failed load
                // leaves handleExit on the prompt path.
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }
            @Override
            public void onLoaded() {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }
}
